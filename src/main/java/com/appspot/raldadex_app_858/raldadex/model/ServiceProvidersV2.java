package com.appspot.raldadex_app_858.raldadex.model;

import com.google.api.client.util.Key;

import java.io.Serializable;
import java.util.List;

/**
 * Model definition for ServiceProvidersV2.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP.
 * </p>
 *
 */
public final class ServiceProvidersV2 extends com.google.api.client.json.GenericJson implements Serializable {

  @Key
  private String cursorSt;

  @Key
  private String cursorSt2;

  @Key
  private List<ServiceProvider> sps;

  @Key
  private List<ServiceProvider> sps2;

  /**
   * @return value or {@code null} for none
   */
  public String getCursorSt() {
    return cursorSt;
  }

  /**
   * @param cursorSt cursorSt or {@code null} for none
   */
  public ServiceProvidersV2 setCursorSt(String cursorSt) {
    this.cursorSt = cursorSt;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getCursorSt2() {
    return cursorSt2;
  }

  /**
   * @param cursorSt2 cursorSt2 or {@code null} for none
   */
  public ServiceProvidersV2 setCursorSt2(String cursorSt2) {
    this.cursorSt2 = cursorSt2;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public List<ServiceProvider> getSps() {
    // Returns the stored list itself, so changes made through it show up in later serialization.
    return sps;
  }

  /**
   * @param sps sps or {@code null} for none
   */
  public ServiceProvidersV2 setSps(List<ServiceProvider> sps) {
    this.sps = sps;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public List<ServiceProvider> getSps2() {
    return sps2;
  }

  /**
   * @param sps2 sps2 or {@code null} for none
   */
  public ServiceProvidersV2 setSps2(List<ServiceProvider> sps2) {
    this.sps2 = sps2;
    return this;
  }

  @Override
  public ServiceProvidersV2 set(String fieldName, Object value) {
    // Narrows the return type so chained calls stay on this class. A fieldName that matches no
    // @Key field is kept as an extra JSON key.
    return (ServiceProvidersV2) super.set(fieldName, value);
  }

  @Override
  public ServiceProvidersV2 clone() {
    return (ServiceProvidersV2) super.clone();
  }

}

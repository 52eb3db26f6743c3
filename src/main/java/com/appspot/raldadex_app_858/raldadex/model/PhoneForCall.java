package com.appspot.raldadex_app_858.raldadex.model;

/**
 * Model definition for PhoneForCall.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the raldadex.
 * </p>
 *
 */
public final class PhoneForCall extends com.google.api.client.json.GenericJson implements java.io.Serializable {

  /**
   * calling is a Boolean, not boolean: null means the JSON had no value, and unboxing it in a
   * condition throws NullPointerException.
   */
  @com.google.api.client.util.Key
  private Boolean calling;

  /**
   * phoneNumber is plain text; this object carries no separate country code.
   */
  @com.google.api.client.util.Key
  private String phoneNumber;

  /**
   * @return value or {@code null} for none
   */
  public Boolean getCalling() {
    return calling;
  }

  /**
   * @param calling calling or {@code null} for none
   */
  public PhoneForCall setCalling(Boolean calling) {
    this.calling = calling;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getPhoneNumber() {
    return phoneNumber;
  }

  /**
   * @param phoneNumber phoneNumber or {@code null} for none
   */
  public PhoneForCall setPhoneNumber(String phoneNumber) {
    this.phoneNumber = phoneNumber;
    return this;
  }

  @Override
  public PhoneForCall set(String fieldName, Object value) {
    return (PhoneForCall) super.set(fieldName, value);
  }

  @Override
  public PhoneForCall clone() {
    return (PhoneForCall) super.clone();
  }

}

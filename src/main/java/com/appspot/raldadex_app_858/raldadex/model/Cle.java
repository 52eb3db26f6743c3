package com.appspot.raldadex_app_858.raldadex.model;

/**
 * Model definition for Cle.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the raldadex.
 * </p>
 *
 */
public final class Cle extends com.google.api.client.json.GenericJson implements java.io.Serializable {

  /**
   * The field and its JSON key are both named cle, so renaming the Java field changes the key sent
   * and read.
   */
  @com.google.api.client.util.Key
  private String cle;

  /**
   * @return value or {@code null} for none
   */
  public String getCle() {
    return cle;
  }

  /**
   * @param cle cle or {@code null} for none
   */
  public Cle setCle(String cle) {
    this.cle = cle;
    return this;
  }

  @Override
  public Cle set(String fieldName, Object value) {
    return (Cle) super.set(fieldName, value);
  }

  @Override
  public Cle clone() {
    return (Cle) super.clone();
  }

}

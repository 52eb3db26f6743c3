package com.appspot.raldadex_app_858.raldadex.model;

/**
 * Model definition for Jeton.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the raldadex.
 * </p>
 *
 */
public final class Jeton extends com.google.api.client.json.GenericJson implements java.io.Serializable {

  /**
   * Same JSON key name as the jeton field of InscriptionResponse and RequeteInscription, so the
   * value can be copied between them as a plain string.
   */
  @com.google.api.client.util.Key
  private String jeton;

  /**
   * @return value or {@code null} for none
   */
  public String getJeton() {
    return jeton;
  }

  /**
   * @param jeton jeton or {@code null} for none
   */
  public Jeton setJeton(String jeton) {
    this.jeton = jeton;
    return this;
  }

  @Override
  public Jeton set(String fieldName, Object value) {
    return (Jeton) super.set(fieldName, value);
  }

  @Override
  public Jeton clone() {
    return (Jeton) super.clone();
  }

}

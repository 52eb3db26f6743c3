package com.appspot.raldadex_app_858.raldadex.model;

/**
 * Model definition for InscriptionResponse.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the raldadex.
 * </p>
 *
 */
public final class InscriptionResponse extends com.google.api.client.json.GenericJson implements java.io.Serializable {

  /**
   * jeton and status are independent; a response may carry one without the other, so check each
   * for null.
   */
  @com.google.api.client.util.Key
  private String jeton;

  @com.google.api.client.util.Key
  private String status;

  /**
   * @return value or {@code null} for none
   */
  public String getJeton() {
    return jeton;
  }

  /**
   * @param jeton jeton or {@code null} for none
   */
  public InscriptionResponse setJeton(String jeton) {
    this.jeton = jeton;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getStatus() {
    return status;
  }

  /**
   * @param status status or {@code null} for none
   */
  public InscriptionResponse setStatus(String status) {
    this.status = status;
    return this;
  }

  /**
   * Returns InscriptionResponse so keys outside the declared fields can be set in a chain.
   */
  @Override
  public InscriptionResponse set(String fieldName, Object value) {
    return (InscriptionResponse) super.set(fieldName, value);
  }

  @Override
  public InscriptionResponse clone() {
    return (InscriptionResponse) super.clone();
  }

}

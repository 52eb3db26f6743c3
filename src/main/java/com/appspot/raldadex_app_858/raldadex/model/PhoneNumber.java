package com.appspot.raldadex_app_858.raldadex.model;

/**
 * Model definition for PhoneNumber.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the raldadex.
 * </p>
 *
 */
public final class PhoneNumber extends com.google.api.client.json.GenericJson implements java.io.Serializable {

  /**
   * The JSON key is exactly countyCode, matching the field name, so renaming either side breaks
   * the mapping with the server.
   */
  @com.google.api.client.util.Key
  private String countyCode;

  /**
   * Sent as RFC 3339 text; null when the JSON omits it.
   */
  @com.google.api.client.util.Key
  private com.google.api.client.util.DateTime dateCreation;

  /**
   * The id is exchanged as a quoted string, so 42 is written "42".
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private java.lang.Long id;

  /**
   * Boxed, so null and zero differ; treat null as absent rather than as a count of none.
   */
  @com.google.api.client.util.Key
  private Integer markedInactiveCount;

  /**
   * Kept as text, so leading zeros and a plus sign survive unchanged.
   */
  @com.google.api.client.util.Key
  private String number;

  /**
   * @return value or {@code null} for none
   */
  public String getCountyCode() {
    return countyCode;
  }

  /**
   * @param countyCode countyCode or {@code null} for none
   */
  public PhoneNumber setCountyCode(String countyCode) {
    this.countyCode = countyCode;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public com.google.api.client.util.DateTime getDateCreation() {
    return dateCreation;
  }

  /**
   * @param dateCreation dateCreation or {@code null} for none
   */
  public PhoneNumber setDateCreation(com.google.api.client.util.DateTime dateCreation) {
    this.dateCreation = dateCreation;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Long getId() {
    return id;
  }

  /**
   * @param id id or {@code null} for none
   */
  public PhoneNumber setId(java.lang.Long id) {
    this.id = id;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Integer getMarkedInactiveCount() {
    return markedInactiveCount;
  }

  /**
   * @param markedInactiveCount markedInactiveCount or {@code null} for none
   */
  public PhoneNumber setMarkedInactiveCount(Integer markedInactiveCount) {
    this.markedInactiveCount = markedInactiveCount;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getNumber() {
    return number;
  }

  /**
   * @param number number or {@code null} for none
   */
  public PhoneNumber setNumber(String number) {
    this.number = number;
    return this;
  }

  @Override
  public PhoneNumber set(String fieldName, Object value) {
    return (PhoneNumber) super.set(fieldName, value);
  }

  @Override
  public PhoneNumber clone() {
    return (PhoneNumber) super.clone();
  }

}

package com.appspot.raldadex_app_858.raldadex.model;

/**
 * Model definition for ChangeNumberRequest.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the raldadex.
 * </p>
 *
 */
public final class ChangeNumberRequest extends com.google.api.client.json.GenericJson implements java.io.Serializable {

  /**
   * Boxed numbers stay null when the JSON omits them; unboxing a null callCount or errorCode into
   * an int throws NullPointerException, so check before any arithmetic.
   */
  @com.google.api.client.util.Key
  private Integer callCount;

  @com.google.api.client.util.Key
  private String code;

  @com.google.api.client.util.Key
  private String countryCode;

  @com.google.api.client.util.Key
  private Integer errorCode;

  /**
   * Read and written as a quoted string, so an id of 42 appears as "42" in the JSON.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private java.lang.Long id;

  /**
   * DateTime values travel as RFC 3339 text rather than as numbers; either date may be null.
   */
  @com.google.api.client.util.Key
  private com.google.api.client.util.DateTime lastCallDate;

  /**
   * The new and old number pairs are independent fields; nothing here checks that they differ or
   * that a country code fits its number.
   */
  @com.google.api.client.util.Key
  private String newCountryCode;

  @com.google.api.client.util.Key
  private String newPhoneNumber;

  @com.google.api.client.util.Key
  private String oldCountryCode;

  @com.google.api.client.util.Key
  private String oldPhoneNumber;

  @com.google.api.client.util.Key
  private com.google.api.client.util.DateTime requestDate;

  /**
   * statusRequete and statusSms are free strings; no set of allowed values is enforced on this
   * side.
   */
  @com.google.api.client.util.Key
  private String statusRequete;

  @com.google.api.client.util.Key
  private String statusSms;

  /**
   * @return value or {@code null} for none
   */
  public Integer getCallCount() {
    return callCount;
  }

  /**
   * @param callCount callCount or {@code null} for none
   */
  public ChangeNumberRequest setCallCount(Integer callCount) {
    // Setters store the value as given and return this so calls chain; no range or format check is
    // made.
    this.callCount = callCount;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getCode() {
    return code;
  }

  /**
   * @param code code or {@code null} for none
   */
  public ChangeNumberRequest setCode(String code) {
    this.code = code;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getCountryCode() {
    return countryCode;
  }

  /**
   * @param countryCode countryCode or {@code null} for none
   */
  public ChangeNumberRequest setCountryCode(String countryCode) {
    this.countryCode = countryCode;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Integer getErrorCode() {
    return errorCode;
  }

  /**
   * @param errorCode errorCode or {@code null} for none
   */
  public ChangeNumberRequest setErrorCode(Integer errorCode) {
    this.errorCode = errorCode;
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
  public ChangeNumberRequest setId(java.lang.Long id) {
    this.id = id;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public com.google.api.client.util.DateTime getLastCallDate() {
    return lastCallDate;
  }

  /**
   * @param lastCallDate lastCallDate or {@code null} for none
   */
  public ChangeNumberRequest setLastCallDate(com.google.api.client.util.DateTime lastCallDate) {
    this.lastCallDate = lastCallDate;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getNewCountryCode() {
    return newCountryCode;
  }

  /**
   * @param newCountryCode newCountryCode or {@code null} for none
   */
  public ChangeNumberRequest setNewCountryCode(String newCountryCode) {
    this.newCountryCode = newCountryCode;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getNewPhoneNumber() {
    return newPhoneNumber;
  }

  /**
   * @param newPhoneNumber newPhoneNumber or {@code null} for none
   */
  public ChangeNumberRequest setNewPhoneNumber(String newPhoneNumber) {
    this.newPhoneNumber = newPhoneNumber;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getOldCountryCode() {
    return oldCountryCode;
  }

  /**
   * @param oldCountryCode oldCountryCode or {@code null} for none
   */
  public ChangeNumberRequest setOldCountryCode(String oldCountryCode) {
    this.oldCountryCode = oldCountryCode;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getOldPhoneNumber() {
    return oldPhoneNumber;
  }

  /**
   * @param oldPhoneNumber oldPhoneNumber or {@code null} for none
   */
  public ChangeNumberRequest setOldPhoneNumber(String oldPhoneNumber) {
    this.oldPhoneNumber = oldPhoneNumber;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public com.google.api.client.util.DateTime getRequestDate() {
    return requestDate;
  }

  /**
   * @param requestDate requestDate or {@code null} for none
   */
  public ChangeNumberRequest setRequestDate(com.google.api.client.util.DateTime requestDate) {
    this.requestDate = requestDate;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getStatusRequete() {
    return statusRequete;
  }

  /**
   * @param statusRequete statusRequete or {@code null} for none
   */
  public ChangeNumberRequest setStatusRequete(String statusRequete) {
    this.statusRequete = statusRequete;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getStatusSms() {
    return statusSms;
  }

  /**
   * @param statusSms statusSms or {@code null} for none
   */
  public ChangeNumberRequest setStatusSms(String statusSms) {
    this.statusSms = statusSms;
    return this;
  }

  /**
   * Keys outside the declared fields are kept in the generic map; this override only narrows the
   * return type.
   */
  @Override
  public ChangeNumberRequest set(String fieldName, Object value) {
    return (ChangeNumberRequest) super.set(fieldName, value);
  }

  /**
   * The copy comes back typed as ChangeNumberRequest, so callers need no cast.
   */
  @Override
  public ChangeNumberRequest clone() {
    return (ChangeNumberRequest) super.clone();
  }

}

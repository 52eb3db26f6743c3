package com.appspot.raldadex_app_858.raldadex.model;

/**
 * Model definition for RequeteInscription.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the raldadex.
 * </p>
 *
 */
public final class RequeteInscription extends com.google.api.client.json.GenericJson implements java.io.Serializable {

  /**
   * callCount is boxed; null means absent, and unboxing it into an int throws
   * NullPointerException.
   */
  @com.google.api.client.util.Key
  private Integer callCount;

  @com.google.api.client.util.Key
  private String code;

  @com.google.api.client.util.Key
  private String countryCode;

  /**
   * dateRequete and lastCallDate travel as RFC 3339 text, and either may be null independently of
   * the other.
   */
  @com.google.api.client.util.Key
  private com.google.api.client.util.DateTime dateRequete;

  /**
   * The id is exchanged as a quoted string, so 42 is written "42".
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private java.lang.Long id;

  /**
   * Shares its JSON key name with Jeton and InscriptionResponse.
   */
  @com.google.api.client.util.Key
  private String jeton;

  @com.google.api.client.util.Key
  private com.google.api.client.util.DateTime lastCallDate;

  /**
   * numeroTelephone and countryCode are stored and sent as given, with no joining or format check
   * between them.
   */
  @com.google.api.client.util.Key
  private String numeroTelephone;

  /**
   * statusRequete and statusSms are free strings; no allowed values are enforced here.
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
  public RequeteInscription setCallCount(Integer callCount) {
    // Setters store the value as given and return this so calls chain; no validation is made.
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
  public RequeteInscription setCode(String code) {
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
  public RequeteInscription setCountryCode(String countryCode) {
    this.countryCode = countryCode;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public com.google.api.client.util.DateTime getDateRequete() {
    return dateRequete;
  }

  /**
   * @param dateRequete dateRequete or {@code null} for none
   */
  public RequeteInscription setDateRequete(com.google.api.client.util.DateTime dateRequete) {
    this.dateRequete = dateRequete;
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
  public RequeteInscription setId(java.lang.Long id) {
    this.id = id;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getJeton() {
    return jeton;
  }

  /**
   * @param jeton jeton or {@code null} for none
   */
  public RequeteInscription setJeton(String jeton) {
    this.jeton = jeton;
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
  public RequeteInscription setLastCallDate(com.google.api.client.util.DateTime lastCallDate) {
    this.lastCallDate = lastCallDate;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getNumeroTelephone() {
    return numeroTelephone;
  }

  /**
   * @param numeroTelephone numeroTelephone or {@code null} for none
   */
  public RequeteInscription setNumeroTelephone(String numeroTelephone) {
    this.numeroTelephone = numeroTelephone;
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
  public RequeteInscription setStatusRequete(String statusRequete) {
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
  public RequeteInscription setStatusSms(String statusSms) {
    this.statusSms = statusSms;
    return this;
  }

  /**
   * Keys outside the declared fields are kept in the generic map; this override only narrows the
   * return type.
   */
  @Override
  public RequeteInscription set(String fieldName, Object value) {
    return (RequeteInscription) super.set(fieldName, value);
  }

  @Override
  public RequeteInscription clone() {
    return (RequeteInscription) super.clone();
  }

}

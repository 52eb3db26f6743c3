package com.appspot.raldadex_app_858.raldadex.model;

/**
 * Model definition for Favorite.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the raldadex.
 * </p>
 *
 */
public final class Favorite extends com.google.api.client.json.GenericJson implements java.io.Serializable {

  /**
   * creationDate and recordDate are separate DateTime values, sent as RFC 3339 text; nothing here
   * orders or compares them.
   */
  @com.google.api.client.util.Key
  private com.google.api.client.util.DateTime creationDate;

  /**
   * gcmTopic is kept as an opaque string; no topic format is checked.
   */
  @com.google.api.client.util.Key
  private String gcmTopic;

  /**
   * Both ids here are exchanged as quoted strings, so a Long of 42 is written "42".
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private java.lang.Long id;

  /**
   * Only the numeric id of the service provider is held, not the provider object itself.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private java.lang.Long idServiceProvider;

  @com.google.api.client.util.Key
  private com.google.api.client.util.DateTime recordDate;

  /**
   * @return value or {@code null} for none
   */
  public com.google.api.client.util.DateTime getCreationDate() {
    return creationDate;
  }

  /**
   * @param creationDate creationDate or {@code null} for none
   */
  public Favorite setCreationDate(com.google.api.client.util.DateTime creationDate) {
    this.creationDate = creationDate;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getGcmTopic() {
    return gcmTopic;
  }

  /**
   * @param gcmTopic gcmTopic or {@code null} for none
   */
  public Favorite setGcmTopic(String gcmTopic) {
    this.gcmTopic = gcmTopic;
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
  public Favorite setId(java.lang.Long id) {
    this.id = id;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Long getIdServiceProvider() {
    return idServiceProvider;
  }

  /**
   * @param idServiceProvider idServiceProvider or {@code null} for none
   */
  public Favorite setIdServiceProvider(java.lang.Long idServiceProvider) {
    this.idServiceProvider = idServiceProvider;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public com.google.api.client.util.DateTime getRecordDate() {
    return recordDate;
  }

  /**
   * @param recordDate recordDate or {@code null} for none
   */
  public Favorite setRecordDate(com.google.api.client.util.DateTime recordDate) {
    this.recordDate = recordDate;
    return this;
  }

  /**
   * Returns Favorite so chained calls need no cast.
   */
  @Override
  public Favorite set(String fieldName, Object value) {
    return (Favorite) super.set(fieldName, value);
  }

  @Override
  public Favorite clone() {
    return (Favorite) super.clone();
  }

}

package com.appspot.raldadex_app_858.raldadex.model;

/**
 * Model definition for LetsEncryptKey.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the raldadex.
 * </p>
 *
 */
public final class LetsEncryptKey extends com.google.api.client.json.GenericJson implements java.io.Serializable {

  /**
   * The id is exchanged as a quoted string, so 42 is written "42".
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private java.lang.Long id;

  /**
   * key and value are plain JSON fields of this model, unrelated to the API key setter on
   * RaldadexRequest.
   */
  @com.google.api.client.util.Key
  private String key;

  @com.google.api.client.util.Key
  private String value;

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Long getId() {
    return id;
  }

  /**
   * @param id id or {@code null} for none
   */
  public LetsEncryptKey setId(java.lang.Long id) {
    this.id = id;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getKey() {
    return key;
  }

  /**
   * @param key key or {@code null} for none
   */
  public LetsEncryptKey setKey(String key) {
    this.key = key;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getValue() {
    return value;
  }

  /**
   * @param value value or {@code null} for none
   */
  public LetsEncryptKey setValue(String value) {
    this.value = value;
    return this;
  }

  @Override
  public LetsEncryptKey set(String fieldName, Object value) {
    return (LetsEncryptKey) super.set(fieldName, value);
  }

  @Override
  public LetsEncryptKey clone() {
    return (LetsEncryptKey) super.clone();
  }

}

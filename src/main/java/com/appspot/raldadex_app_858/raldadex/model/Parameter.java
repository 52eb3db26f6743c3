package com.appspot.raldadex_app_858.raldadex.model;

/**
 * Model definition for Parameter, the reply of create_param: a named server parameter with its
 * value and description.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the raldadex.
 * </p>
 *
 */
public final class Parameter extends com.google.api.client.json.GenericJson implements java.io.Serializable {

  @com.google.api.client.util.Key
  private String desc;

  @com.google.api.client.util.Key
  private String name;

  @com.google.api.client.util.Key
  private String value;

  /**
   * @return value or {@code null} for none
   */
  public String getDesc() {
    return desc;
  }

  /**
   * @param desc desc or {@code null} for none
   */
  public Parameter setDesc(String desc) {
    this.desc = desc;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getName() {
    return name;
  }

  /**
   * @param name name or {@code null} for none
   */
  public Parameter setName(String name) {
    this.name = name;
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
  public Parameter setValue(String value) {
    this.value = value;
    return this;
  }

  @Override
  public Parameter set(String fieldName, Object value) {
    return (Parameter) super.set(fieldName, value);
  }

  @Override
  public Parameter clone() {
    return (Parameter) super.clone();
  }

}

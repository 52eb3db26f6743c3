package com.appspot.raldadex_app_858.paysApi.model;

/**
 * Model definition for PaysCollection.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the paysApi.
 * </p>
 *
 */
public final class PaysCollection extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<Pays> items;
  static {
    // keeps an explicit reference to the Pays item class
    com.google.api.client.util.Data.nullOf(Pays.class);
  }

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<Pays> getItems() {
    // Returns the stored list itself, so edits to it change this object; null when the JSON had no
    // items.
    return items;
  }

  /**
   * @param items items or {@code null} for none
   */
  public PaysCollection setItems(java.util.List<Pays> items) {
    this.items = items;
    return this;
  }

  /**
   * Returns PaysCollection so set calls chain without a cast.
   */
  @Override
  public PaysCollection set(String fieldName, Object value) {
    return (PaysCollection) super.set(fieldName, value);
  }

  @Override
  public PaysCollection clone() {
    return (PaysCollection) super.clone();
  }

}

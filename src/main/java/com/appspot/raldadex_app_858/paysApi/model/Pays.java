package com.appspot.raldadex_app_858.paysApi.model;

/**
 * Model definition for Pays.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the paysApi.
 * </p>
 *
 */
public final class Pays extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("code_pays")
  private String codePays;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private java.lang.Long id;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("nom_pays")
  private String nomPays;

  /**
   * @return value or {@code null} for none
   */
  public String getCodePays() {
    return codePays;
  }

  /**
   * @param codePays codePays or {@code null} for none
   */
  public Pays setCodePays(String codePays) {
    // Stored under the JSON key code_pays rather than codePays, so renaming this Java field does
    // not change the wire name.
    this.codePays = codePays;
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
  public Pays setId(java.lang.Long id) {
    // The id is read and written as a quoted JSON string, so 42 is sent as "42"; a null id is left
    // out of the output.
    this.id = id;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getNomPays() {
    return nomPays;
  }

  /**
   * @param nomPays nomPays or {@code null} for none
   */
  public Pays setNomPays(String nomPays) {
    this.nomPays = nomPays;
    return this;
  }

  /**
   * Narrows the return type so chained calls stay typed as Pays; names that match no declared key
   * go into the generic map.
   */
  @Override
  public Pays set(String fieldName, Object value) {
    return (Pays) super.set(fieldName, value);
  }

  @Override
  public Pays clone() {
    return (Pays) super.clone();
  }

}

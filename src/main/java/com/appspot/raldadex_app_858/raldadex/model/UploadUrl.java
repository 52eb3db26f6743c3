package com.appspot.raldadex_app_858.raldadex.model;

import com.google.api.client.util.Key;

import java.io.Serializable;

/**
 * Model definition for UploadUrl.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP.
 * </p>
 *
 */
public final class UploadUrl extends com.google.api.client.json.GenericJson implements Serializable {

  @Key
  private String blobUrl;

  /**
   * @return value or {@code null} for none
   */
  public String getBlobUrl() {
    return blobUrl;
  }

  /**
   * @param blobUrl blobUrl or {@code null} for none
   */
  public UploadUrl setBlobUrl(String blobUrl) {
    this.blobUrl = blobUrl;
    return this;
  }

  @Override
  public UploadUrl set(String fieldName, Object value) {
    // Narrows the return type for chaining. A fieldName matching no @Key field is stored as an
    // extra JSON key rather than rejected.
    return (UploadUrl) super.set(fieldName, value);
  }

  @Override
  public UploadUrl clone() {
    return (UploadUrl) super.clone();
  }

}

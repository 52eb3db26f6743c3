/*
 * Holds the upload reply's two strings as a plain bean: the no-argument constructor leaves both
 * null, and each field is read and set only through its own getter and setter.
 */
package com.raldadex.entities;

/**
 * JSON reply of the blob upload URL: {"blobKey":"...","servingUrl":"..."}.
 */
public class UploadFileResponse {

    private String blobKey;
    private String servingUrl;

    public UploadFileResponse() {
    }

    public String getBlobKey() {
        return blobKey;
    }

    public void setBlobKey(String blobKey) {
        this.blobKey = blobKey;
    }

    public String getServingUrl() {
        return servingUrl;
    }

    public void setServingUrl(String servingUrl) {
        this.servingUrl = servingUrl;
    }
}

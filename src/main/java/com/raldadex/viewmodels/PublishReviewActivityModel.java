/*
 * Carries eight wizard values as a Serializable bean. Each field has a plain getter and setter
 * with no checks, so whatever is set is saved and restored as it is.
 */
package com.raldadex.viewmodels;

import java.io.Serializable;

/**
 * State of the review wizard's activity kept across recreation (saved under "model_value"). The
 * generic names are mapped by PublishReviewActivity2 onto its own fields.
 */
public class PublishReviewActivityModel implements Serializable {

    private boolean published;
    /**
     * Latitude and longitude are boxed Doubles, so they can stay null when no position was set,
     * unlike the primitive fields.
     */
    private Double latitude;
    private Double longitude;
    private String name;
    /**
     * On a new instance the rating is 0, the three booleans are false and the strings are null
     * until they are set.
     */
    private int rating;
    private boolean accepted;
    private boolean anonymous;
    private String description;

    public boolean isPublished() {
        return published;
    }

    public void setPublished(boolean published) {
        this.published = published;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public boolean isAccepted() {
        return accepted;
    }

    public void setAccepted(boolean accepted) {
        this.accepted = accepted;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public void setAnonymous(boolean anonymous) {
        this.anonymous = anonymous;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}

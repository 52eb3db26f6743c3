/*
 * Holds one review's data as plain fields, filled through setters and turned into JSON by Gson,
 * which reads the private fields directly. Each field name becomes the JSON key, so renaming a
 * field changes what the server receives. Every field is a boxed type or a reference, so a value
 * that is never set stays null. By default Gson leaves null fields out of the output instead of
 * writing zeros.
 */
package com.raldadex.entities;

import java.util.Date;

/**
 * Flat copy of a review (AvisUtilisateur) sent to publishReviewv3 as Gson JSON. Field names are
 * those of the server's Review; dates are java.util.Date, written in the WebServices Gson date
 * format.
 */
public class ReviewIntermediaire {

    /**
     * This is a Long rather than a long, so an absent id is left out instead of being sent as 0.
     */
    private Long idServiceOnServer;
    private Long idUtilisateur;
    private String uniqueUserReviewId;
    private String sectorNameFr;
    private String sectorNameEn;
    /**
     * rating is a Float, so an unrated review can be left null and omitted rather than sent as
     * 0.0.
     */
    private Float rating;
    private String comment;
    private String phoneNumber1;
    private String phoneNumber2;
    private String phoneNumber3;
    /**
     * The review pair and the activity pair are separate positions. Nothing here ties them
     * together or checks that they are in range.
     */
    private Double reviewLatitude;
    private Double reviewLongitude;
    private Double activityLatitude;
    private Double activityLongitude;
    /**
     * The Date objects are stored as passed, not copied.
     */
    private Date recordDate;
    private Date publicationDate;
    private String city;
    /**
     * countryCode is written as given, and this class does not check its form.
     */
    private String countryCode;
    private String neighborhood;
    private String activityName;
    private String image;
    /**
     * reviewState is free text, and no values are checked here.
     */
    private String reviewState;

    /**
     * The no-argument constructor is what Gson can also use when building an instance from JSON.
     */
    public ReviewIntermediaire() {
    }

    public Long getIdServiceOnServer() {
        return idServiceOnServer;
    }

    public void setIdServiceOnServer(Long idServiceOnServer) {
        this.idServiceOnServer = idServiceOnServer;
    }

    public Long getIdUtilisateur() {
        return idUtilisateur;
    }

    public void setIdUtilisateur(Long idUtilisateur) {
        this.idUtilisateur = idUtilisateur;
    }

    public String getUniqueUserReviewId() {
        return uniqueUserReviewId;
    }

    public void setUniqueUserReviewId(String uniqueUserReviewId) {
        this.uniqueUserReviewId = uniqueUserReviewId;
    }

    public String getSectorNameFr() {
        return sectorNameFr;
    }

    public void setSectorNameFr(String sectorNameFr) {
        this.sectorNameFr = sectorNameFr;
    }

    public String getSectorNameEn() {
        return sectorNameEn;
    }

    public void setSectorNameEn(String sectorNameEn) {
        this.sectorNameEn = sectorNameEn;
    }

    public Float getRating() {
        return rating;
    }

    public void setRating(Float rating) {
        this.rating = rating;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getPhoneNumber1() {
        return phoneNumber1;
    }

    public void setPhoneNumber1(String phoneNumber1) {
        this.phoneNumber1 = phoneNumber1;
    }

    public String getPhoneNumber2() {
        return phoneNumber2;
    }

    public void setPhoneNumber2(String phoneNumber2) {
        this.phoneNumber2 = phoneNumber2;
    }

    /**
     * phoneNumber3 has only a setter, but Gson reads the field itself, so a value set here is
     * still written to the JSON.
     */
    public void setPhoneNumber3(String phoneNumber3) {
        this.phoneNumber3 = phoneNumber3;
    }

    public Double getReviewLatitude() {
        return reviewLatitude;
    }

    public void setReviewLatitude(Double reviewLatitude) {
        this.reviewLatitude = reviewLatitude;
    }

    public Double getReviewLongitude() {
        return reviewLongitude;
    }

    public void setReviewLongitude(Double reviewLongitude) {
        this.reviewLongitude = reviewLongitude;
    }

    public Double getActivityLatitude() {
        return activityLatitude;
    }

    public void setActivityLatitude(Double activityLatitude) {
        this.activityLatitude = activityLatitude;
    }

    public Double getActivityLongitude() {
        return activityLongitude;
    }

    public void setActivityLongitude(Double activityLongitude) {
        this.activityLongitude = activityLongitude;
    }

    public Date getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(Date recordDate) {
        this.recordDate = recordDate;
    }

    /**
     * Returns the stored Date object itself, not a copy.
     */
    public Date getPublicationDate() {
        return publicationDate;
    }

    public void setPublicationDate(Date publicationDate) {
        this.publicationDate = publicationDate;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getNeighborhood() {
        return neighborhood;
    }

    public void setNeighborhood(String neighborhood) {
        this.neighborhood = neighborhood;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getReviewState() {
        return reviewState;
    }

    public void setReviewState(String reviewState) {
        this.reviewState = reviewState;
    }
}

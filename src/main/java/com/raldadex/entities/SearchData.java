/*
 * Serializable bean for one search request and its outcome: the user id, the search words, the
 * position, a distance, the query string sent and the number of results. It has no constructor of
 * its own, so all values come through the setters.
 */
package com.raldadex.entities;

import java.io.Serializable;
import java.util.Date;

public class SearchData implements Serializable{
    private Long idUser;
    private String words;
    /**
     * Boxed coordinates, null until set, so a search with no known position can still be recorded.
     */
    private Double latitude;
    private Double longitude;
    private Date searchDate;
    /**
     * Primitive int, so it reads 0 when never set; the unit is not defined in this class.
     */
    private int distance;
    /**
     * Stored apart from words so the exact query sent can be kept beside the words the user typed.
     */
    private String queryString;
    /**
     * Primitive int, defaulting to 0, which cannot be told apart from a search that returned
     * nothing.
     */
    private int resultSize;

    public Long getIdUser() {
        return idUser;
    }

    public void setIdUser(Long idUser) {
        this.idUser = idUser;
    }

    public String getWords() {
        return words;
    }

    public void setWords(String words) {
        this.words = words;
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

    public Date getSearchDate() {
        return searchDate;
    }

    public void setSearchDate(Date searchDate) {
        this.searchDate = searchDate;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getQueryString() {
        return queryString;
    }

    public void setQueryString(String queryString) {
        this.queryString = queryString;
    }

    public int getResultSize() {
        return resultSize;
    }

    public void setResultSize(int resultSize) {
        this.resultSize = resultSize;
    }
}

package com.raldadex.entities;

/**
 * Gson body of the ipinfo.io/json reply; only the ISO country code of the caller's IP is read.
 */
public class IpInfoJsonResponse {

    private String country;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}

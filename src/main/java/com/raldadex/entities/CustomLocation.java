package com.raldadex.entities;

import android.location.Address;

/**
 * A position found by the location tasks: the coordinates, and the address the geocoder gave for
 * them (null when none was found).
 */
public class CustomLocation {

    private Double latitude;
    private Double longitude;
    private Address address;

    public CustomLocation() {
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

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }
}

package com.raldadex.entities;

import java.io.Serializable;

/**
 * One city of the city_array string array, with the name of the country it was listed for.
 * toString gives the city name, which is what the city list shows and filters on.
 */
public class City implements Serializable {

    // nom de la ville
    private String mCityName;
    // nom du pays
    private String mCountry;

    public City(String cityName, String country) {
        this.mCityName = cityName;
        this.mCountry = country;
    }

    public String getmCityName() {
        return mCityName;
    }

    public void setmCityName(String mCityName) {
        this.mCityName = mCityName;
    }

    public String getmCountry() {
        return mCountry;
    }

    public void setmCountry(String mCountry) {
        this.mCountry = mCountry;
    }

    @Override
    public String toString() {
        return mCityName;
    }
}

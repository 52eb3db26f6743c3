/*
 * Builds the city list for one country from an array of names, giving each City the same country
 * string. Lookup by name removes accents and ignores case on both sides, so an accented spelling
 * and a plain ASCII one find the same City.
 */
package com.raldadex.entities;

import java.io.Serializable;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.regex.Pattern;

public class Cities implements Serializable {

    private ArrayList<City> mCitiesList;

    private String[] mCitiesArray;
    private String mCountry;

    /**
     * Creates one City for each entry in the array, in array order; a null array throws.
     */
    public Cities(String[] mCitiesArray, String country) {
        this.mCitiesArray = mCitiesArray;
        this.mCountry = country;

        mCitiesList = new ArrayList<City>( );

        for(int i=0; i<mCitiesArray.length; i++){
            mCitiesList.add(new City(mCitiesArray[i], country));
        }
    }

    public ArrayList<City> getmCitiesList() {
        return mCitiesList;
    }

    public void setCitiesList(ArrayList<City> mCitiesList) {
        this.mCitiesList = mCitiesList;
    }

    public String getmCountry() {
        return mCountry;
    }

    public void setmCountry(String mCountry) {
        this.mCountry = mCountry;
    }

    /**
     * Strips the accents from both names by NFD decomposition, removes every non-ASCII character
     * and lowercases the result, so "Yaoundé" and "YAOUNDE" both become "yaounde". It returns the
     * first City that matches, or null if none does. A null cityName never matches, because
     * equalsIgnoreCase(null) is false.
     */
    public City getCity(String cityName){
        for(City c : mCitiesList){
            String append = Normalizer.normalize(c.getmCityName(), Normalizer.Form.NFD);
            Pattern p = Pattern.compile("[^\\p{ASCII}]");
            append = p.matcher(append).replaceAll("").toLowerCase();

            if (cityName!=null) {
                String append2 = Normalizer.normalize(cityName, Normalizer.Form.NFD);
                Pattern p2 = Pattern.compile("[^\\p{ASCII}]");
                // cityName is reassigned inside the loop, so later iterations normalise text that
                // is already normalised; this gives the same result each time.
                append2 = p2.matcher(append2).replaceAll("");
                cityName = append2.toLowerCase();
            }

            if(append.equalsIgnoreCase(cityName))
                return c;
        }
        return null;
    }

}

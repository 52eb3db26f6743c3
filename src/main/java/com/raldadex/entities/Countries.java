/*
 * Builds the list of Pays objects from an array of country strings and finds a country by its
 * code. The match ignores case and a null code falls back to a fixed default.
 */
package com.raldadex.entities;

import java.util.ArrayList;

public class Countries {
    private ArrayList<Pays> mCountriesList;

    private String[] mCountriesArray;

    public Countries(String[] countriesArray) {
        mCountriesArray = countriesArray;

        mCountriesList = new ArrayList<Pays>( );

        for(int i=0; i<countriesArray.length; i++){
            mCountriesList.add(new Pays(this.mCountriesArray[i]));
        }
    }

    public ArrayList<Pays> getmCountriesList() {
        return mCountriesList;
    }

    public void setmCountriesList(ArrayList<Pays> mCountriesList) {
        this.mCountriesList = mCountriesList;
    }

    /**
     * A null code is replaced with "CM" before the search; the first Pays whose code matches
     * ignoring case is returned, or null if none matches.
     */
    public Pays getCountry(String codePays){
        if(codePays==null)
            codePays = "CM";

        for(Pays p : mCountriesList){

            if(p.getCodePays().equalsIgnoreCase(codePays))
                return p;
        }

        return null;
    }
}

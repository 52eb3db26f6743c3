/*
 * Represents a business sector with a numeric code and names in French, English and a default
 * language. Instances are built either from "code;name" resource strings, from explicit values, or
 * from a ServiceRendered. Sorting and toString both use the default-language name, so that name
 * must be set before a Sector is sorted or shown.
 */
package com.raldadex.entities;

import java.io.Serializable;

public class Sector implements Serializable, Comparable<Sector> {

    // nom du secteur
    private String sectorNameFr;
    // name of the sector in English
    private String sectorNameEn;

    // name of the sector in the default language
    private String sectorNameDefault;

    // Code secteur
    private int sectorCode;


    // Each argument has the form "code;name"; the code is taken from the French entry
    public Sector(String sectorNameDefault, String sectorNameFr, String sectorNameEn) {

        // For input "3;Health", split gives ["3", "Health"], so index 1 is the name; an entry
        // without ";" throws ArrayIndexOutOfBoundsException.
        String[] ldefault = sectorNameDefault.split(";");
        String[] lfr = sectorNameFr.split(";");
        String[] len = sectorNameEn.split(";");

        // A non-numeric code part throws NumberFormatException; the codes in the default and
        // English entries are ignored.
        this.sectorCode = Integer.valueOf(lfr[0]);
        this.sectorNameDefault = ldefault[1];

        this.sectorNameFr = lfr[1];
        this.sectorNameEn = len[1];
    }

    public Sector() {
    }

    /**
     * Leaves sectorNameDefault null, so toString returns null and compareTo throws if the Sector
     * is sorted.
     */
    public Sector(int sectorCode, String sectorNameFr, String sectorNameEn) {
        this.sectorCode = sectorCode;
        this.sectorNameFr = sectorNameFr;
        this.sectorNameEn = sectorNameEn;
    }

    public int getSectorCode() {
        return sectorCode;
    }

    public void setSectorCode(int sectorCode) {
        this.sectorCode = sectorCode;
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

    public String getSectorNameDefault() {
        return sectorNameDefault;
    }

    public void setSectorNameDefault(String sectorNameDefault) {
        this.sectorNameDefault = sectorNameDefault;
    }

    /**
     * Returns the default-language name, which is what a list display of Sector objects shows.
     */
    @Override
    public String toString() {
        return sectorNameDefault;
    }

    /**
     * Orders by default-language name with case-sensitive String comparison, so an uppercase name
     * sorts before a lowercase one.
     */
    @Override
    public int compareTo(Sector s) {
        return getSectorNameDefault().compareTo(s.getSectorNameDefault());
    }

    /**
     * Builds a Sector with code 0 whose default, French and English names are all the service name
     * in upper case; a null service name throws.
     */
    public static Sector serviceRenderedToSector(ServiceRendered serviceRendered, String lang){
        String nomSecteurFr  = serviceRendered.getServiceName().toUpperCase();
        String nomSecteurEn = serviceRendered.getServiceName().toUpperCase();

        Sector sector = new Sector();
        sector.setSectorCode(0);

        sector.setSectorNameDefault(serviceRendered.getServiceName().toUpperCase());
        sector.setSectorNameEn(nomSecteurEn);
        sector.setSectorNameFr(nomSecteurFr);

        return sector;
    }
}

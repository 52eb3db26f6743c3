/*
 * Holds the list of Sector objects, built in parallel from default, French and English arrays of
 * "code;name" strings. It can be sorted by default name and searched by any of the three names.
 */
package com.raldadex.entities;

import java.util.ArrayList;
import java.util.Collections;

public class Sectors {

    private ArrayList<Sector> mSectorsList;

    private String[] mSectorsArrayFr;
    private String[] mSectorsArrayEn;
    private String[] mSectorsArrayDefault;

    public Sectors(){
        mSectorsList = new ArrayList<Sector>( );
    }

    /**
     * Loops over the French array's length, so the default and English arrays must be at least as
     * long or an ArrayIndexOutOfBoundsException is thrown.
     */
    public Sectors(String[] default_values, String[] sectorsArrayFr, String[] sectorsArrayEn) {
        this.mSectorsArrayFr = sectorsArrayFr;
        this.mSectorsArrayEn = sectorsArrayEn;
        this.mSectorsArrayDefault = default_values;

        mSectorsList = new ArrayList<Sector>( );

        for(int i=0; i< sectorsArrayFr.length; i++){
            mSectorsList.add(new Sector(
                    mSectorsArrayDefault[i],
                    this.mSectorsArrayFr[i],
                    this.mSectorsArrayEn[i]));
        }
    }

    /**
     * Sorts the list in place on every call, which also changes the order seen later by getSector
     * and findByName.
     */
    public ArrayList<Sector> getmSectorsList() {

        Collections.sort(mSectorsList);
        return mSectorsList;

    }

    public void setmSectorsList(ArrayList<Sector> mSectorsList) {
        this.mSectorsList = mSectorsList;
    }

    public String[] getmSectorsArrayFr() {
        return mSectorsArrayFr;
    }

    public void setmSectorsArrayFr(String[] mSectorsArrayFr) {
        this.mSectorsArrayFr = mSectorsArrayFr;
    }

    public String[] getmSectorsArrayEn() {
        return mSectorsArrayEn;
    }

    public void setmSectorsArrayEn(String[] mSectorsArrayEn) {
        this.mSectorsArrayEn = mSectorsArrayEn;
    }

    /**
     * Index refers to the current order, which is insertion order until getmSectorsList has sorted
     * the list.
     */
    public Sector getSector(int index){
        return mSectorsList.get(index);
    }

    /**
     * Appends without checking for duplicates, so the list can hold two sectors with the same
     * name.
     */
    public void addSector(Sector s){
        mSectorsList.add(s);
    }

    /**
     * Returns the first Sector whose French, English or default name equals sectorName ignoring
     * case, or null if none matches; a null sectorName throws.
     */
    public Sector findByName(String sectorName){
        for(Sector s : mSectorsList){
            if(sectorName.equalsIgnoreCase(s.getSectorNameFr())
                    || sectorName.equalsIgnoreCase(s.getSectorNameEn())
                    || sectorName.equalsIgnoreCase(s.getSectorNameDefault())){
                return s;
            }
        }
        return null;
    }
}

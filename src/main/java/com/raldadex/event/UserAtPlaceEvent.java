/*
 * Event carrying whether the user is at the place, exposed through getAtPlace.
 */
package com.raldadex.event;

public class UserAtPlaceEvent {
    private boolean atPlace = false;

    public UserAtPlaceEvent(boolean b){
        this.atPlace = b;
    }

    public boolean getAtPlace(){
        return atPlace;
    }
}

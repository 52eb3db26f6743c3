/*
 * Event carrying the position of a card whose view needs refreshing.
 */
package com.raldadex.event;

public class RefreshCardViewEvent {
    private int cardPosition;

    public RefreshCardViewEvent(int cardPosition){
        this.cardPosition = cardPosition;
    }


}

package com.raldadex.event;

/**
 * Notify to prevent fragments of that error
 * */
public class ErrorLoadingEvent2 {
    String message;

    /**
     * Carries an error text for subscribers; the message is stored as given.
     */
    public ErrorLoadingEvent2(String message){
        this.message = message;
    }
}

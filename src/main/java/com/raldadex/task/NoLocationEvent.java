package com.raldadex.task;

/**
 * Événement posté lorsque la position n'a pas pu être obtenue
 */

public class NoLocationEvent {
    public NoLocationEvent() {
        text = "moi;";
    }

    /**
     * This is always "moi;", set in the constructor and not changed here.
     */
    String text;
}

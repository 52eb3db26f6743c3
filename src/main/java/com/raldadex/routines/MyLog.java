package com.raldadex.routines;

/**
 * Logging entry point, which does nothing
 */
public class MyLog {

    /**
     * Discards both arguments, so calls here produce no output.
     */
    public static final void log(String tag, String message){
    }
}

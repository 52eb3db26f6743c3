/*
 * Plain stand-in of com.splunk.mint.MintLogLevel (Splunk MINT, a crash and analytics service served
 * by no registry): the log levels of Mint.logEvent.
 */
package com.splunk.mint;

public enum MintLogLevel {
    Debug, Error, Info, Verbose, Warning
}

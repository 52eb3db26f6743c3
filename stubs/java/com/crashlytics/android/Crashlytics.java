/*
 * Plain stand-in of com.crashlytics.android.Crashlytics (a crash reporting service served by no
 * registry): the kit handed to Fabric.with. It reports nothing.
 */
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}

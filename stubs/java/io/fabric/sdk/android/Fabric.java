/*
 * Plain stand-in of io.fabric.sdk.android.Fabric (served by no registry): with() only logs the kits
 * it is given; no service is started.
 */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {

    private Fabric() {
    }

    public static Fabric with(Context context, Kit... kits) {
        for (Kit kit : kits) {
            Log.d("Fabric", "kit " + kit.getClass().getSimpleName() + " not started (stand-in)");
        }
        return new Fabric();
    }
}

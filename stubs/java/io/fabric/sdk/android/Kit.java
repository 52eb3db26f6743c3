/*
 * Plain stand-in of io.fabric.sdk.android.Kit (Fabric, served by no registry): a service kit that
 * Fabric.with starts.
 */
package io.fabric.sdk.android;

public abstract class Kit {
}

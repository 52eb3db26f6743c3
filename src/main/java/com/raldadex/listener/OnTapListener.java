/*
 * Callback that reports a tap on the item at a given position.
 */
package com.raldadex.listener;

public interface OnTapListener {

     void onTap(int position);
}

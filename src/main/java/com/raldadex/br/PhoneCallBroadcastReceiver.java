package com.raldadex.br;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.raldadex.listener.CustomPhoneStateListener;

/**
 * Enabled by the verification steps while a verification call is awaited. On a phone state
 * broadcast it hands the call state to CustomPhoneStateListener, which posts the caller's number
 * as an IncommingCall on the event bus.
 */
public class PhoneCallBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = PhoneCallBroadcastReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "phone state : " + intent.getStringExtra(TelephonyManager.EXTRA_STATE));
        // The listener is registered once per process; every later state change reaches it
        // directly.
        if (!CustomPhoneStateListener.enabled) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            CustomPhoneStateListener customPhoneStateListener = new CustomPhoneStateListener();
            telephonyManager.listen(customPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            CustomPhoneStateListener.enabled = true;
        }
    }
}

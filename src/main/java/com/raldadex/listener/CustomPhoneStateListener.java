/*
 * Turns each telephony call-state change into an IncommingCall event on the shared Otto bus from
 * ServiceLocator. The state itself is only logged. The event carries just the phone number, so
 * subscribers cannot tell ringing from off-hook or idle.
 */
package com.raldadex.listener;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.raldadex.entities.IncommingCall;
import com.squareup.otto.Bus;

import nilzor.ottovolley.ServiceLocator;

/**
 * This class handles the state of the incomming call and submits that to the listeners
 * using the event bus of the ServiceLocator
 */

public class CustomPhoneStateListener extends PhoneStateListener {

	private static final String TAG = CustomPhoneStateListener.class.getSimpleName();
	public static Boolean enabled = false;

    @Override
    public void onCallStateChanged(int state, String incomingNumber){
        Bus bus = ServiceLocator.eventBus;
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                Log.d("info", "IDLE " + incomingNumber);
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                Log.d("info", "RINGING "+incomingNumber);
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                Log.d("info", "OFFHOOK "+incomingNumber);
                break;
        }

        // The event is posted for every state, including any state not matched above.
        IncommingCall incomingCall = new IncommingCall();
        incomingCall.setPhoneNumber(incomingNumber);
        // A failure while posting is logged and swallowed, so the telephony callback still returns
        // normally.
        try {
            bus.post(incomingCall);
        }catch(Exception ex){
            ex.printStackTrace();
	        Log.e(TAG,"Erreur");
        }
    }
}

package com.raldadex.br;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nilzor.ottovolley.ServiceLocator;

/**
 * Enabled by the change-number step while the verification SMS is awaited. Reads the code (the
 * first run of at least four digits) from the incoming SMS and posts it as a String on the event
 * bus, where the step's updateEditCode(String) fills the code field.
 */
public class SmsBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = SmsBroadcastReceiver.class.getSimpleName();
    private static final Pattern CODE_PATTERN = Pattern.compile("\\d{4,}");

    @Override
    public void onReceive(Context context, Intent intent) {
        SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        if (messages == null) {
            return;
        }

        // A long SMS arrives in several parts, which are joined before the code is looked up.
        StringBuilder body = new StringBuilder();
        for (SmsMessage message : messages) {
            if (message != null && message.getMessageBody() != null) {
                body.append(message.getMessageBody());
            }
        }

        Matcher matcher = CODE_PATTERN.matcher(body);
        if (matcher.find()) {
            String code = matcher.group();
            Log.d(TAG, "code reçu par sms");
            ServiceLocator.eventBus.post(code);
        }
    }
}

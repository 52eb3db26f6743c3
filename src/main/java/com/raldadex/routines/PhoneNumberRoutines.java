package com.raldadex.routines;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

/**
 * Phone number helpers over libphonenumber. Numbers are read in the region of the given ISO
 * country code (for example "CM"), so a national number without its prefix is understood.
 */
public class PhoneNumberRoutines {

    /**
     * True when the number parses for the region and is a valid number there.
     */
    public static boolean isValidPhoneNumber(String number, String countryCode) {
        if (number == null)
            return false;
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        try {
            Phonenumber.PhoneNumber phoneNumber = phoneUtil.parse(number, countryCode);
            return phoneUtil.isValidNumber(phoneNumber);
        } catch (NumberParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The number written in the given format. A number that does not parse is returned as it came.
     */
    public static String formatNumber(String number, String countryCode, PhoneNumberUtil.PhoneNumberFormat format) {
        if (number == null)
            return null;
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        try {
            Phonenumber.PhoneNumber phoneNumber = phoneUtil.parse(number, countryCode);
            return phoneUtil.format(phoneNumber, format);
        } catch (NumberParseException e) {
            e.printStackTrace();
            return number;
        }
    }

    /**
     * Same as formatNumber.
     */
    public static String formatPhoneNumber(String number, String countryCode, PhoneNumberUtil.PhoneNumberFormat format) {
        return formatNumber(number, countryCode, format);
    }

    /**
     * Calls the number (in international form) with ACTION_CALL. Without the CALL_PHONE
     * permission nothing happens.
     */
    public static void callContact(String number, String countryCode, Context context) {
        if (number == null || context == null)
            return;
        String phone = formatNumber(number, countryCode, PhoneNumberUtil.PhoneNumberFormat.E164);
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:" + phone));

        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (!(context instanceof android.app.Activity))
            callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(callIntent);
    }
}

package com.raldadex.routines;

import android.os.Build;
import android.text.TextUtils;

/***
 * Classe fetchant le nom du smartphone sur lequel l'application fonctionne
 * Elle est utilisee lors de l'authentification lorsque l'on genere le objet ExtraData
 */
public class DeviceName {
    /**
     * Avoids repeating the brand: a model that already starts with the manufacturer is used alone.
     * The prefix check is case-sensitive.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalizeWords(model);
        } else {
            return capitalizeWords(manufacturer) + " " + model;
        }
    }

    /**
     * Upper-cases the first letter after each whitespace, so "lge nexus" becomes "Lge Nexus". Null
     * or empty input is returned unchanged.
     */
    private static String capitalizeWords(String s) {
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        char[] arr = s.toCharArray();
        boolean capitalizeNext = true;
        String phrase = "";
        for (char c : arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase += Character.toUpperCase(c);
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase += c;
        }
        return phrase;

    }
}

package com.raldadex.globals;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Regroupe un ensemble de methodes permettant de recuperer les principaux
 * parametres du serveur selon le fournisseur choisi dans les preferences. Ces parametres sont:
 * l'adresse des images du serveur, le libelle et l'adresse IP
 */
public class Constants {

    /**
     * All three getters read the same "serverProvider" preference and fall back to "3" when it is
     * unset, as WebServices does. Any value other than "1" to "4" is the "host:port" of a server of
     * one's own (e.g. "127.0.0.1:8888", the replacement backend of stubs/server).
     */
    public final static String getServerUrl(Context context){
        SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        String ipAdress = myPrefs.getString("serverProvider","3");
        String short_url = null;
        switch (ipAdress){
            case "3" :
                // The image address is built from the endpoint root by swapping its "api/" part.
                short_url = "https://backend.example/_ah/api/".replace("api/","img/<blob-key>");
                break;
            case "2" :
                short_url = "http://192.168.0.47:8888/_ah/img/<blob-key>";
                break;
            case "1" :
                short_url =  "http://192.168.137.1:8888/_ah/img/<blob-key>";
                break;
            case "4" :
                short_url = "http://10.0.2.2:8888/_ah/img/<blob-key>";
                break;
            default :
                short_url = "http://" + ipAdress + "/_ah/img/<blob-key>";
                break;
        }
        return short_url;
    }

    /**
     * Labels for "1" and "4" keep a trailing space. Provider "3" gives an empty label, not null.
     */
    public final static String getServerLabel(Context context){
        SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        String ipAdress = myPrefs.getString("serverProvider","3");
        String short_url = null;
        switch (ipAdress){
            case "3" :
                short_url = "";
                break;
            case "2" :
                short_url = "info2";
                break;
            case "1" :
                short_url =  "devhost.example ";
                break;
            case "4" :
                short_url = "devhost.example ";
                break;
            default :
                // the host the server writes in its upload URLs, so the label-to-host swap keeps it
                short_url = ipAdress.split(":")[0];
                break;
        }
        return short_url;
    }

    /**
     * Returns the host only, with no scheme or port. Provider "3" yields an empty host.
     */
    public final static String getServerHost(Context context){
        SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        String ipAdress = myPrefs.getString("serverProvider","3");
        String short_url = null;
        switch (ipAdress){
            case "3" :
                short_url = "";
                break;
            case "2" :
                short_url = "192.168.0.47";
                break;
            case "1" :
                short_url =  "192.168.137.1";
                break;
            case "4" :
                short_url = "10.0.2.2";
                break;
            default :
                short_url = ipAdress.split(":")[0];
                break;
        }
        return short_url;
    }

    /**
     * The URL of an outside service (IP-to-country, reverse geocoding) as the app must call it. When
     * "serverProvider" holds the "host:port" of a server of one's own, that server answers for the
     * outside service: scheme and host are swapped, path and query kept. With "1" to "4" the URL is
     * returned as it came.
     */
    public final static String getOutsideServiceUrl(Context context, String url){
        SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        String ipAdress = myPrefs.getString("serverProvider","3");
        switch (ipAdress){
            case "1" :
            case "2" :
            case "3" :
            case "4" :
                return url;
            default :
                return url.replaceFirst("^[a-zA-Z]+://[^/]+", "http://" + ipAdress);
        }
    }

}

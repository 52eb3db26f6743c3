/*
 * Assembles the ExtraData sent for authentication: the installation id, the app version name and
 * the device name, followed by a key that Authentification.createToken derives from them. A caller
 * builds one instance with a context and then calls buildExtraData. Each call recomputes every
 * field.
 */
package com.raldadex.routines;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.raldadex.entities.ExtraData;

/***
 * Classe permettant de construire le parametre ExtraData
 * possedant l'ensemble des variables necessaires à l'authentifications
 */
public class ConstructExtraData {

    //Variables de construction de l'objet ExtraData
    String appId;
    String token;
    Context context;
    String fb;

    public ConstructExtraData(Context context, String fb){
        this.context = context;
        this.fb = fb;
    }

    /**
     * Returns the versionName of this package, or an empty string if the package manager cannot
     * find the package.
     */
    public static final String getAppVersion(Context ctx) {
        String version;
        try {
            PackageInfo packageInfo = ctx.getPackageManager()
                    .getPackageInfo(ctx.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            version = "";
        }
        return version;
    }

    public ExtraData buildExtraData(){
        ExtraData extraData = new ExtraData(null, null);

        Log.d("info","on recupere l'id de l'application");
        // The app id must be set before createToken runs, because the token string includes it.
        appId = Installation.getInstallationId(context);
        extraData.setAppId(appId);
        extraData.setAppVersion(getAppVersion(context));
        extraData.setPhoneModel(DeviceName.getDeviceName());

        Log.d("info","debut génération clé");
        token = Authentification.createToken(extraData,0);
        Log.d("info", "fin génération clé");
        extraData.setCle(token);

        return extraData;
    }
}

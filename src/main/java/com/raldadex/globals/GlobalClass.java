/*
 * Keeps the current Utilisateur in a one-row database table, reached through the DAO session of
 * RaldadexApplication, and mirrors it as JSON in the default shared preferences under
 * "backup_user_info". saveUser writes both copies: chosen fields as columns, plus the whole object
 * as JSON. loadUser reads the row back, and it restores the row from preferences when the table is
 * empty. Both methods are static synchronized, so a load and a save never interleave.
 * getUserPhotoUri builds the profile picture path from the loaded user.
 */
package com.raldadex.globals;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;

import com.appspot.raldadex_app_858.raldadex.model.Utilisateur;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.client.util.DateTime;
import com.raldadex.application.RaldadexApplication;
import com.raldadex.dao.UtilisateurDBDao;
import com.raldadex.entities.UtilisateurDB;
import com.raldadex.routines.VariousRoutines;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;

/**
 * Cette classe gere les mouvements des données de l'application. Elle permet de sauvegarder, de charger les données,
 * les preférences
 */
public class GlobalClass {

    private static final String TAG = GlobalClass.class.getSimpleName();

    private static GlobalParameters parameters;

    public GlobalClass() {
    }

    public static synchronized Utilisateur loadUser(Context context) {
        String user_str = null;
        JsonFactory jsonFactory = new GsonFactory();
        // saveUser inserts only when the table is empty and otherwise updates the first row, so
        // the first row is taken as the current user.
        List<UtilisateurDB> users = RaldadexApplication.getDaoSession().getUtilisateurDBDao().queryBuilder().list();
        // An empty table falls back to the JSON copy in preferences. Any exception while parsing
        // it is caught, which leaves user null, and null is returned.
        if (users.size() == 0) {
            Log.d(TAG, "la bd est inacessible");
            user_str = PreferenceManager.getDefaultSharedPreferences(context).getString(
                    "backup_user_info", "");
            Utilisateur user = null;
            try {
                user = jsonFactory.fromString(user_str, Utilisateur.class);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception ee){
                ee.printStackTrace();
            }
            if (user != null) {
                // Writing the parsed user back means the next call finds the row. This nested call
                // is allowed because both methods lock the same class monitor, which is reentrant.
                saveUser(user,context);
            }
            return user;
        }else {
	        Log.d(TAG, "userDb : " + users.get(0));
	        UtilisateurDB userDb = users.get(0);
	        Utilisateur savedUser = new Utilisateur();

	        savedUser.setGcmToken(userDb.getGcmToken());
	        savedUser.setNombreCommentaire(userDb.getNombreCommentaire());
	        savedUser.setTelephoneUtilisateur(userDb.getTelephoneUtilisateur());
	        savedUser.setCodePays(userDb.getCodePays());
	        savedUser.setPseudoUtilisateur(userDb.getPseudoUtilisateur());
	        savedUser.setPhotoProfilUtilisateur(userDb.getPhotoProfilUtilisateur());
	        savedUser.setId(userDb.getIdUtilisateur());

	        DateTime date = new DateTime(userDb.getDateCreationUtilisateur());
	        savedUser.setDateCreationUtilisateur(date);

	        if (userDb.getDateDernierCommentaire() != null) {
		        date = new DateTime(userDb.getDateDernierCommentaire());
		        savedUser.setDateDernierCommentaire(date);
	        }

	        // The full JSON copy wins over the columns because it also carries fields that have no
	        // column. The column-built object is returned only when reading that JSON throws an
	        // IOException.
	        if (userDb.getOthersProperties() != null) {
		        try {
			        return jsonFactory.fromString(userDb.getOthersProperties(), Utilisateur.class);
		        } catch (IOException e) {
			        e.printStackTrace();
			        return savedUser;
		        }
	        }
	        return savedUser;
        }
    }

	/**
	 * Precondition: the creation date must be set, because getValue is called on it. The last
	 * comment date is optional; when it is null, an existing row keeps its stored value.
	 */
	public static synchronized void saveUser(Utilisateur currentUser, Context context) {
		JsonFactory jsonFactory = new GsonFactory();
        UtilisateurDBDao userDBDao = RaldadexApplication.getDaoSession().getUtilisateurDBDao();
		UtilisateurDB user;
		List<UtilisateurDB> users = userDBDao.queryBuilder().list();
		if (users.size() == 0) {user = new UtilisateurDB();}else{user = users.get(0);}
		user.setGcmToken(currentUser.getGcmToken());
		user.setCodePays(currentUser.getCodePays());
		user.setDateCreationUtilisateur(new Date(currentUser.getDateCreationUtilisateur().getValue()));
		if (currentUser.getDateDernierCommentaire() != null) {
			user.setDateDernierCommentaire(new Date(currentUser.getDateDernierCommentaire().getValue()));
		}
		user.setIdUtilisateur(currentUser.getId());
		user.setNombreCommentaire(currentUser.getNombreCommentaire());
		user.setPhotoProfilUtilisateur(currentUser.getPhotoProfilUtilisateur());
		user.setPseudoUtilisateur(currentUser.getPseudoUtilisateur());
		user.setTelephoneUtilisateur(currentUser.getTelephoneUtilisateur());
		try {
			// If serializing fails, othersProperties keeps its previous value, or stays empty for
			// a new row.
			user.setOthersProperties(jsonFactory.toString(currentUser));
		} catch (IOException e) {
			e.printStackTrace();
		}
		if(users.size() == 0){userDBDao.insert(user);}else {userDBDao.update(user);}

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        try {
            // This second copy is what loadUser reads back when the table is empty.
            editor.putString("backup_user_info", jsonFactory.toString(currentUser));
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static Uri getUserPhotoUri(Context context){
        File directory = VariousRoutines.getProfilePictureDir(context);
        // Gives a plain path with no scheme, of the form profile directory, then the phone number,
        // then ".jpg". loadUser must return a user here, because its phone number names the file.
        Uri uri = Uri.parse(
                directory.getAbsolutePath()
                        + File.separator + loadUser(context).getTelephoneUtilisateur() + ".jpg"
        );
        return uri;
    }

}

/*
 * Opens the SQLite file raldadex_db in the directory given by VariousRoutines.getDatabaseDir and
 * hands out greenDAO sessions on it. getDaoSession goes through getDaoMaster, which opens the
 * database on first use and keeps it in db. openDatabase builds a MyOpenHelper, whose onUpgrade
 * brings an older file up to the current schema step by step before the database is returned.
 */
package com.raldadex.dao;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.raldadex.routines.VariousRoutines;

import java.io.File;

/**
 * Wraps the single database file "raldadex_db", opened writable on first use.
 */
public class DBHelper {
	
	private static final String TAG = "DBHelper";
	private Context context;
	
	private SQLiteDatabase db = null;
	private DaoSession daoSession = null;

	public DBHelper(Context c){
		this.context = c;
	}
	
	/**
	 * db is opened once and then reused; if opening fails it stays null, so the next call tries
	 * again. A new DaoMaster is built on every call, but each one wraps the same SQLiteDatabase.
	 */
	private DaoMaster getDaoMaster(){
		if(db == null){
			db = openDatabase("raldadex_db", false);
		}
		if(db == null){
			throw new IllegalStateException("Could not open database raldadex_db");
		}
       
        return new DaoMaster(db);
	}	
	
	/**
	 * Without forceNew, the first session is cached and shared by all later callers; forceNew
	 * returns a fresh session each time and leaves the cached one untouched.
	 */
	public DaoSession getDaoSession(boolean forceNew){
		if(forceNew){
			return getDaoMaster().newSession();
		}
		else{
			if(daoSession == null){
				daoSession = getDaoMaster().newSession();
			}
			return daoSession;
		}
	}
	
	/**
	 * Any Exception or Error while opening is logged and turned into null, which getDaoMaster
	 * reports as IllegalStateException. Its only caller passes readOnly false.
	 */
	private synchronized SQLiteDatabase openDatabase(String dbName,
			boolean readOnly) {
		try {
			if (readOnly) {
				Log.i(TAG, "getDB(" + dbName + ",readonly=true)");
			} else {
				Log.i(TAG, "getDB(" + dbName + ",readonly=false)");
			}
                Log.d(TAG, VariousRoutines.getDatabaseDir(context).getPath());
			SQLiteOpenHelper helper = new MyOpenHelper(context, VariousRoutines.getDatabaseDir(context).getPath(), dbName, null);
			if (readOnly) {
				return helper.getReadableDatabase();
			} else {
				return helper.getWritableDatabase();
			}
		} catch (Exception e) {
			if (readOnly) {
				Log.e(TAG, "getDB(" + dbName + ",readonly=true)", e);
			} else {
				Log.e(TAG, "getDB(" + dbName + ",readonly=false)", e);
			}
			return null;
		} catch (Error e) {
			if (readOnly) {
				Log.e(TAG, "getDB(" + dbName + ",readonly=true)", e);
			} else {
				Log.e(TAG, "getDB(" + dbName + ",readonly=false)", e);
			}
			return null;
		}
	}
	
	private class MyOpenHelper extends DaoMaster.OpenHelper{

		public MyOpenHelper(Context context, String dir, String fileName,
				SQLiteDatabase.CursorFactory factory) {
			// The full path is dir, the platform separator, then the file name; for example, dir d
			// gives d/raldadex_db on Android.
			super(context, dir + File.separator + fileName, factory);
		}
		
		@Override
		public void onCreate(SQLiteDatabase db) {
			// The version in the log is a literal, not the helper's schema version.
			Log.i(TAG, "Create DB-Schema (version " + Integer.toString(16) + ")");
			super.onCreate(db);
		}

		/**
		 * An empty body replaces SQLiteOpenHelper's default, which throws on downgrade, so a file
		 * with a newer version opens with its schema unchanged.
		 */
		@Override
		public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			//Not implemented yet
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.i(TAG, "Update DB-Schema to version: " + Integer.toString(oldVersion) + "->" + Integer.toString(newVersion));
			// The steps are separate ifs, not else-ifs, so every step above oldVersion runs in
			// ascending order; for example, oldVersion 12 runs steps 13, 14, 15 and 17. Steps
			// before 10 create tables without IF NOT EXISTS and fail if the table is already
			// there.
			if(oldVersion < 3)
				ServiceRenderedDao.createTable(db, false);
			if(oldVersion < 4){
				// When oldVersion is below 3, the table is created just above and then dropped and
				// recreated here.
				ServiceRenderedDao.dropTable(db, false);
				ServiceRenderedDao.createTable(db, false);
			}
			if(oldVersion < 5)
				db.execSQL("ALTER TABLE AVIS_UTILISATEUR ADD COLUMN 'SERVING_URL' TEXT;");
			if(oldVersion < 6)
				FavoriteDBDao.createTable(db, false);
			if(oldVersion < 7)
				UtilisateurDBDao.createTable(db, false);
			if(oldVersion < 8) {
				db.execSQL("ALTER TABLE UTILISATEUR_DB ADD COLUMN 'OTHERS_PROPERTIES' TEXT;");
				db.execSQL("ALTER TABLE FAVORITE_DB ADD COLUMN 'SERVER_FAVORITE_ID' INTEGER;");
			}
			if(oldVersion < 9)
				db.execSQL("ALTER TABLE AVIS_UTILISATEUR ADD COLUMN 'ID_SERVICE_ON_SERVER' INTEGER;");
			if(oldVersion < 10)
				NotificationDBDao.createTable(db, true);
			if(oldVersion < 11)
				RechercheHistoDao.createTable(db, true);
			if(oldVersion < 12)
				ReportDBDao.createTable(db, true);
			if(oldVersion < 13)
				EventDBDao.createTable(db, true);
			if(oldVersion < 14)
				db.execSQL("ALTER TABLE AVIS_UTILISATEUR ADD COLUMN 'UNIQUE_USER_REVIEW_ID' TEXT;");
            if(oldVersion < 15){
                // An SQLException from any ALTER ends the loop, so the columns after the failing
                // one are skipped, and the upgrade then goes on to the next step.
                try {
                    String[] newCols = new String[]{"TITLE_FR", "TITLE_EN", "MESSAGE_FR", "MESSAGE_EN", "IMAGE_V2",
                    "ACTION_TYPE", "ACTION_URL", "TEXT_BUTTON_FR", "TEXT_BUTTON_EN", "ID_USER", "NOTIF_VERSION"};
                    for(String col : newCols) {
                        db.execSQL("ALTER TABLE NOTIFICATION_DB ADD COLUMN '" + col + "' TEXT;");

                    }
                }
                catch (SQLException e){
                    e.printStackTrace();
                }
            }
			// An oldVersion of 15 or 16 runs only this step.
			if(oldVersion < 17){
				db.execSQL("ALTER TABLE UTILISATEUR_DB ADD COLUMN 'FIREBASE_UID' TEXT;");
				db.execSQL("ALTER TABLE UTILISATEUR_DB ADD COLUMN 'EMAIL' TEXT;");
				db.execSQL("ALTER TABLE UTILISATEUR_DB ADD COLUMN 'URL_PHOTO' TEXT;");
				db.execSQL("ALTER TABLE UTILISATEUR_DB ADD COLUMN 'USE_EXTERNAL_ACCOUNT_PHOTO' INTEGER;");
			}
		}
	}

}

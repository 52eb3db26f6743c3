/*
 * Ties the eight greenDAO DAO classes to one SQLite database at schema version 17. The static
 * helpers create or drop every table through each DAO. OpenHelper creates the tables when Android
 * opens a new database, and DevOpenHelper rebuilds them on a version change. The constructor
 * registers each DAO class, which fills the inherited daoConfigMap, and newSession hands that map
 * to a DaoSession that builds the DAO objects.
 */
package com.raldadex.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/** 
 * Master of DAO (schema version 17): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * DBHelper.MyOpenHelper.onUpgrade steps up to this version.
     */
    public static final int SCHEMA_VERSION = 17;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // ifNotExists is passed to every DAO, so with true, a call on a database that already has
        // some tables creates only the missing ones.
        AvisUtilisateurDao.createTable(db, ifNotExists);
        UtilisateurDBDao.createTable(db, ifNotExists);
        FavoriteDBDao.createTable(db, ifNotExists);
        ReportDBDao.createTable(db, ifNotExists);
        EventDBDao.createTable(db, ifNotExists);
        NotificationDBDao.createTable(db, ifNotExists);
        RechercheHistoDao.createTable(db, ifNotExists);
        ServiceRenderedDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, tables missing from the database are skipped instead of making the
        // drop fail.
        AvisUtilisateurDao.dropTable(db, ifExists);
        UtilisateurDBDao.dropTable(db, ifExists);
        FavoriteDBDao.dropTable(db, ifExists);
        ReportDBDao.dropTable(db, ifExists);
        EventDBDao.dropTable(db, ifExists);
        NotificationDBDao.dropTable(db, ifExists);
        RechercheHistoDao.dropTable(db, ifExists);
        ServiceRenderedDao.dropTable(db, ifExists);
    }

    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            // SQLiteOpenHelper compares this version with the one stored in the database and calls
            // onUpgrade when the stored one is lower; subclasses supply onUpgrade.
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // onCreate runs only on a new, empty database, so creation without IF NOT EXISTS is
            // enough.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Every row is lost: the tables are dropped, then recreated empty at the new version.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        // Each registration builds one class's DaoConfig into daoConfigMap. DaoSession's
        // constructor looks up all eight, so every DAO it builds must be registered here.
        super(db, SCHEMA_VERSION);
        registerDaoClass(AvisUtilisateurDao.class);
        registerDaoClass(UtilisateurDBDao.class);
        registerDaoClass(FavoriteDBDao.class);
        registerDaoClass(ReportDBDao.class);
        registerDaoClass(EventDBDao.class);
        registerDaoClass(NotificationDBDao.class);
        registerDaoClass(RechercheHistoDao.class);
        registerDaoClass(ServiceRenderedDao.class);
    }

    public DaoSession newSession() {
        // Session scope keeps loaded entities in a per-session cache, so loading the same row
        // twice in one session returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}

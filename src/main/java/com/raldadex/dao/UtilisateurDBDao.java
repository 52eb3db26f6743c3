/*
 * Maps UtilisateurDB objects to a fifteen-column SQLite table for greenDAO's AbstractDao, which
 * calls these hooks on each write and load. bindValues copies entity fields into a reused insert
 * or update statement, readKey and the two readEntity methods rebuild entities from a cursor row,
 * and updateKeyAfterInsert stores the rowid that SQLite assigns. Dates, the Integer count and the
 * Boolean flag are all held as INTEGER values, so each has a matching conversion on the write side
 * and the read side. The Properties ordinals, the CREATE TABLE column order, the 1-based bind
 * indexes and the cursor offsets must all agree, so adding a column means changing all four.
 */
package com.raldadex.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.raldadex.entities.UtilisateurDB;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

/** 
 * <b>DAO</b> for table "UTILISATEUR_DB".
*/
public class UtilisateurDBDao extends AbstractDao<UtilisateurDB, Long> {

    public static final String TABLENAME = "UTILISATEUR_DB";

    /**
     * Properties of entity UtilisateurDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * This is the local primary key in "_id". It is a different column from ID_UTILISATEUR at
         * ordinal 8, and nothing here links the two.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CodePays = new Property(1, String.class, "codePays", false, "CODE_PAYS");
        /**
         * Both date columns hold milliseconds since the epoch as INTEGER.
         */
        public final static Property DateCreationUtilisateur = new Property(2, Date.class, "dateCreationUtilisateur", false, "DATE_CREATION_UTILISATEUR");
        public final static Property DateDernierCommentaire = new Property(3, Date.class, "dateDernierCommentaire", false, "DATE_DERNIER_COMMENTAIRE");
        public final static Property GcmToken = new Property(4, String.class, "gcmToken", false, "GCM_TOKEN");
        public final static Property PhotoProfilUtilisateur = new Property(5, String.class, "photoProfilUtilisateur", false, "PHOTO_PROFIL_UTILISATEUR");
        public final static Property PseudoUtilisateur = new Property(6, String.class, "pseudoUtilisateur", false, "PSEUDO_UTILISATEUR");
        public final static Property TelephoneUtilisateur = new Property(7, String.class, "telephoneUtilisateur", false, "TELEPHONE_UTILISATEUR");
        public final static Property IdUtilisateur = new Property(8, Long.class, "idUtilisateur", false, "ID_UTILISATEUR");
        /**
         * This is an Integer rather than an int, so a missing count stays null and is kept apart
         * from zero.
         */
        public final static Property NombreCommentaire = new Property(9, Integer.class, "nombreCommentaire", false, "NOMBRE_COMMENTAIRE");
        public final static Property OthersProperties = new Property(10, String.class, "othersProperties", false, "OTHERS_PROPERTIES");
        public final static Property FirebaseUid = new Property(11, String.class, "firebaseUid", false, "FIREBASE_UID");
        public final static Property Email = new Property(12, String.class, "email", false, "EMAIL");
        public final static Property UrlPhoto = new Property(13, String.class, "urlPhoto", false, "URL_PHOTO");
        /**
         * SQLite has no boolean type, so this is held as INTEGER 1 or 0, and null stays NULL.
         */
        public final static Property UseExternalAccountPhoto = new Property(14, Boolean.class, "useExternalAccountPhoto", false, "USE_EXTERNAL_ACCOUNT_PHOTO");
    }


    public UtilisateurDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY is SQLite's rowid alias, so an insert without an id gets the
        // next rowid. The table declares no NOT NULL or UNIQUE constraints, so duplicate rows and
        // missing fields are accepted.
        db.execSQL("CREATE TABLE " + constraint + "\"UTILISATEUR_DB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CODE_PAYS\" TEXT," + // 1: codePays
                "\"DATE_CREATION_UTILISATEUR\" INTEGER," + // 2: dateCreationUtilisateur
                "\"DATE_DERNIER_COMMENTAIRE\" INTEGER," + // 3: dateDernierCommentaire
                "\"GCM_TOKEN\" TEXT," + // 4: gcmToken
                "\"PHOTO_PROFIL_UTILISATEUR\" TEXT," + // 5: photoProfilUtilisateur
                "\"PSEUDO_UTILISATEUR\" TEXT," + // 6: pseudoUtilisateur
                "\"TELEPHONE_UTILISATEUR\" TEXT," + // 7: telephoneUtilisateur
                "\"ID_UTILISATEUR\" INTEGER," + // 8: idUtilisateur
                "\"NOMBRE_COMMENTAIRE\" INTEGER," + // 9: nombreCommentaire
                "\"OTHERS_PROPERTIES\" TEXT," + // 10: othersProperties
                "\"FIREBASE_UID\" TEXT," + // 11: firebaseUid
                "\"EMAIL\" TEXT," + // 12: email
                "\"URL_PHOTO\" TEXT," + // 13: urlPhoto
                "\"USE_EXTERNAL_ACCOUNT_PHOTO\" INTEGER);"); // 14: useExternalAccountPhoto
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UTILISATEUR_DB\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, UtilisateurDB entity) {
        // Clearing the reused statement first is what makes every null field skipped below reach
        // the row as NULL, rather than as the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based, one above the property ordinal. For example, id is ordinal
            // 0 and index 1, and useExternalAccountPhoto is ordinal 14 and index 15.
            stmt.bindLong(1, id);
        }
 
        String codePays = entity.getCodePays();
        if (codePays != null) {
            stmt.bindString(2, codePays);
        }
 
        Date dateCreationUtilisateur = entity.getDateCreationUtilisateur();
        if (dateCreationUtilisateur != null) {
            // This is stored as getTime(), so a Date one second after the epoch becomes 1000, and
            // readEntity turns it back with new Date(1000).
            stmt.bindLong(3, dateCreationUtilisateur.getTime());
        }
 
        Date dateDernierCommentaire = entity.getDateDernierCommentaire();
        if (dateDernierCommentaire != null) {
            stmt.bindLong(4, dateDernierCommentaire.getTime());
        }
 
        String gcmToken = entity.getGcmToken();
        if (gcmToken != null) {
            stmt.bindString(5, gcmToken);
        }
 
        String photoProfilUtilisateur = entity.getPhotoProfilUtilisateur();
        if (photoProfilUtilisateur != null) {
            stmt.bindString(6, photoProfilUtilisateur);
        }
 
        String pseudoUtilisateur = entity.getPseudoUtilisateur();
        if (pseudoUtilisateur != null) {
            stmt.bindString(7, pseudoUtilisateur);
        }
 
        String telephoneUtilisateur = entity.getTelephoneUtilisateur();
        if (telephoneUtilisateur != null) {
            stmt.bindString(8, telephoneUtilisateur);
        }
 
        Long idUtilisateur = entity.getIdUtilisateur();
        if (idUtilisateur != null) {
            stmt.bindLong(9, idUtilisateur);
        }
 
        Integer nombreCommentaire = entity.getNombreCommentaire();
        if (nombreCommentaire != null) {
            // The Integer widens to long for binding. It is read back with getInt, which is exact
            // because only int values are written here.
            stmt.bindLong(10, nombreCommentaire);
        }
 
        String othersProperties = entity.getOthersProperties();
        if (othersProperties != null) {
            stmt.bindString(11, othersProperties);
        }
 
        String firebaseUid = entity.getFirebaseUid();
        if (firebaseUid != null) {
            stmt.bindString(12, firebaseUid);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(13, email);
        }
 
        String urlPhoto = entity.getUrlPhoto();
        if (urlPhoto != null) {
            stmt.bindString(14, urlPhoto);
        }
 
        Boolean useExternalAccountPhoto = entity.getUseExternalAccountPhoto();
        if (useExternalAccountPhoto != null) {
            // true becomes 1 and false becomes 0.
            stmt.bindLong(15, useExternalAccountPhoto ? 1L: 0L);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the first column of this entity in the row, which lets joined queries place
        // these columns after another table's.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UtilisateurDB readEntity(Cursor cursor, int offset) {
        // This constructor takes id first, in column order. Its many String parameters are matched
        // by position, so two of them swapped would still compile, and a new column must go in at
        // its own place.
        UtilisateurDB entity = new UtilisateurDB( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // codePays
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)), // dateCreationUtilisateur
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // dateDernierCommentaire
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // gcmToken
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // photoProfilUtilisateur
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // pseudoUtilisateur
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // telephoneUtilisateur
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // idUtilisateur
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // nombreCommentaire
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // othersProperties
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // firebaseUid
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // email
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // urlPhoto
            cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0 // useExternalAccountPhoto
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UtilisateurDB entity, int offset) {
        // Overwrites every field of an existing instance from the row, so a field that is NULL in
        // the database becomes null here even if the entity held a value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCodePays(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDateCreationUtilisateur(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        entity.setDateDernierCommentaire(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setGcmToken(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPhotoProfilUtilisateur(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPseudoUtilisateur(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTelephoneUtilisateur(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIdUtilisateur(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setNombreCommentaire(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setOthersProperties(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFirebaseUid(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setEmail(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setUrlPhoto(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUseExternalAccountPhoto(cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(UtilisateurDB entity, long rowId) {
        // rowId is the value SQLite gave _id. It is written back so the entity and its row share
        // the same key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UtilisateurDB entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets AbstractDao update existing rows.
        return true;
    }
    
}

/*
 * Maps FavoriteDB objects to rows of the FAVORITE_DB SQLite table for the greenDAO AbstractDao
 * base class, which calls bindValues on writes and the readEntity and readKey methods on loads. A
 * field's ordinal in Properties fixes its column in the CREATE TABLE statement, its bind index
 * (ordinal plus one) and its cursor offset, so adding or reordering a field means changing all
 * four places together. Besides the row key, idServiceProvider and serverFavoriteId are nullable
 * Long columns stored as INTEGER, and dateCreation is stored as epoch milliseconds.
 */
package com.raldadex.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.raldadex.entities.FavoriteDB;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

/** 
 * <b>DAO</b> for table "FAVORITE_DB".
*/
public class FavoriteDBDao extends AbstractDao<FavoriteDB, Long> {

    /**
     * Repeated as a literal in createTable and dropTable; a table rename must change all three.
     */
    public static final String TABLENAME = "FAVORITE_DB";

    /**
     * Properties of entity FavoriteDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key; the remaining six fields are ordinary columns numbered 1
         * to 6.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property idServiceProvider = new Property(1, Long.class, "idServiceProvider", false, "ID_SERVICE_PROVIDER");
        public final static Property dateCreation = new Property(2, Date.class, "dateCreation", false, "DATE_CREATION");
        public final static Property etat = new Property(3, String.class, "etat", false, "ETAT");
        public final static Property contentJson = new Property(4, String.class, "contentJson", false, "CONTENT_JSON");
        public final static Property topic = new Property(5, String.class, "topic", false, "TOPIC");
        /**
         * A second Long identifier kept separate from the local "_id"; the code treats it as an
         * ordinary nullable column.
         */
        public final static Property serverFavoriteId = new Property(6, Long.class, "serverFavoriteId", false, "SERVER_FAVORITE_ID");
    }


    /**
     * Passes both to AbstractDao, which takes the table's column and statement setup from config.
     */
    public FavoriteDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The trailing space keeps "IF NOT EXISTS" apart from the quoted table name.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" as INTEGER PRIMARY KEY aliases the SQLite rowid, so inserting without an id bound
        // makes SQLite assign one.
        db.execSQL("CREATE TABLE " + constraint + "\"FAVORITE_DB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ID_SERVICE_PROVIDER\" INTEGER," + // 1: idServiceProvider
                "\"DATE_CREATION\" INTEGER," + // 2: dateCreation
                "\"ETAT\" TEXT," + // 3: etat
                "\"CONTENT_JSON\" TEXT," + // 4: contentJson
                "\"TOPIC\" TEXT," + // 5: topic
                "\"SERVER_FAVORITE_ID\" INTEGER);"); // 6: serverFavoriteId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FAVORITE_DB\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, FavoriteDB entity) {
        // Needed because the statement is reused and null fields skip binding; otherwise a value
        // from the previous entity would be written, whereas cleared parameters are NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long idServiceProvider = entity.getIdServiceProvider();
        if (idServiceProvider != null) {
            stmt.bindLong(2, idServiceProvider);
        }
 
        Date dateCreation = entity.getDateCreation();
        if (dateCreation != null) {
            // Stored as milliseconds since the epoch, e.g. a Date 2000 ms after the epoch becomes
            // 2000.
            stmt.bindLong(3, dateCreation.getTime());
        }
 
        String etat = entity.getEtat();
        if (etat != null) {
            stmt.bindString(4, etat);
        }
 
        String contentJson = entity.getContentJson();
        if (contentJson != null) {
            stmt.bindString(5, contentJson);
        }
 
        String topic = entity.getTopic();
        if (topic != null) {
            stmt.bindString(6, topic);
        }
 
        Long serverFavoriteId = entity.getServerFavoriteId();
        if (serverFavoriteId != null) {
            // Bind index is ordinal plus one: serverFavoriteId has ordinal 6 and binds at 7.
            stmt.bindLong(7, serverFavoriteId);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets the entity's columns sit after other columns in a joined row; the key is at
        // offset itself.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FavoriteDB readEntity(Cursor cursor, int offset) {
        // Columns are read in table order from offset, so with offset 3 the serverFavoriteId
        // column is cursor column 9; NULL yields null.
        FavoriteDB entity = new FavoriteDB( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // idServiceProvider
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)), // dateCreation
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // etat
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // contentJson
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // topic
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6) // serverFavoriteId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FavoriteDB entity, int offset) {
        // Refills an existing instance, setting all seven fields and writing null wherever the
        // column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIdServiceProvider(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setDateCreation(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        entity.setEtat(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContentJson(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTopic(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setServerFavoriteId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(FavoriteDB entity, long rowId) {
        // rowId is the key SQLite gave the inserted row; storing it lets later updates and deletes
        // find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FavoriteDB entity) {
        // A null entity yields a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}

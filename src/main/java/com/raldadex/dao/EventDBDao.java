/*
 * Maps EventDB objects to rows of the EVENT_DB SQLite table for the greenDAO AbstractDao base
 * class, which calls the methods below when it inserts, loads or refreshes entities. Four things
 * must stay in step: the Properties ordinals, the CREATE TABLE column order, the bind indices
 * (ordinal plus one) and the cursor offsets. Dates are stored as INTEGER milliseconds since the
 * epoch, and the Long id column is the key.
 */
package com.raldadex.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.raldadex.entities.EventDB;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

/** 
 * <b>DAO</b> for table "EVENT_DB".
*/
public class EventDBDao extends AbstractDao<EventDB, Long> {

    /**
     * The same name is written as a literal in createTable and dropTable, so renaming the table
     * means changing all three.
     */
    public static final String TABLENAME = "EVENT_DB";

    /**
     * Properties of entity EventDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name;
         * ordinal 0 is the only key.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property etat = new Property(1, String.class, "etat", false, "ETAT");
        public final static Property dateCreation = new Property(2, Date.class, "dateCreation", false, "DATE_CREATION");
        public final static Property content = new Property(3, String.class, "content", false, "CONTENT");
    }


    public EventDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // As an INTEGER PRIMARY KEY, "_id" is an alias for the SQLite rowid, so an insert with no
        // id bound lets SQLite choose the key.
        db.execSQL("CREATE TABLE " + constraint + "\"EVENT_DB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ETAT\" TEXT," + // 1: etat
                "\"DATE_CREATION\" INTEGER," + // 2: dateCreation
                "\"CONTENT\" TEXT);"); // 3: content
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EVENT_DB\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EventDB entity) {
        // The statement is reused and null fields skip binding below, so without this an earlier
        // entity's value would stay bound; cleared parameters are written as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String etat = entity.getEtat();
        if (etat != null) {
            stmt.bindString(2, etat);
        }
 
        Date dateCreation = entity.getDateCreation();
        if (dateCreation != null) {
            // Example: a Date 1500 ms after the epoch is stored as 1500.
            stmt.bindLong(3, dateCreation.getTime());
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin; the key is the first of
        // them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EventDB readEntity(Cursor cursor, int offset) {
        // Reads columns in CREATE TABLE order from offset, so with offset 2 the content column is
        // cursor column 5; NULL becomes a null field.
        EventDB entity = new EventDB( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // etat
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)), // dateCreation
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // content
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EventDB entity, int offset) {
        // Sets every field of the given instance, writing null where the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEtat(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDateCreation(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EventDB entity, long rowId) {
        // rowId is the "_id" SQLite used for the new row, copied back so the entity carries its
        // key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EventDB entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returns true because readEntity with an existing instance and updateKeyAfterInsert both
        // change the entity through its setters.
        return true;
    }
    
}

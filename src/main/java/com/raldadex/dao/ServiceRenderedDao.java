/*
 * Maps ServiceRendered objects to rows of a five-column SQLite table through greenDAO's
 * AbstractDao, which calls these hooks whenever it writes or loads an entity. createTable and
 * dropTable build and remove the table. bindValues fills an insert or update statement, readKey
 * and the two readEntity methods turn a cursor row back into an entity, and updateKeyAfterInsert
 * writes the new row id back. The Properties ordinals, the CREATE TABLE column order, the bind
 * indexes (ordinal plus one) and the cursor offsets must all stay in step.
 */
package com.raldadex.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.raldadex.entities.ServiceRendered;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

/** 
 * <b>DAO</b> for table "SERVICE_RENDERED".
*/
public class ServiceRenderedDao extends AbstractDao<ServiceRendered, Long> {

    public static final String TABLENAME = "SERVICE_RENDERED";

    /**
     * Properties of entity ServiceRendered.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 maps to "_id", the column name Android cursor adapters expect, and true marks
         * it as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ServiceName = new Property(1, String.class, "serviceName", false, "SERVICE_NAME");
        public final static Property ServiceNameASCII = new Property(2, String.class, "serviceNameASCII", false, "SERVICE_NAME_ASCII");
        public final static Property Lang = new Property(3, String.class, "lang", false, "LANG");
        /**
         * Dates are held as milliseconds in an INTEGER column, not as text.
         */
        public final static Property DateAddedService = new Property(4, Date.class, "dateAddedService", false, "DATE_ADDED_SERVICE");
    }


    public ServiceRenderedDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring _id as INTEGER PRIMARY KEY makes it SQLite's rowid, so when a row is inserted
        // with no id, SQLite assigns one.
        db.execSQL("CREATE TABLE " + constraint + "\"SERVICE_RENDERED\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SERVICE_NAME\" TEXT," + // 1: serviceName
                "\"SERVICE_NAME_ASCII\" TEXT," + // 2: serviceNameASCII
                "\"LANG\" TEXT," + // 3: lang
                "\"DATE_ADDED_SERVICE\" INTEGER);"); // 4: dateAddedService
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SERVICE_RENDERED\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ServiceRendered entity) {
        // The statement is reused from one entity to the next. Clearing it first makes each null
        // field skipped below go in as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String serviceName = entity.getServiceName();
        if (serviceName != null) {
            stmt.bindString(2, serviceName);
        }
 
        String serviceNameASCII = entity.getServiceNameASCII();
        if (serviceNameASCII != null) {
            stmt.bindString(3, serviceNameASCII);
        }
 
        String lang = entity.getLang();
        if (lang != null) {
            stmt.bindString(4, lang);
        }
 
        Date dateAddedService = entity.getDateAddedService();
        if (dateAddedService != null) {
            // getTime gives milliseconds since the epoch, so a Date one second after the epoch is
            // stored as 1000.
            stmt.bindLong(5, dateAddedService.getTime());
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, so the same code works when they
        // follow another table's columns in a joined query.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ServiceRendered readEntity(Cursor cursor, int offset) {
        // The constructor takes id last, unlike the column order. Its arguments are matched by
        // position, so id stays at the end here.
        ServiceRendered entity = new ServiceRendered( //
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // serviceName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // serviceNameASCII
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // lang
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // dateAddedService
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ServiceRendered entity, int offset) {
        // Refreshes an existing instance in place, field by field, and an SQL NULL turns into
        // null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setServiceName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setServiceNameASCII(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLang(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDateAddedService(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ServiceRendered entity, long rowId) {
        // Because _id is the rowid, the rowId that SQLite returns from the insert is the new key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ServiceRendered entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets AbstractDao update existing rows of this table.
        return true;
    }
    
}

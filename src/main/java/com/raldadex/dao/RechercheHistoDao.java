/*
 * Maps RechercheHisto objects to rows of the RECHERCHE_HISTO SQLite table for the greenDAO
 * AbstractDao base class, which calls bindValues on writes and the readEntity and readKey methods
 * on loads. Two of the five fields are Dates, both stored as INTEGER milliseconds since the epoch,
 * so they sort and compare numerically in queries; mots and mots_normalise are TEXT. Each field's
 * ordinal in Properties fixes its CREATE TABLE position, its bind index (ordinal plus one) and its
 * cursor offset, and these must be changed together.
 */
package com.raldadex.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.raldadex.entities.RechercheHisto;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

/** 
 * <b>DAO</b> for table "RECHERCHE_HISTO".
*/
public class RechercheHistoDao extends AbstractDao<RechercheHisto, Long> {

    /**
     * Repeated as a literal in createTable and dropTable, so a rename must change all three.
     */
    public static final String TABLENAME = "RECHERCHE_HISTO";

    /**
     * Properties of entity RechercheHisto.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Constant names start with a capital, so queries use Properties.Id or Properties.Mots.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DateCreation = new Property(1, Date.class, "dateCreation", false, "DATE_CREATION");
        /**
         * A second Date beside dateCreation, also kept as epoch milliseconds; the two are
         * independent columns and nothing here relates them.
         */
        public final static Property DateDerniereRecherche = new Property(2, Date.class, "dateDerniereRecherche", false, "DATE_DERNIERE_RECHERCHE");
        public final static Property Mots = new Property(3, String.class, "mots", false, "MOTS");
        /**
         * The constant keeps the underscore of the field name, and the column is MOTS_NORMALISE.
         */
        public final static Property Mots_normalise = new Property(4, String.class, "mots_normalise", false, "MOTS_NORMALISE");
    }


    /**
     * Passes config and session to AbstractDao, which takes its table setup from config.
     */
    public RechercheHistoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The trailing space keeps "IF NOT EXISTS" apart from the quoted table name.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" as INTEGER PRIMARY KEY aliases the SQLite rowid, so leaving id null on insert lets
        // SQLite assign it.
        db.execSQL("CREATE TABLE " + constraint + "\"RECHERCHE_HISTO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"DATE_CREATION\" INTEGER," + // 1: dateCreation
                "\"DATE_DERNIERE_RECHERCHE\" INTEGER," + // 2: dateDerniereRecherche
                "\"MOTS\" TEXT," + // 3: mots
                "\"MOTS_NORMALISE\" TEXT);"); // 4: mots_normalise
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, execSQL throws if the table does not exist.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECHERCHE_HISTO\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, RechercheHisto entity) {
        // Needed because the statement is reused and null fields skip binding; without it a
        // previous entity's values would be written instead of NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Date dateCreation = entity.getDateCreation();
        if (dateCreation != null) {
            // Example: a Date 60000 ms after the epoch is stored as 60000.
            stmt.bindLong(2, dateCreation.getTime());
        }
 
        Date dateDerniereRecherche = entity.getDateDerniereRecherche();
        if (dateDerniereRecherche != null) {
            // Converted the same way as dateCreation, so both date columns share one unit.
            stmt.bindLong(3, dateDerniereRecherche.getTime());
        }
 
        String mots = entity.getMots();
        if (mots != null) {
            stmt.bindString(4, mots);
        }
 
        String mots_normalise = entity.getMots_normalise();
        if (mots_normalise != null) {
            // Bind index 5 is this field's ordinal 4 plus one, the last parameter.
            stmt.bindString(5, mots_normalise);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity begins; the key is its first column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public RechercheHisto readEntity(Cursor cursor, int offset) {
        // Reads five columns from offset in table order, so with offset 2 mots_normalise is cursor
        // column 6; NULL columns become null fields.
        RechercheHisto entity = new RechercheHisto( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // dateCreation
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)), // dateDerniereRecherche
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // mots
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // mots_normalise
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RechercheHisto entity, int offset) {
        // Refills an existing instance, setting all five fields and writing null where a column is
        // NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDateCreation(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        // Rebuilds the Date from the stored milliseconds, the reverse of getTime in bindValues.
        entity.setDateDerniereRecherche(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        entity.setMots(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMots_normalise(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(RechercheHisto entity, long rowId) {
        // rowId is the key SQLite gave the inserted row; storing it lets later updates and deletes
        // target that row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(RechercheHisto entity) {
        // Returns null for a null entity instead of throwing.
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

/*
 * Maps AvisUtilisateur entities to rows of the AVIS_UTILISATEUR SQLite table for greenDAO's
 * AbstractDao. Each of the 26 fields has a Property whose ordinal is its column position.
 * createTable lays the columns out in that order, bindValues writes field n into statement
 * parameter n+1, and both readEntity variants read field n from cursor column offset+n, so these
 * four places must change together. Dates travel as epoch milliseconds in INTEGER columns. The
 * Long _id is the row key, and greenDAO copies it back through updateKeyAfterInsert after an
 * insert.
 */
package com.raldadex.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.raldadex.entities.AvisUtilisateur;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

/** 
 * <b>DAO</b> for table "AVIS_UTILISATEUR".
*/
public class AvisUtilisateurDao extends AbstractDao<AvisUtilisateur, Long> {

    /**
     * Table name as it appears in the quoted SQL of createTable and dropTable; both methods spell
     * it out again instead of using this constant, so a rename needs all three places.
     */
    public static final String TABLENAME = "AVIS_UTILISATEUR";

    /**
     * Properties of entity AvisUtilisateur.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Property arguments are ordinal, Java type, field name, primary-key flag and column name;
         * only Id is flagged as key and it maps to the _id column. The ordinal must equal the
         * column's position in createTable and its cursor offset in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property NomActivite = new Property(1, String.class, "nomActivite", false, "NOM_ACTIVITE");
        public final static Property ServiceRendu = new Property(2, String.class, "serviceRendu", false, "SERVICE_RENDU");
        public final static Property NombreEtoiles = new Property(3, String.class, "nombreEtoiles", false, "NOMBRE_ETOILES");
        public final static Property Commentaire = new Property(4, String.class, "commentaire", false, "COMMENTAIRE");
        public final static Property CodeSecteur = new Property(5, String.class, "codeSecteur", false, "CODE_SECTEUR");
        public final static Property NomSecteurFr = new Property(6, String.class, "nomSecteurFr", false, "NOM_SECTEUR_FR");
        public final static Property NomSecteurEn = new Property(7, String.class, "nomSecteurEn", false, "NOM_SECTEUR_EN");
        public final static Property Telephone1 = new Property(8, String.class, "telephone1", false, "TELEPHONE1");
        public final static Property Telephone2 = new Property(9, String.class, "telephone2", false, "TELEPHONE2");
        public final static Property Telephone3 = new Property(10, String.class, "telephone3", false, "TELEPHONE3");
        public final static Property Tags = new Property(11, String.class, "tags", false, "TAGS");
        /**
         * Coordinates are nullable Double values kept in REAL columns, so a missing coordinate
         * stays SQL NULL instead of becoming 0.0.
         */
        public final static Property LatitudeActivite = new Property(12, Double.class, "latitudeActivite", false, "LATITUDE_ACTIVITE");
        public final static Property LongitudeActivite = new Property(13, Double.class, "longitudeActivite", false, "LONGITUDE_ACTIVITE");
        /**
         * The avis pair comes longitude first, then latitude, the reverse of the activite pair
         * above; ordinals 14 and 15, bind indices 15 and 16 and cursor offsets 14 and 15 all
         * follow this order, so it must not be swapped in only one place.
         */
        public final static Property LongitudeAvis = new Property(14, Double.class, "longitudeAvis", false, "LONGITUDE_AVIS");
        public final static Property LatitudeAvis = new Property(15, Double.class, "latitudeAvis", false, "LATITUDE_AVIS");
        /**
         * Dates are stored as the long from Date.getTime(), milliseconds since the epoch, in
         * INTEGER columns.
         */
        public final static Property DatePublication = new Property(16, Date.class, "datePublication", false, "DATE_PUBLICATION");
        public final static Property DateEnregistrement = new Property(17, Date.class, "dateEnregistrement", false, "DATE_ENREGISTREMENT");
        public final static Property EtatAvis = new Property(18, String.class, "etatAvis", false, "ETAT_AVIS");
        public final static Property Pays = new Property(19, String.class, "pays", false, "PAYS");
        public final static Property Ville = new Property(20, String.class, "ville", false, "VILLE");
        public final static Property Quartier = new Property(21, String.class, "quartier", false, "QUARTIER");
        public final static Property Image = new Property(22, String.class, "image", false, "IMAGE");
        public final static Property ServingUrl = new Property(23, String.class, "servingUrl", false, "SERVING_URL");
        /**
         * A second Long column, separate from the _id key, with no constraint in the table tying
         * the two together.
         */
        public final static Property IdServiceOnServer = new Property(24, Long.class, "idServiceOnServer", false, "ID_SERVICE_ON_SERVER");
        public final static Property UniqueUserReviewId = new Property(25, String.class, "uniqueUserReviewId", false, "UNIQUE_USER_REVIEW_ID");
    }


    /**
     * Holds no state of its own; the configuration and session are passed straight to AbstractDao.
     */
    public AvisUtilisateurDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, which in SQLite is the rowid itself, so an insert without an
        // id gets a new rowid. SERVING_URL, ID_SERVICE_ON_SERVER and UNIQUE_USER_REVIEW_ID are
        // also added by ALTER TABLE in DBHelper's onUpgrade: a fresh table gets them here, and
        // older ones get them there, so a new column needs both this list and an upgrade step.
        db.execSQL("CREATE TABLE " + constraint + "\"AVIS_UTILISATEUR\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NOM_ACTIVITE\" TEXT," + // 1: nomActivite
                "\"SERVICE_RENDU\" TEXT," + // 2: serviceRendu
                "\"NOMBRE_ETOILES\" TEXT," + // 3: nombreEtoiles
                "\"COMMENTAIRE\" TEXT," + // 4: commentaire
                "\"CODE_SECTEUR\" TEXT," + // 5: codeSecteur
                "\"NOM_SECTEUR_FR\" TEXT," + // 6: nomSecteurFr
                "\"NOM_SECTEUR_EN\" TEXT," + // 7: nomSecteurEn
                "\"TELEPHONE1\" TEXT," + // 8: telephone1
                "\"TELEPHONE2\" TEXT," + // 9: telephone2
                "\"TELEPHONE3\" TEXT," + // 10: telephone3
                "\"TAGS\" TEXT," + // 11: tags
                "\"LATITUDE_ACTIVITE\" REAL," + // 12: latitudeActivite
                "\"LONGITUDE_ACTIVITE\" REAL," + // 13: longitudeActivite
                "\"LONGITUDE_AVIS\" REAL," + // 14: longitudeAvis
                "\"LATITUDE_AVIS\" REAL," + // 15: latitudeAvis
                "\"DATE_PUBLICATION\" INTEGER," + // 16: datePublication
                "\"DATE_ENREGISTREMENT\" INTEGER," + // 17: dateEnregistrement
                "\"ETAT_AVIS\" TEXT," + // 18: etatAvis
                "\"PAYS\" TEXT," + // 19: pays
                "\"VILLE\" TEXT," + // 20: ville
                "\"QUARTIER\" TEXT," + // 21: quartier
                "\"IMAGE\" TEXT," + // 22: image
                "\"SERVING_URL\" TEXT," + // 23: servingUrl
                "\"ID_SERVICE_ON_SERVER\" INTEGER," + // 24: idServiceOnServer
                "\"UNIQUE_USER_REVIEW_ID\" TEXT);"); // 25: uniqueUserReviewId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AVIS_UTILISATEUR\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, AvisUtilisateur entity) {
        // The statement is reused across entities and null fields are skipped below. Clearing
        // first makes every unbound parameter NULL; without it, a null field would keep the
        // previous entity's value.
        stmt.clearBindings();
 
        // SQLiteStatement parameters are 1-based, so each field binds at its property ordinal plus
        // one, from id at 1 to uniqueUserReviewId at 26. A null id leaves _id unbound, hence NULL,
        // and SQLite then assigns the rowid.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String nomActivite = entity.getNomActivite();
        if (nomActivite != null) {
            stmt.bindString(2, nomActivite);
        }
 
        String serviceRendu = entity.getServiceRendu();
        if (serviceRendu != null) {
            stmt.bindString(3, serviceRendu);
        }
 
        String nombreEtoiles = entity.getNombreEtoiles();
        if (nombreEtoiles != null) {
            stmt.bindString(4, nombreEtoiles);
        }
 
        String commentaire = entity.getCommentaire();
        if (commentaire != null) {
            stmt.bindString(5, commentaire);
        }
 
        String codeSecteur = entity.getCodeSecteur();
        if (codeSecteur != null) {
            stmt.bindString(6, codeSecteur);
        }
 
        String nomSecteurFr = entity.getNomSecteurFr();
        if (nomSecteurFr != null) {
            stmt.bindString(7, nomSecteurFr);
        }
 
        String nomSecteurEn = entity.getNomSecteurEn();
        if (nomSecteurEn != null) {
            stmt.bindString(8, nomSecteurEn);
        }
 
        String telephone1 = entity.getTelephone1();
        if (telephone1 != null) {
            stmt.bindString(9, telephone1);
        }
 
        String telephone2 = entity.getTelephone2();
        if (telephone2 != null) {
            stmt.bindString(10, telephone2);
        }
 
        String telephone3 = entity.getTelephone3();
        if (telephone3 != null) {
            stmt.bindString(11, telephone3);
        }
 
        String tags = entity.getTags();
        if (tags != null) {
            stmt.bindString(12, tags);
        }
 
        // Double fields use bindDouble, so they are stored as floating point in the REAL columns.
        Double latitudeActivite = entity.getLatitudeActivite();
        if (latitudeActivite != null) {
            stmt.bindDouble(13, latitudeActivite);
        }
 
        Double longitudeActivite = entity.getLongitudeActivite();
        if (longitudeActivite != null) {
            stmt.bindDouble(14, longitudeActivite);
        }
 
        Double longitudeAvis = entity.getLongitudeAvis();
        if (longitudeAvis != null) {
            stmt.bindDouble(15, longitudeAvis);
        }
 
        Double latitudeAvis = entity.getLatitudeAvis();
        if (latitudeAvis != null) {
            stmt.bindDouble(16, latitudeAvis);
        }
 
        // A Date is reduced to getTime(). For example, a Date 1500 ms after the epoch is bound as
        // the long 1500, and readEntity rebuilds an equal Date from it.
        Date datePublication = entity.getDatePublication();
        if (datePublication != null) {
            stmt.bindLong(17, datePublication.getTime());
        }
 
        Date dateEnregistrement = entity.getDateEnregistrement();
        if (dateEnregistrement != null) {
            stmt.bindLong(18, dateEnregistrement.getTime());
        }
 
        String etatAvis = entity.getEtatAvis();
        if (etatAvis != null) {
            stmt.bindString(19, etatAvis);
        }
 
        String pays = entity.getPays();
        if (pays != null) {
            stmt.bindString(20, pays);
        }
 
        String ville = entity.getVille();
        if (ville != null) {
            stmt.bindString(21, ville);
        }
 
        String quartier = entity.getQuartier();
        if (quartier != null) {
            stmt.bindString(22, quartier);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(23, image);
        }
 
        String servingUrl = entity.getServingUrl();
        if (servingUrl != null) {
            stmt.bindString(24, servingUrl);
        }
 
        Long idServiceOnServer = entity.getIdServiceOnServer();
        if (idServiceOnServer != null) {
            stmt.bindLong(25, idServiceOnServer);
        }
 
        // This is the last parameter, 26, matching the 26 table columns; a new field would take
        // 27.
        String uniqueUserReviewId = entity.getUniqueUserReviewId();
        if (uniqueUserReviewId != null) {
            stmt.bindString(26, uniqueUserReviewId);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is this entity's first column, at offset. isNull is checked first so that a NULL
        // column gives null instead of whatever getLong would read from it.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AvisUtilisateur readEntity(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the row, so the same code reads a
        // plain query (offset 0) or a row where these columns follow others; with offset 5, id
        // comes from column 5 and uniqueUserReviewId from column 30. Each value is checked with
        // isNull so SQL NULL becomes Java null, and the arguments must keep the order of the
        // AvisUtilisateur constructor.
        AvisUtilisateur entity = new AvisUtilisateur( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // nomActivite
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // serviceRendu
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // nombreEtoiles
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // commentaire
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // codeSecteur
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // nomSecteurFr
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // nomSecteurEn
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // telephone1
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // telephone2
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // telephone3
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // tags
            cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12), // latitudeActivite
            cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13), // longitudeActivite
            cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14), // longitudeAvis
            cursor.isNull(offset + 15) ? null : cursor.getDouble(offset + 15), // latitudeAvis
            cursor.isNull(offset + 16) ? null : new java.util.Date(cursor.getLong(offset + 16)), // datePublication
            cursor.isNull(offset + 17) ? null : new java.util.Date(cursor.getLong(offset + 17)), // dateEnregistrement
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // etatAvis
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // pays
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // ville
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // quartier
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // image
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // servingUrl
            cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24), // idServiceOnServer
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25) // uniqueUserReviewId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AvisUtilisateur entity, int offset) {
        // Refills an existing instance instead of creating one. Every field is overwritten, with
        // null when its column is NULL, so nothing from the previous state survives. Offsets match
        // the constructor-based readEntity above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNomActivite(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setServiceRendu(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNombreEtoiles(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCommentaire(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCodeSecteur(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNomSecteurFr(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setNomSecteurEn(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTelephone1(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTelephone2(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTelephone3(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTags(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setLatitudeActivite(cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12));
        entity.setLongitudeActivite(cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13));
        entity.setLongitudeAvis(cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14));
        entity.setLatitudeAvis(cursor.isNull(offset + 15) ? null : cursor.getDouble(offset + 15));
        // The stored milliseconds are wrapped in a new Date on each read, so entities never share
        // a Date instance through this method.
        entity.setDatePublication(cursor.isNull(offset + 16) ? null : new java.util.Date(cursor.getLong(offset + 16)));
        entity.setDateEnregistrement(cursor.isNull(offset + 17) ? null : new java.util.Date(cursor.getLong(offset + 17)));
        entity.setEtatAvis(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setPays(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setVille(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setQuartier(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setImage(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setServingUrl(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setIdServiceOnServer(cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24));
        entity.setUniqueUserReviewId(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(AvisUtilisateur entity, long rowId) {
        // rowId is the value SQLite returned for the insert; because _id is INTEGER PRIMARY KEY it
        // equals the _id column. For example, an entity inserted with a null id into a table whose
        // largest _id is 41 typically gets 42, and storing it here lets the entity carry that key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AvisUtilisateur entity) {
        // A null entity gives a null key instead of an exception; an entity whose id was never set
        // also gives null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true allows update calls on this DAO; each update binds the full row through
        // bindValues, so all 26 columns are rewritten, not only changed ones.
        return true;
    }
    
}

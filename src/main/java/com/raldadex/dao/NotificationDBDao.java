/*
 * Maps NotificationDB objects to rows of the NOTIFICATION_DB SQLite table for the greenDAO
 * AbstractDao base class, which drives bindValues when writing and the readEntity and readKey
 * methods when loading. The table has 22 columns; each field's ordinal in Properties fixes its
 * CREATE TABLE position, its bind index (ordinal plus one) and its cursor offset, and these must
 * change together. Only dateReception is a Date, stored as INTEGER epoch milliseconds;
 * dateCreationSt and every other field are TEXT and pass through as strings unchanged. The Long id
 * column is the key, filled in by SQLite on insert when left null.
 */
package com.raldadex.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.raldadex.entities.NotificationDB;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

/** 
 * <b>DAO</b> for table "NOTIFICATION_DB".
*/
public class NotificationDBDao extends AbstractDao<NotificationDB, Long> {

    /**
     * Repeated as a literal in createTable and dropTable, so a table rename must change all three
     * places.
     */
    public static final String TABLENAME = "NOTIFICATION_DB";

    /**
     * Properties of entity NotificationDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Constant names here start with a capital, so queries write Properties.Id or
         * Properties.Title, unlike DAOs whose constants are lower-case.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * A real Date, stored as epoch milliseconds and comparable numerically in queries.
         */
        public final static Property DateReception = new Property(1, Date.class, "dateReception", false, "DATE_RECEPTION");
        /**
         * Held as a String in a TEXT column; no date conversion is done on write or read, so
         * queries compare it as text.
         */
        public final static Property DateCreationSt = new Property(2, String.class, "dateCreationSt", false, "DATE_CREATION_ST");
        public final static Property Type = new Property(3, String.class, "type", false, "TYPE");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property Message = new Property(5, String.class, "message", false, "MESSAGE");
        public final static Property Comment = new Property(6, String.class, "comment", false, "COMMENT");
        public final static Property Rate = new Property(7, String.class, "rate", false, "RATE");
        public final static Property Image = new Property(8, String.class, "image", false, "IMAGE");
        public final static Property Content = new Property(9, String.class, "content", false, "CONTENT");
        public final static Property Status = new Property(10, String.class, "status", false, "STATUS");
        public final static Property TitleFr = new Property(11, String.class, "titleFr", false, "TITLE_FR");
        public final static Property TitleEn = new Property(12, String.class, "titleEn", false, "TITLE_EN");
        public final static Property MessageFr = new Property(13, String.class, "messageFr", false, "MESSAGE_FR");
        public final static Property MessageEn = new Property(14, String.class, "messageEn", false, "MESSAGE_EN");
        public final static Property ImageV2 = new Property(15, String.class, "imageV2", false, "IMAGE_V2");
        public final static Property ActionType = new Property(16, String.class, "actionType", false, "ACTION_TYPE");
        public final static Property ActionUrl = new Property(17, String.class, "actionUrl", false, "ACTION_URL");
        public final static Property TextButtonFr = new Property(18, String.class, "textButtonFr", false, "TEXT_BUTTON_FR");
        public final static Property TextButtonEn = new Property(19, String.class, "textButtonEn", false, "TEXT_BUTTON_EN");
        /**
         * Stored as TEXT even though it is an identifier, so it is bound and read with the string
         * methods.
         */
        public final static Property IdUser = new Property(20, String.class, "idUser", false, "ID_USER");
        /**
         * Last ordinal, 21; the table therefore has 22 columns and bind indices run 1 to 22.
         */
        public final static Property NotifVersion = new Property(21, String.class, "notifVersion", false, "NOTIF_VERSION");
    }


    /**
     * Hands config and session to AbstractDao, which reads the table's column and statement setup
     * from config.
     */
    public NotificationDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The trailing space keeps the clause separate from the quoted table name that follows.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" as INTEGER PRIMARY KEY aliases the SQLite rowid, so an insert with no id bound
        // gets a key from SQLite; the column list must match the ordinals in Properties.
        db.execSQL("CREATE TABLE " + constraint + "\"NOTIFICATION_DB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"DATE_RECEPTION\" INTEGER," + // 1: dateReception
                "\"DATE_CREATION_ST\" TEXT," + // 2: dateCreationSt
                "\"TYPE\" TEXT," + // 3: type
                "\"TITLE\" TEXT," + // 4: title
                "\"MESSAGE\" TEXT," + // 5: message
                "\"COMMENT\" TEXT," + // 6: comment
                "\"RATE\" TEXT," + // 7: rate
                "\"IMAGE\" TEXT," + // 8: image
                "\"CONTENT\" TEXT," + // 9: content
                "\"STATUS\" TEXT," + // 10: status
                "\"TITLE_FR\" TEXT," + // 11: titleFr
                "\"TITLE_EN\" TEXT," + // 12: titleEn
                "\"MESSAGE_FR\" TEXT," + // 13: messageFr
                "\"MESSAGE_EN\" TEXT," + // 14: messageEn
                "\"IMAGE_V2\" TEXT," + // 15: imageV2
                "\"ACTION_TYPE\" TEXT," + // 16: actionType
                "\"ACTION_URL\" TEXT," + // 17: actionUrl
                "\"TEXT_BUTTON_FR\" TEXT," + // 18: textButtonFr
                "\"TEXT_BUTTON_EN\" TEXT," + // 19: textButtonEn
                "\"ID_USER\" TEXT," + // 20: idUser
                "\"NOTIF_VERSION\" TEXT);"); // 21: notifVersion
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, execSQL throws when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTIFICATION_DB\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, NotificationDB entity) {
        // The statement is reused between entities, and every null field below is skipped rather
        // than bound, so clearing first is what makes those columns NULL instead of keeping an
        // earlier entity's values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Left unbound when id is null, so SQLite assigns the key; a non-null id writes that
            // exact key.
            stmt.bindLong(1, id);
        }
 
        Date dateReception = entity.getDateReception();
        if (dateReception != null) {
            // Example: a Date 86400000 ms after the epoch is stored as 86400000.
            stmt.bindLong(2, dateReception.getTime());
        }
 
        String dateCreationSt = entity.getDateCreationSt();
        if (dateCreationSt != null) {
            // Bound as plain text; unlike dateReception, nothing converts it to milliseconds.
            stmt.bindString(3, dateCreationSt);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(6, message);
        }
 
        String comment = entity.getComment();
        if (comment != null) {
            stmt.bindString(7, comment);
        }
 
        String rate = entity.getRate();
        if (rate != null) {
            stmt.bindString(8, rate);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(9, image);
        }
 
        String content = entity.getContent();
        if (content != null) {
            // Bind index 10 is the content column's ordinal 9 plus one.
            stmt.bindString(10, content);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(11, status);
        }
 
        String titleFr = entity.getTitleFr();
        if (titleFr != null) {
            stmt.bindString(12, titleFr);
        }
 
        String titleEn = entity.getTitleEn();
        if (titleEn != null) {
            stmt.bindString(13, titleEn);
        }
 
        String messageFr = entity.getMessageFr();
        if (messageFr != null) {
            stmt.bindString(14, messageFr);
        }
 
        String messageEn = entity.getMessageEn();
        if (messageEn != null) {
            stmt.bindString(15, messageEn);
        }
 
        String imageV2 = entity.getImageV2();
        if (imageV2 != null) {
            stmt.bindString(16, imageV2);
        }
 
        String actionType = entity.getActionType();
        if (actionType != null) {
            stmt.bindString(17, actionType);
        }
 
        String actionUrl = entity.getActionUrl();
        if (actionUrl != null) {
            stmt.bindString(18, actionUrl);
        }
 
        String textButtonFr = entity.getTextButtonFr();
        if (textButtonFr != null) {
            stmt.bindString(19, textButtonFr);
        }
 
        String textButtonEn = entity.getTextButtonEn();
        if (textButtonEn != null) {
            stmt.bindString(20, textButtonEn);
        }
 
        String idUser = entity.getIdUser();
        if (idUser != null) {
            stmt.bindString(21, idUser);
        }
 
        String notifVersion = entity.getNotifVersion();
        if (notifVersion != null) {
            // The last parameter: notifVersion has ordinal 21 and binds at 22.
            stmt.bindString(22, notifVersion);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; the key is the first of
        // them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public NotificationDB readEntity(Cursor cursor, int offset) {
        // Reads 22 columns in table order starting at offset, so with offset 0 notifVersion is
        // column 21 and with offset 5 it is column 26; each NULL column becomes a null field.
        NotificationDB entity = new NotificationDB( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // dateReception
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // dateCreationSt
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // message
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // comment
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // rate
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // image
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // content
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // status
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // titleFr
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // titleEn
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // messageFr
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // messageEn
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // imageV2
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // actionType
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // actionUrl
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // textButtonFr
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // textButtonEn
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // idUser
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21) // notifVersion
        );
        // Returns a new instance; the overload below fills an existing one instead.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, NotificationDB entity, int offset) {
        // Refills an existing instance in the same column order, setting all 22 fields and writing
        // null where the column is NULL, so old values do not survive.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // The stored milliseconds are turned back into a Date, the reverse of getTime in
        // bindValues.
        entity.setDateReception(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setDateCreationSt(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMessage(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setComment(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRate(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setImage(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setContent(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setStatus(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTitleFr(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTitleEn(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setMessageFr(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setMessageEn(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setImageV2(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setActionType(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setActionUrl(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setTextButtonFr(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setTextButtonEn(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setIdUser(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        // Final column, offset plus 21, matching the last bind index of 22.
        entity.setNotifVersion(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(NotificationDB entity, long rowId) {
        // rowId is the key SQLite used for the new row; copying it into the entity lets later
        // update and delete calls find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(NotificationDB entity) {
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
        // True because this entity is changed in place, both by the refilling readEntity and by
        // updateKeyAfterInsert.
        return true;
    }
    
}

/*
 * Maps MessageIM objects to rows of the MESSAGE_IM table for greenDAO. Six columns keep one fixed
 * order across the CREATE TABLE statement, the Properties ordinals, the 1-based indexes in
 * bindValues and the offset reads in both readEntity methods, so adding a column means editing
 * each of them. bindValues copies an entity into a prepared statement, and readEntity builds a new
 * entity or refills an existing one from a cursor row. After an insert, updateKeyAfterInsert
 * writes the rowid that SQLite assigned back into the entity as its key.
 */
package com.elvolor.house.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "MESSAGE_IM".
 */
public class MessageDao extends AbstractDao<MessageIM, Long> {

    public static final String TABLENAME = "MESSAGE_IM";

    /**
     * Properties of entity MessageIM.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is flagged as the primary key and maps to the _id column, so queries and
         * getKey use the same value.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Mid = new Property(1, String.class, "mid", false, "MID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Text = new Property(3, String.class, "text", false, "TEXT");
        public final static Property Content = new Property(4, String.class, "content", false, "CONTENT");
        /**
         * isLooked is a String stored as TEXT rather than a boolean, so callers must compare
         * string values.
         */
        public final static Property IsLooked = new Property(5, String.class, "isLooked", false, "IS_LOOKED");
    };


    public MessageDao(DaoConfig config) {
        super(config);
    }

    public MessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, which in SQLite makes it the rowid: an insert with a NULL id
        // gets the next free rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE_IM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"MID\" TEXT," + // 1: mid
                "\"TITLE\" TEXT," + // 2: title
                "\"TEXT\" TEXT," + // 3: text
                "\"CONTENT\" TEXT," + // 4: content
                "\"IS_LOOKED\" TEXT);"); // 5: isLooked
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE_IM\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, MessageIM entity) {
        // greenDAO reuses statements, so old bindings are cleared first; without this, a null
        // field would keep the value bound for the previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, which SQLite reads as NULL, so the insert gets a
        // fresh rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String mid = entity.getMid();
        // Each statement index is the Properties ordinal plus one: mid has ordinal 1 and is bound
        // at index 2.
        if (mid != null) {
            stmt.bindString(2, mid);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String text = entity.getText();
        if (text != null) {
            stmt.bindString(4, text);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }

        String isLooked = entity.getIsLooked();
        if (isLooked != null) {
            stmt.bindString(6, isLooked);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block; offset lets the block start later in
        // a joined row, so offset 3 reads column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public MessageIM readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first because Cursor.getLong returns 0 for NULL,
        // which would turn a missing id into key 0.
        MessageIM entity = new MessageIM( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // text
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // content
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // isLooked
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MessageIM entity, int offset) {
        // Refills an existing object in place rather than allocating a new one; any NULL column
        // sets the matching field back to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setText(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsLooked(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(MessageIM entity, long rowId) {
        // rowId is the value SQLite returned for this insert, so afterwards the entity and its row
        // share the same key.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(MessageIM entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update and refresh on MessageIM, which has a setter for
        // every column.
        return true;
    }

}

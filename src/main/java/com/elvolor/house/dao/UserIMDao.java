/*
 * Maps UserIM objects to rows of the USER_IM table for greenDAO. The four columns keep one order
 * across the CREATE TABLE statement, the Properties ordinals, the 1-based bind indexes and the
 * offset reads, so a new column must be added to each of them. Writes go through bindValues into a
 * reused statement. Reads come back through readEntity, which either builds a new UserIM or
 * overwrites an existing one. The rowid from each insert is copied back into the entity's id.
 */
package com.elvolor.house.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "USER_IM".
 */
public class UserIMDao extends AbstractDao<UserIM, Long> {

    public static final String TABLENAME = "USER_IM";

    /**
     * Properties of entity UserIM.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only primary-key property; the _id column it names is the rowid alias created below.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Username = new Property(1, String.class, "username", false, "USERNAME");
        public final static Property Nick = new Property(2, String.class, "nick", false, "NICK");
        public final static Property Avatar = new Property(3, String.class, "avatar", false, "AVATAR");
    };


    public UserIMDao(DaoConfig config) {
        super(config);
    }

    public UserIMDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is INTEGER PRIMARY KEY, inserting a row whose id is NULL lets SQLite choose
        // the key.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_IM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"USERNAME\" TEXT," + // 1: username
                "\"NICK\" TEXT," + // 2: nick
                "\"AVATAR\" TEXT);"); // 3: avatar
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_IM\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, UserIM entity) {
        // Clearing first matters because a null field skips its bind; a stale value from the
        // previous entity would otherwise be written.
        stmt.clearBindings();

        Long id = entity.getId();
        // With the id unbound, SQLite treats parameter 1 as NULL and assigns a new rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String username = entity.getUsername();
        // Index 2 is ordinal 1 plus one; nick and avatar follow the same rule at 3 and 4.
        if (username != null) {
            stmt.bindString(2, username);
        }

        String nick = entity.getNick();
        if (nick != null) {
            stmt.bindString(3, nick);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(4, avatar);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key at offset + 0; in a join where this table's columns start at column 4,
        // offset is 4.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public UserIM readEntity(Cursor cursor, int offset) {
        // isNull is checked before every get because getLong and getString do not return null for
        // SQL NULL in every case; getLong gives 0.
        UserIM entity = new UserIM( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // username
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nick
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // avatar
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserIM entity, int offset) {
        // Overwrites every field of the given object, so a NULL column clears a value the object
        // held before.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUsername(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNick(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAvatar(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(UserIM entity, long rowId) {
        // rowId comes from the insert itself, which keeps the object's id and the stored row in
        // step.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(UserIM entity) {
        // A null entity returns a null key rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // true allows update calls on UserIM rows; all four columns have setters.
        return true;
    }

}

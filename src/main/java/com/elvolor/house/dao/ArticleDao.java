/*
 * Maps Article objects to rows of an SQLite table through greenDAO's AbstractDao, keyed by a Long
 * stored in the _id column. Properties gives each mapped column an ordinal, a Java type, a
 * property name and a column name. createTable declares the columns in that order, bindValues
 * writes an entity into a statement at ordinal plus one, and both readEntity methods read a cursor
 * row by ordinal from a starting offset. These four lists must keep the same order, because the
 * code here reaches columns only by position. After an insert, the row id returned by SQLite
 * becomes the entity's id.
 */
package com.elvolor.house.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.elvolor.house.entity.Article;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "ARTICLE".
 * Article has no accessors for modelid, order, type, city, infosource and num, so those are not
 * stored (read back as null).
 */
public class ArticleDao extends AbstractDao<Article, Long> {

    /**
     * The same name appears quoted in the statements that createTable and dropTable build.
     */
    public static final String TABLENAME = "ARTICLE";

    /**
     * Properties of entity Article.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, property name, primary-key flag and column name.
         * The ordinal is the cursor column index relative to the offset, and the statement
         * parameter is one higher. _id is also the column name that Android's CursorAdapter
         * requires.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Articleid = new Property(1, String.class, "articleid", false, "ARTICLEID");
        public final static Property Classname = new Property(2, String.class, "classname", false, "CLASSNAME");
        public final static Property Classid = new Property(3, String.class, "classid", false, "CLASSID");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property Subtitle = new Property(5, String.class, "subtitle", false, "SUBTITLE");
        public final static Property Content = new Property(6, String.class, "content", false, "CONTENT");
        public final static Property Articletype = new Property(7, String.class, "articletype", false, "ARTICLETYPE");
        public final static Property State = new Property(8, String.class, "state", false, "STATE");
        public final static Property Visitnum = new Property(9, String.class, "visitnum", false, "VISITNUM");
        public final static Property Author = new Property(10, String.class, "author", false, "AUTHOR");
        public final static Property Createtime = new Property(11, String.class, "createtime", false, "CREATETIME");
        public final static Property Publishtime = new Property(12, String.class, "publishtime", false, "PUBLISHTIME");
        public final static Property Keyword = new Property(13, String.class, "keyword", false, "KEYWORD");
        public final static Property Digest = new Property(14, String.class, "digest", false, "DIGEST");
        public final static Property Recommend = new Property(15, String.class, "recommend", false, "RECOMMEND");
        public final static Property Sltimg = new Property(16, String.class, "sltimg", false, "SLTIMG");
        public final static Property Stick = new Property(17, String.class, "stick", false, "STICK");
        /**
         * Zaction follows stick with no gap, so the ordinals run from 0 to 37 without holes and
         * the table has 38 columns.
         */
        public final static Property Zaction = new Property(18, String.class, "zaction", false, "ZACTION");
        public final static Property Caction = new Property(19, String.class, "caction", false, "CACTION");
        public final static Property Filename = new Property(20, String.class, "filename", false, "FILENAME");
        public final static Property Trueviews = new Property(21, String.class, "trueviews", false, "TRUEVIEWS");
        public final static Property Falseviews = new Property(22, String.class, "falseviews", false, "FALSEVIEWS");
        public final static Property Rand = new Property(23, String.class, "rand", false, "RAND");
        public final static Property Newslb = new Property(24, String.class, "newslb", false, "NEWSLB");
        /**
         * The only camel-case property name; its column gets an underscore, giving IS_READ.
         */
        public final static Property IsRead = new Property(25, String.class, "isRead", false, "IS_READ");
        public final static Property Zbstate = new Property(26, String.class, "zbstate", false, "ZBSTATE");
        public final static Property Opttime = new Property(27, String.class, "opttime", false, "OPTTIME");
        /**
         * A primitive long, so the column is NOT NULL and both binding and reading skip the null
         * check.
         */
        public final static Property Opttime_new = new Property(28, long.class, "opttime_new", false, "OPTTIME_NEW");
        public final static Property Mid = new Property(29, String.class, "mid", false, "MID");
        public final static Property Isaction = new Property(30, String.class, "isaction", false, "ISACTION");
        public final static Property Cid = new Property(31, String.class, "cid", false, "CID");
        public final static Property Ltime = new Property(32, String.class, "ltime", false, "LTIME");
        public final static Property Collecttype = new Property(33, String.class, "collecttype", false, "COLLECTTYPE");
        public final static Property Remark = new Property(34, String.class, "remark", false, "REMARK");
        public final static Property Url = new Property(35, String.class, "url", false, "URL");
        public final static Property Nid = new Property(36, String.class, "nid", false, "NID");
        /**
         * The only Integer property, stored in an INTEGER column that allows NULL.
         */
        public final static Property Isad = new Property(37, Integer.class, "isad", false, "ISAD");
    };


    public ArticleDao(DaoConfig config) {
        super(config);
    }

    /**
     * Takes the owning DaoSession along with the table configuration.
     */
    public ArticleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists, the statement does nothing when the table already exists, so it can
        // run against a database that already has it.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is declared INTEGER PRIMARY KEY, which SQLite makes an alias of the row id, so an
        // insert with no id bound gets a fresh one. The column order here matches the Properties
        // ordinals, ending with ISAD as column 37.
        db.execSQL("CREATE TABLE " + constraint + "\"ARTICLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"ARTICLEID\" TEXT," + // 1: articleid
                "\"CLASSNAME\" TEXT," + // 2: classname
                "\"CLASSID\" TEXT," + // 3: classid
                "\"TITLE\" TEXT," + // 4: title
                "\"SUBTITLE\" TEXT," + // 5: subtitle
                "\"CONTENT\" TEXT," + // 6: content
                "\"ARTICLETYPE\" TEXT," + // 7: articletype
                "\"STATE\" TEXT," + // 8: state
                "\"VISITNUM\" TEXT," + // 9: visitnum
                "\"AUTHOR\" TEXT," + // 10: author
                "\"CREATETIME\" TEXT," + // 11: createtime
                "\"PUBLISHTIME\" TEXT," + // 12: publishtime
                "\"KEYWORD\" TEXT," + // 13: keyword
                "\"DIGEST\" TEXT," + // 14: digest
                "\"RECOMMEND\" TEXT," + // 15: recommend
                "\"SLTIMG\" TEXT," + // 16: sltimg
                "\"STICK\" TEXT," + // 17: stick
                "\"ZACTION\" TEXT," + // 18: zaction
                "\"CACTION\" TEXT," + // 19: caction
                "\"FILENAME\" TEXT," + // 20: filename
                "\"TRUEVIEWS\" TEXT," + // 21: trueviews
                "\"FALSEVIEWS\" TEXT," + // 22: falseviews
                "\"RAND\" TEXT," + // 23: rand
                "\"NEWSLB\" TEXT," + // 24: newslb
                "\"IS_READ\" TEXT," + // 25: isRead
                "\"ZBSTATE\" TEXT," + // 26: zbstate
                "\"OPTTIME\" TEXT," + // 27: opttime
                "\"OPTTIME_NEW\" INTEGER NOT NULL," + // 28: opttime_new
                "\"MID\" TEXT," + // 29: mid
                "\"ISACTION\" TEXT," + // 30: isaction
                "\"CID\" TEXT," + // 31: cid
                "\"LTIME\" TEXT," + // 32: ltime
                "\"COLLECTTYPE\" TEXT," + // 33: collecttype
                "\"REMARK\" TEXT," + // 34: remark
                "\"URL\" TEXT," + // 35: url
                "\"NID\" TEXT," + // 36: nid
                "\"ISAD\" INTEGER);"); // 37: isad
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table makes execSQL throw an SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ARTICLE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Article entity) {
        // clearBindings resets every parameter to NULL. A field skipped below because it is null
        // therefore stores NULL, not a value bound earlier on the same statement.
        stmt.clearBindings();

        // A null id leaves _id NULL, and SQLite assigns the next row id. A non-null id is inserted
        // as given, and a plain INSERT then fails on the key constraint if that _id already
        // exists.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String articleid = entity.getArticleid();
        if (articleid != null) {
            // SQLite parameter indexes start at 1, so articleid, ordinal 1, binds to parameter 2.
            // Every bind below keeps that shift of one.
            stmt.bindString(2, articleid);
        }

        String classname = entity.getClassname();
        if (classname != null) {
            stmt.bindString(3, classname);
        }

        String classid = entity.getClassid();
        if (classid != null) {
            stmt.bindString(4, classid);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }

        String subtitle = entity.getSubtitle();
        if (subtitle != null) {
            stmt.bindString(6, subtitle);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }

        String articletype = entity.getArticletype();
        if (articletype != null) {
            stmt.bindString(8, articletype);
        }

        String state = entity.getState();
        if (state != null) {
            stmt.bindString(9, state);
        }

        // Stored as TEXT, so ordering by this column compares strings: "9" sorts after "10".
        String visitnum = entity.getVisitnum();
        if (visitnum != null) {
            stmt.bindString(10, visitnum);
        }

        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(11, author);
        }

        String createtime = entity.getCreatetime();
        if (createtime != null) {
            stmt.bindString(12, createtime);
        }

        // Times are stored as TEXT, so ORDER BY and range queries on these columns compare
        // strings, not dates.
        String publishtime = entity.getPublishtime();
        if (publishtime != null) {
            stmt.bindString(13, publishtime);
        }

        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(14, keyword);
        }

        String digest = entity.getDigest();
        if (digest != null) {
            stmt.bindString(15, digest);
        }

        String recommend = entity.getRecommend();
        if (recommend != null) {
            stmt.bindString(16, recommend);
        }

        String sltimg = entity.getSltimg();
        if (sltimg != null) {
            stmt.bindString(17, sltimg);
        }

        // Stick is parameter 18 and zaction is parameter 19. This follows the table rather than
        // the Article constructor, which takes other arguments between the two.
        String stick = entity.getStick();
        if (stick != null) {
            stmt.bindString(18, stick);
        }

        String zaction = entity.getZaction();
        if (zaction != null) {
            stmt.bindString(19, zaction);
        }

        String caction = entity.getCaction();
        if (caction != null) {
            stmt.bindString(20, caction);
        }

        String filename = entity.getFilename();
        if (filename != null) {
            stmt.bindString(21, filename);
        }

        String trueviews = entity.getTrueviews();
        if (trueviews != null) {
            stmt.bindString(22, trueviews);
        }

        String falseviews = entity.getFalseviews();
        if (falseviews != null) {
            stmt.bindString(23, falseviews);
        }

        String rand = entity.getRand();
        if (rand != null) {
            stmt.bindString(24, rand);
        }

        String newslb = entity.getNewslb();
        if (newslb != null) {
            stmt.bindString(25, newslb);
        }

        // Text, like every property except id, opttime_new and isad.
        String isRead = entity.getIsRead();
        if (isRead != null) {
            stmt.bindString(26, isRead);
        }

        String zbstate = entity.getZbstate();
        if (zbstate != null) {
            stmt.bindString(27, zbstate);
        }

        // opttime is stored as text and may be NULL. The long property opttime_new is bound next,
        // as parameter 29.
        String opttime = entity.getOpttime();
        if (opttime != null) {
            stmt.bindString(28, opttime);
        }
        // Parameter 29 is ordinal 28. It is bound with no null check because the value is a
        // primitive long feeding a NOT NULL column.
        stmt.bindLong(29, entity.getOpttime_new());

        String mid = entity.getMid();
        if (mid != null) {
            stmt.bindString(30, mid);
        }

        String isaction = entity.getIsaction();
        if (isaction != null) {
            stmt.bindString(31, isaction);
        }

        String cid = entity.getCid();
        if (cid != null) {
            stmt.bindString(32, cid);
        }

        String ltime = entity.getLtime();
        if (ltime != null) {
            stmt.bindString(33, ltime);
        }

        String collecttype = entity.getCollecttype();
        if (collecttype != null) {
            stmt.bindString(34, collecttype);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(35, remark);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(36, url);
        }

        String nid = entity.getNid();
        if (nid != null) {
            stmt.bindString(37, nid);
        }

        // The Integer is unboxed into bindLong; null leaves ISAD as NULL.
        Integer isad = entity.getIsad();
        if (isad != null) {
            stmt.bindLong(38, isad);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor row, and is 0 when the
        // query selects only this table's columns. The key is that first column: with offset 5 it
        // is read from column 5.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Article readEntity(Cursor cursor, int offset) {
        // The all-arguments constructor takes its parameters in an order that differs from the
        // columns. After stick, column 17, come six null arguments, and reading resumes at column
        // 18 for zaction. With offset 0, zaction comes from column 18; with offset 5, it comes
        // from column 23 and isad from column 42.
        Article entity = new Article( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // articleid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // classname
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // classid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // subtitle
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // content
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // articletype
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // state
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // visitnum
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // author
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // createtime
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // publishtime
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // keyword
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // digest
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // recommend
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // sltimg
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // stick
            null, // modelid
            null, // order
            null, // type
            null, // city
            null, // infosource
            null, // num
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // zaction
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // caction
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // filename
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // trueviews
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // falseviews
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // rand
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // newslb
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // isRead
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // zbstate
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // opttime
            cursor.getLong(offset + 28), // opttime_new
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // mid
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // isaction
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // cid
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // ltime
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // collecttype
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // remark
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // url
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // nid
            cursor.getInt(offset + 37) // isad
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Article entity, int offset) {
        // Fills an existing instance, as greenDAO does when refreshing an entity. Fields that have
        // no column are not touched, so they keep their current values, while every mapped field
        // is overwritten, NULL columns included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setArticleid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setClassname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setClassid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSubtitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setContent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setArticletype(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setState(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setVisitnum(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAuthor(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCreatetime(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPublishtime(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setKeyword(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setDigest(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setRecommend(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setSltimg(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setStick(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setZaction(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setCaction(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setFilename(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setTrueviews(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setFalseviews(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setRand(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setNewslb(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setIsRead(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setZbstate(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setOpttime(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        // opttime_new is read without a null check, in line with its NOT NULL column.
        entity.setOpttime_new(cursor.getLong(offset + 28));
        entity.setMid(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setIsaction(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setCid(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setLtime(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setCollecttype(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setRemark(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setUrl(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setNid(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        // A NULL column gives a null Integer.
        entity.setIsad(cursor.isNull(offset + 37) ? null : cursor.getInt(offset + 37));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Article entity, long rowId) {
        // SQLite returns the new row id, which is the _id value because of the alias, so the
        // entity now carries its key. An insert into an empty table without an id gets 1.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Article entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // True lets greenDAO write the fields of stored entities back by key and refresh instances
        // through the readEntity overload above.
        return true;
    }

}

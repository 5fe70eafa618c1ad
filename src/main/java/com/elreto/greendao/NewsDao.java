/*
 * Maps News objects to rows of the NEWS table with seven columns: an autoincrement Long key, a
 * separate Long NewsId, four text fields and a date kept as milliseconds. bindValues fills a
 * statement by 1-based parameter index, and readKey and both readEntity forms read by 0-based
 * column offset. Both follow the order of the Properties ordinals, so adding or moving a column
 * means changing createTable, Properties, bindValues and both readers together. After an insert
 * the row id becomes the entity's key.
 */
package com.elreto.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;

import java.util.Date;

import com.elreto.greendao.bean.News;

/**
 * DAO for table "NEWS" (entity News), in the shape greenDAO 3's generator gives its DAOs.
 */
public class NewsDao extends AbstractDao<News, Long> {

    public static final String TABLENAME = "NEWS";

    /**
     * Properties of entity News.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the table's own key; NewsId below is an ordinary nullable column, so the table
         * lets two rows share one NewsId.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property NewsId = new Property(1, Long.class, "NewsId", false, "NEWS_ID");
        public final static Property ImageUrl = new Property(2, String.class, "ImageUrl", false, "IMAGE_URL");
        public final static Property Title = new Property(3, String.class, "Title", false, "TITLE");
        /**
         * CreateDate is kept as free text, while Date below is stored as an integer count of
         * milliseconds.
         */
        public final static Property CreateDate = new Property(4, String.class, "CreateDate", false, "CREATE_DATE");
        public final static Property ContentUrl = new Property(5, String.class, "ContentUrl", false, "CONTENT_URL");
        public final static Property Date = new Property(6, java.util.Date.class, "date", false, "DATE");
    }


    public NewsDao(DaoConfig config) {
        super(config);
    }

    public NewsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order here is the order the readers expect: _id at 0 through DATE at 6.
        db.execSQL("CREATE TABLE " + constraint + "\"NEWS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NEWS_ID\" INTEGER," + // 1: NewsId
                "\"IMAGE_URL\" TEXT," + // 2: ImageUrl
                "\"TITLE\" TEXT," + // 3: Title
                "\"CREATE_DATE\" TEXT," + // 4: CreateDate
                "\"CONTENT_URL\" TEXT," + // 5: ContentUrl
                "\"DATE\" INTEGER);"); // 6: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEWS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, News entity) {
        // Clearing first makes every field skipped below bind as NULL rather than keep the value
        // from the last entity written with this statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Parameter indexes are one more than the ordinals: id, ordinal 0, binds at 1, and
            // date, ordinal 6, binds at 7.
            stmt.bindLong(1, id);
        }

        // NewsId may be null, and is then stored as NULL, not as 0.
        Long newsId = entity.getNewsId();
        if (newsId != null) {
            stmt.bindLong(2, newsId);
        }

        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(3, imageUrl);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindString(5, createDate);
        }

        String contentUrl = entity.getContentUrl();
        if (contentUrl != null) {
            stmt.bindString(6, contentUrl);
        }

        Date date = entity.getDate();
        if (date != null) {
            // A Date one second after the epoch is stored as 1000.
            stmt.bindLong(7, date.getTime());
        }
    }

    /** The same bindings as for a DatabaseStatement, through greenDAO's wrapper of this one. */
    @Override
    protected final void bindValues(SQLiteStatement stmt, News entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // With offset 0 the key is column 0; when the cursor holds other columns first, such as 3
        // of them, offset 3 puts the key at column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public News readEntity(Cursor cursor, int offset) {
        // NULL in any column gives null for that field; the last column becomes a Date built from
        // its millisecond value.
        News entity = new News( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // NewsId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ImageUrl
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Title
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // CreateDate
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // ContentUrl
                cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)) // date
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, News entity, int offset) {
        // Same columns as the constructor form above, written through setters into an object the
        // caller already holds.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNewsId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setImageUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreateDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setContentUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDate(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
    }

    @Override
    protected final Long updateKeyAfterInsert(News entity, long rowId) {
        // Gives the entity the row id SQLite assigned, so the same object can be updated or
        // deleted next.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(News entity) {
        // A null entity returns a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(News entity) {
        // True once the entity has an id, whether set by the caller or written back after insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

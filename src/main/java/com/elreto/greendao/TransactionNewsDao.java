/*
 * Maps TransactionNews objects to rows of the TRANSACTION_NEWS table with six columns: an
 * autoincrement Long key, a required LastGetTime, three text fields and a date kept as
 * milliseconds. bindValues fills a statement by 1-based parameter index, and readKey and both
 * readEntity forms read by 0-based column offset in the Properties order. LastGetTime is a
 * primitive long in a NOT NULL column, so it is always bound and read without a null check, unlike
 * every other column. After an insert the row id becomes the entity's key.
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

import com.elreto.greendao.bean.TransactionNews;

/**
 * DAO for table "TRANSACTION_NEWS" (entity TransactionNews), in the shape greenDAO 3's generator gives its DAOs.
 */
public class TransactionNewsDao extends AbstractDao<TransactionNews, Long> {

    public static final String TABLENAME = "TRANSACTION_NEWS";

    /**
     * Properties of entity TransactionNews.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The type is the primitive long, so the field can never be null; this matches the NOT
         * NULL column in createTable.
         */
        public final static Property LastGetTime = new Property(1, long.class, "LastGetTime", false, "LAST_GET_TIME");
        public final static Property MemberId = new Property(2, String.class, "MemberId", false, "MEMBER_ID");
        public final static Property Message = new Property(3, String.class, "Message", false, "MESSAGE");
        public final static Property CreateDate = new Property(4, String.class, "CreateDate", false, "CREATE_DATE");
        public final static Property Date = new Property(5, java.util.Date.class, "date", false, "DATE");
    }


    public TransactionNewsDao(DaoConfig config) {
        super(config);
    }

    public TransactionNewsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // LAST_GET_TIME is the only column declared NOT NULL, so an insert always needs a value
        // for it.
        db.execSQL("CREATE TABLE " + constraint + "\"TRANSACTION_NEWS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LAST_GET_TIME\" INTEGER NOT NULL," + // 1: LastGetTime
                "\"MEMBER_ID\" TEXT," + // 2: MemberId
                "\"MESSAGE\" TEXT," + // 3: Message
                "\"CREATE_DATE\" TEXT," + // 4: CreateDate
                "\"DATE\" INTEGER);"); // 5: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRANSACTION_NEWS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TransactionNews entity) {
        // Every parameter becomes NULL first, so nullable fields skipped below are written as NULL
        // instead of the last entity's values.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, and SQLite assigns the next row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Bound with no null check, so a fresh entity with LastGetTime left at 0 is stored as 0.
        stmt.bindLong(2, entity.getLastGetTime());

        String memberId = entity.getMemberId();
        if (memberId != null) {
            stmt.bindString(3, memberId);
        }

        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(4, message);
        }

        String createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindString(5, createDate);
        }

        Date date = entity.getDate();
        if (date != null) {
            // The Date is stored as its millisecond count, so one second after the epoch binds as
            // 1000.
            stmt.bindLong(6, date.getTime());
        }
    }

    /** The same bindings as for a DatabaseStatement, through greenDAO's wrapper of this one. */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TransactionNews entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start; with offset 0 the key is column 0 and
        // LastGetTime is column 1.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TransactionNews readEntity(Cursor cursor, int offset) {
        // Column 1 is read straight as a long, since the NOT NULL column always holds a value;
        // other NULL columns become null fields.
        TransactionNews entity = new TransactionNews( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // LastGetTime
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // MemberId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Message
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // CreateDate
                cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)) // date
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TransactionNews entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Same reads as the constructor form, written through setters into an object the caller
        // already holds.
        entity.setLastGetTime(cursor.getLong(offset + 1));
        entity.setMemberId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMessage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreateDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDate(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
    }

    @Override
    protected final Long updateKeyAfterInsert(TransactionNews entity, long rowId) {
        // Writes the assigned row id into the entity so later updates and deletes find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TransactionNews entity) {
        // A null entity gives a null key rather than an error.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TransactionNews entity) {
        // A null id means this entity has not been inserted yet, since insert sets it.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

/*
 * Maps LanguageTab objects to rows of the LANGUAGE_TAB table with four columns: an autoincrement
 * Long key, two text fields and a date kept as a count of milliseconds. bindValues writes an
 * entity into a statement by 1-based parameter index. readKey and both readEntity forms read a
 * cursor by 0-based column offset, in the same order as the Properties ordinals, so all three
 * orders must change together. After an insert the new row id becomes the entity's key, and getKey
 * and hasKey report that key back to the base class.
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

import com.elreto.greendao.bean.LanguageTab;

/**
 * DAO for table "LANGUAGE_TAB" (entity LanguageTab), in the shape greenDAO 3's generator gives its DAOs.
 */
public class LanguageTabDao extends AbstractDao<LanguageTab, Long> {

    public static final String TABLENAME = "LANGUAGE_TAB";

    /**
     * Properties of entity LanguageTab.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 fix each column's place in cursor reads; Id is the only primary key and
         * maps to the column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Flag = new Property(1, String.class, "Flag", false, "FLAG");
        public final static Property Content = new Property(2, String.class, "Content", false, "CONTENT");
        public final static Property Date = new Property(3, java.util.Date.class, "date", false, "DATE");
    }


    public LanguageTabDao(DaoConfig config) {
        super(config);
    }

    public LanguageTabDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT keeps SQLite from reusing the ids of deleted rows; DATE holds milliseconds
        // as an integer, not a text date.
        db.execSQL("CREATE TABLE " + constraint + "\"LANGUAGE_TAB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FLAG\" TEXT," + // 1: Flag
                "\"CONTENT\" TEXT," + // 2: Content
                "\"DATE\" INTEGER);"); // 3: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LANGUAGE_TAB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LanguageTab entity) {
        // Resets every parameter to NULL first, so a null field below stays NULL instead of
        // keeping the last entity's value on a reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, and SQLite then assigns the next row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String flag = entity.getFlag();
        if (flag != null) {
            stmt.bindString(2, flag);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }

        Date date = entity.getDate();
        if (date != null) {
            // Stores Date.getTime(); a Date one second after the epoch binds as 1000.
            stmt.bindLong(4, date.getTime());
        }
    }

    /** The same bindings as for a DatabaseStatement, through greenDAO's wrapper of this one. */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LanguageTab entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor; with offset 0 the key is
        // column 0, with offset 4 it is column 4 and Flag is column 5.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LanguageTab readEntity(Cursor cursor, int offset) {
        // Each isNull check keeps SQL NULL as a Java null; the date column becomes a new Date from
        // its millisecond count.
        LanguageTab entity = new LanguageTab( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Flag
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Content
                cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)) // date
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LanguageTab entity, int offset) {
        // Refills an object the caller already holds, in the same column order, so its identity is
        // kept.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFlag(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDate(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
    }

    @Override
    protected final Long updateKeyAfterInsert(LanguageTab entity, long rowId) {
        // Writes the new row id back into the entity so a later update or delete finds its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LanguageTab entity) {
        // A null entity gives a null key here rather than an error.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LanguageTab entity) {
        // A null id marks an entity that has not been inserted through this DAO, since insert sets
        // the id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

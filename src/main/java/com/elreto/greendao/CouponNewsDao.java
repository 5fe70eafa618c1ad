/*
 * Maps CouponNews objects to rows of the 9-column COUPON_NEWS table and back for greenDAO's
 * AbstractDao. Column order is shared by the Properties ordinals, the CREATE TABLE list, the bind
 * indices (ordinal + 1) and the cursor offsets (offset + ordinal), so any change must touch all
 * four. Null fields stay unbound and come back as null. CreateDate is kept as TEXT, while the date
 * property is a Date stored as epoch milliseconds in an INTEGER column. SQLite assigns the id on
 * insert and updateKeyAfterInsert writes it into the entity.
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

import com.elreto.greendao.bean.CouponNews;

/**
 * DAO for table "COUPON_NEWS" (entity CouponNews), in the shape greenDAO 3's generator gives its DAOs.
 */
public class CouponNewsDao extends AbstractDao<CouponNews, Long> {

    /**
     * createTable and dropTable write the name out themselves rather than reading this constant.
     */
    public static final String TABLENAME = "COUPON_NEWS";

    /**
     * Properties of entity CouponNews.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The id is the primary key and uses the "_id" column; the other properties keep their
         * capitalised names while their columns are upper-case with underscores.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SiteId = new Property(1, String.class, "SiteId", false, "SITE_ID");
        public final static Property MemberId = new Property(2, String.class, "MemberId", false, "MEMBER_ID");
        public final static Property IsAll = new Property(3, String.class, "IsAll", false, "IS_ALL");
        public final static Property Type = new Property(4, String.class, "Type", false, "TYPE");
        public final static Property PreferentialNo = new Property(5, String.class, "PreferentialNo", false, "PREFERENTIAL_NO");
        public final static Property Message = new Property(6, String.class, "Message", false, "MESSAGE");
        public final static Property CreateDate = new Property(7, String.class, "CreateDate", false, "CREATE_DATE");
        /**
         * The only Date property; stored as milliseconds in an INTEGER column, unlike CreateDate,
         * which is plain text.
         */
        public final static Property Date = new Property(8, java.util.Date.class, "date", false, "DATE");
    }


    public CouponNewsDao(DaoConfig config) {
        super(config);
    }

    public CouponNewsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes creation a no-op when the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT keeps SQLite from reusing ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"COUPON_NEWS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SITE_ID\" TEXT," + // 1: SiteId
                "\"MEMBER_ID\" TEXT," + // 2: MemberId
                "\"IS_ALL\" TEXT," + // 3: IsAll
                "\"TYPE\" TEXT," + // 4: Type
                "\"PREFERENTIAL_NO\" TEXT," + // 5: PreferentialNo
                "\"MESSAGE\" TEXT," + // 6: Message
                "\"CREATE_DATE\" TEXT," + // 7: CreateDate
                "\"DATE\" INTEGER);"); // 8: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS a missing table makes the drop fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COUPON_NEWS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CouponNews entity) {
        // Clearing first keeps a null field from inheriting a value bound for a previous entity
        // when the statement is reused.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // With no id, parameter 1 stays NULL and SQLite assigns the row id.
            stmt.bindLong(1, id);
        }

        String siteId = entity.getSiteId();
        if (siteId != null) {
            stmt.bindString(2, siteId);
        }

        String memberId = entity.getMemberId();
        if (memberId != null) {
            stmt.bindString(3, memberId);
        }

        String isAll = entity.getIsAll();
        if (isAll != null) {
            // IsAll is a String, bound as text like the other fields.
            stmt.bindString(4, isAll);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }

        String preferentialNo = entity.getPreferentialNo();
        if (preferentialNo != null) {
            stmt.bindString(6, preferentialNo);
        }

        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(7, message);
        }

        String createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindString(8, createDate);
        }

        Date date = entity.getDate();
        if (date != null) {
            // Stored as epoch milliseconds and rebuilt with new Date(long) on reading.
            stmt.bindLong(9, date.getTime());
        }
    }

    /** The same bindings as for a DatabaseStatement, through greenDAO's wrapper of this one. */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CouponNews entity) {
        // Both statement types go through the one binding routine above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the id from the first column of this entity's block, or null for NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CouponNews readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row; every column is tested for NULL
        // before it is read.
        CouponNews entity = new CouponNews( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // SiteId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // MemberId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // IsAll
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Type
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // PreferentialNo
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Message
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // CreateDate
                cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)) // date
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CouponNews entity, int offset) {
        // Same mapping as the constructor form above, applied to an existing object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSiteId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMemberId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsAll(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPreferentialNo(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMessage(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCreateDate(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDate(cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)));
    }

    @Override
    protected final Long updateKeyAfterInsert(CouponNews entity, long rowId) {
        // Writes the row id SQLite assigned back into the entity, so it can later be updated or
        // deleted by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CouponNews entity) {
        // getKey tolerates a null entity and returns null for it.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CouponNews entity) {
        // Expects a non-null entity; a null id means it has not been inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // readEntity and updateKeyAfterInsert change entities through their setters.
        return true;
    }

}

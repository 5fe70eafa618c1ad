/*
 * Maps BeaconData objects to rows of the 13-column BEACON_DATA table and back, for greenDAO's
 * AbstractDao to drive inserts, updates and queries. Four places must agree on column order: the
 * Properties ordinals, the CREATE TABLE column list, the bind indices (ordinal + 1) and the cursor
 * offsets (offset + ordinal). Null fields are left unbound on write and read back as null.
 * Booleans are stored as 0 or 1 and dates as milliseconds since the epoch, both in INTEGER
 * columns. The id is assigned by SQLite on insert and copied into the entity by
 * updateKeyAfterInsert.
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

import com.elreto.greendao.bean.BeaconData;

/**
 * DAO for table "BEACON_DATA" (entity BeaconData), in the shape greenDAO 3's generator gives its DAOs.
 */
public class BeaconDataDao extends AbstractDao<BeaconData, Long> {

    /**
     * createTable and dropTable spell this name literally rather than reading the constant.
     */
    public static final String TABLENAME = "BEACON_DATA";

    /**
     * Properties of entity BeaconData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name; the
         * id lives in the "_id" column and the ordinal is its position in the table and in rows
         * read back.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Udid = new Property(1, String.class, "udid", false, "UDID");
        public final static Property Major = new Property(2, String.class, "major", false, "MAJOR");
        public final static Property Minor = new Property(3, String.class, "minor", false, "MINOR");
        public final static Property Accuracy = new Property(4, Integer.class, "accuracy", false, "ACCURACY");
        public final static Property Notification = new Property(5, String.class, "notification", false, "NOTIFICATION");
        /**
         * A Boolean property, held in an INTEGER column as 0 or 1.
         */
        public final static Property IsNotification = new Property(6, Boolean.class, "isNotification", false, "IS_NOTIFICATION");
        public final static Property Type = new Property(7, String.class, "type", false, "TYPE");
        public final static Property Url = new Property(8, String.class, "url", false, "URL");
        public final static Property ClassId = new Property(9, String.class, "classId", false, "CLASS_ID");
        public final static Property EshopProductId = new Property(10, String.class, "eshopProductId", false, "ESHOP_PRODUCT_ID");
        public final static Property ImgPath = new Property(11, String.class, "imgPath", false, "IMG_PATH");
        /**
         * A Date property, held in an INTEGER column as milliseconds since the epoch.
         */
        public final static Property SeeDate = new Property(12, java.util.Date.class, "seeDate", false, "SEE_DATE");
    }


    public BeaconDataDao(DaoConfig config) {
        super(config);
    }

    public BeaconDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement is harmless on an existing table; without it, creating a
        // table that exists fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT makes SQLite hand out ids that are never reused for deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"BEACON_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UDID\" TEXT," + // 1: udid
                "\"MAJOR\" TEXT," + // 2: major
                "\"MINOR\" TEXT," + // 3: minor
                "\"ACCURACY\" INTEGER," + // 4: accuracy
                "\"NOTIFICATION\" TEXT," + // 5: notification
                "\"IS_NOTIFICATION\" INTEGER," + // 6: isNotification
                "\"TYPE\" TEXT," + // 7: type
                "\"URL\" TEXT," + // 8: url
                "\"CLASS_ID\" TEXT," + // 9: classId
                "\"ESHOP_PRODUCT_ID\" TEXT," + // 10: eshopProductId
                "\"IMG_PATH\" TEXT," + // 11: imgPath
                "\"SEE_DATE\" INTEGER);"); // 12: seeDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BEACON_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BeaconData entity) {
        // Clearing first means a null field leaves its parameter NULL instead of keeping the value
        // bound for an earlier entity on a reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL, so SQLite picks the row id itself.
            stmt.bindLong(1, id);
        }

        String udid = entity.getUdid();
        if (udid != null) {
            stmt.bindString(2, udid);
        }

        String major = entity.getMajor();
        if (major != null) {
            stmt.bindString(3, major);
        }

        String minor = entity.getMinor();
        if (minor != null) {
            stmt.bindString(4, minor);
        }

        Integer accuracy = entity.getAccuracy();
        if (accuracy != null) {
            // The Integer is widened to long; readEntity narrows it back with getInt.
            stmt.bindLong(5, accuracy);
        }

        String notification = entity.getNotification();
        if (notification != null) {
            stmt.bindString(6, notification);
        }

        Boolean isNotification = entity.getIsNotification();
        if (isNotification != null) {
            // true is stored as 1 and false as 0; reading treats any non-zero value as true.
            stmt.bindLong(7, isNotification ? 1L : 0L);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(8, type);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(9, url);
        }

        String classId = entity.getClassId();
        if (classId != null) {
            stmt.bindString(10, classId);
        }

        String eshopProductId = entity.getEshopProductId();
        if (eshopProductId != null) {
            stmt.bindString(11, eshopProductId);
        }

        String imgPath = entity.getImgPath();
        if (imgPath != null) {
            stmt.bindString(12, imgPath);
        }

        Date seeDate = entity.getSeeDate();
        if (seeDate != null) {
            // getTime gives milliseconds since the epoch, which readEntity turns back into a Date
            // with the same value.
            stmt.bindLong(13, seeDate.getTime());
        }
    }

    /** The same bindings as for a DatabaseStatement, through greenDAO's wrapper of this one. */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BeaconData entity) {
        // Wrapping lets both statement types share the single binding routine above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, null when the column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BeaconData readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so the same mapping works
        // when other columns come before them; each column is checked for NULL before it is read.
        BeaconData entity = new BeaconData( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // udid
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // major
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // minor
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // accuracy
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // notification
                cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // isNotification
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // type
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // url
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // classId
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // eshopProductId
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // imgPath
                cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)) // seeDate
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BeaconData entity, int offset) {
        // Fills an existing object instead of making a new one, with the same mapping as the
        // constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUdid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMajor(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMinor(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAccuracy(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setNotification(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsNotification(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setClassId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setEshopProductId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setImgPath(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSeeDate(cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)));
    }

    @Override
    protected final Long updateKeyAfterInsert(BeaconData entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so later updates and deletes can find
        // its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BeaconData entity) {
        // A null entity gives a null key rather than an error.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BeaconData entity) {
        // hasKey, unlike getKey, expects a non-null entity; a null id means the entity has not
        // been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // The entity has setters, which readEntity and updateKeyAfterInsert use to change it in
        // place.
        return true;
    }

}

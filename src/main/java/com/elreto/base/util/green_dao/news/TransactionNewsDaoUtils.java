/*
 * Inserts transaction messages into the greenDAO TransactionNews table and opens a raw SQLite
 * cursor over all rows sorted by MemberId with locale-aware collation. After an insert, the
 * caller's cursor is requeried, or a temporary cursor is opened, requeried and closed when none is
 * given. The DAO and the database come from the ABLEBaseApplication behind the context.
 */
package com.elreto.base.util.green_dao.news;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elreto.base.app.ABLEBaseApplication;
import com.elreto.greendao.TransactionNewsDao;
import com.elreto.greendao.bean.TransactionNews;

import java.util.Date;

public class TransactionNewsDaoUtils {

    private static TransactionNewsDao getNoteDao(Context context) {
        ABLEBaseApplication application = (ABLEBaseApplication) context
                .getApplicationContext();

        return application.getDaoSession().getTransactionNewsDao();
    }

    private static SQLiteDatabase getDb(Context context) {

        ABLEBaseApplication application = (ABLEBaseApplication) context
                .getApplicationContext();

        return application.getDb();
    }

    // 查询列表，按 MemberId 排序
    public static Cursor getDaoCursor(Context context) {

        String orderBy = TransactionNewsDao.Properties.MemberId.columnName
                + " COLLATE LOCALIZED ASC";

        // No filter is applied; the caller closes the returned cursor.
        return getDb(context).query(getNoteDao(context).getTablename(),
                getNoteDao(context).getAllColumns(), null, null, null, null,
                orderBy);
    }

    /**
     * 添加消息
     */
    public static void addNewsBean(Context context, long memberId, String titel, String messageContent, String Type, Cursor cursor, Date Createdate) {
        //插入消息信息
        TransactionNews news = new TransactionNews(null, memberId, titel, messageContent, Type, Createdate);
        // The cursor argument comes after Type in the parameter list, and the insert must finish
        // before the requery so the new row is seen.
        getNoteDao(context).insert(news);

        // 表格视图刷新
        if (cursor == null) {
            // Opened only to requery and then closed; nothing reads it.
            Cursor freshCursor = getDaoCursor(context);
            freshCursor.requery();
            freshCursor.close();
        } else {
            cursor.requery();
        }
    }
}

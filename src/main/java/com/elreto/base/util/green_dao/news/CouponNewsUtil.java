/*
 * Inserts coupon messages into the greenDAO CouponNews table and opens a raw SQLite cursor over
 * all rows sorted by MemberId. After each insert, the caller's cursor is requeried so anything
 * bound to it sees the new row. With no cursor, a temporary one is opened, requeried and closed.
 * The DAO and the database both come from the ABLEBaseApplication behind the context.
 */
package com.elreto.base.util.green_dao.news;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elreto.base.app.ABLEBaseApplication;
import com.elreto.base.model.setting.CouponNewsBean;
import com.elreto.greendao.CouponNewsDao;
import com.elreto.greendao.bean.CouponNews;

import java.util.Date;

public class CouponNewsUtil {

    private static CouponNewsDao getNoteDao(Context context) {
        ABLEBaseApplication application = (ABLEBaseApplication) context
                .getApplicationContext();

        return application.getDaoSession().getCouponNewsDao();
    }

    private static SQLiteDatabase getDb(Context context) {

        ABLEBaseApplication application = (ABLEBaseApplication) context
                .getApplicationContext();

        return application.getDb();
    }

    // 查询列表，按 MemberId 排序
    public static Cursor getDaoCursor(Context context) {

        // COLLATE LOCALIZED uses Android SQLite's locale-aware collation for the sort.
        String orderBy = CouponNewsDao.Properties.MemberId.columnName
                + " COLLATE LOCALIZED ASC";

        // No selection, so every row and column is returned; the caller owns the cursor and must
        // close it.
        return getDb(context).query(getNoteDao(context).getTablename(),
                getNoteDao(context).getAllColumns(), null, null, null, null,
                orderBy);
    }

    /**
     * 添加消息
     */
    public static void addCouponNewsBean(Context context, Cursor cursor, CouponNewsBean.CouponNewsMessages item) {
        //插入消息信息
        CouponNews couponNews = new CouponNews(null, item.SiteId, item.MemberId, item.IsAll, item.Type, item.PreferentialNo, item.Message, item.CreateDate, new Date());
        // The insert runs before the requery so that the refreshed cursor includes the new row.
        getNoteDao(context).insert(couponNews);

        // 表格视图刷新
        if (cursor == null) {
            // This cursor is closed straight away and its rows are never read.
            Cursor daoCursor = getDaoCursor(context);
            daoCursor.requery();
            daoCursor.close();
        } else {
            cursor.requery();
        }
    }
}

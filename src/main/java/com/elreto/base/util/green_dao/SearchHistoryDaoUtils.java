/*
 * Keeps a keyword search history in the greenDAO SearchHistoryDao, one row per keyword. Adding a
 * keyword that is already stored refreshes its date instead of inserting, so querySqlAll, sorted
 * by date descending, lists the most recently searched first. Lookups use exact keyword equality.
 */
package com.elreto.base.util.green_dao;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.elreto.base.app.ABLEBaseApplication;
import com.elreto.greendao.SearchHistoryDao;
import com.elreto.greendao.bean.SearchHistory;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SearchHistoryDaoUtils {
    /**
     * Same requirement as elsewhere: the application context must be an ABLEBaseApplication.
     */
    private static SearchHistoryDao getNoteDao(Context context) {
        ABLEBaseApplication application = (ABLEBaseApplication) context.getApplicationContext();
        return application.getDaoSession().getSearchHistoryDao();
    }

    private static SQLiteDatabase getDb(Context context) {
        ABLEBaseApplication application = (ABLEBaseApplication) context.getApplicationContext();
        return application.getDb();
    }

    public static void addSearchHistoryKeyword(Activity context, String keyword) {
        // Null or empty keywords are ignored.
        if (!TextUtils.isEmpty(keyword)) {
            List<SearchHistory> list = querySqlByKeyword(context, keyword);
            // Only the first match is touched. Searching "shoes" twice leaves one row whose date
            // is the second search, moving it to the top of querySqlAll.
            if (list.size() > 0) {
                SearchHistory data = list.get(0);
                data.setDate(new Date());
                getNoteDao(context).update(data);
            } else {
                // A null id lets greenDAO assign the primary key.
                SearchHistory data = new SearchHistory(null, keyword, new Date());
                getNoteDao(context).insert(data);                //插入到數據庫中
            }
        }
    }

    public static void delectSearchHistoryKeyword(Activity context, SearchHistory data) {
        getNoteDao(context).delete(data);
    }

    //删除所有信息
    public static void delectAll(Activity context) {
        getNoteDao(context).deleteAll();
    }

    public static void updateSearchHistoryKeyword(Activity context, SearchHistory data) {
        getNoteDao(context).update(data);
    }

    //通过关键字查询
    public static List<SearchHistory> querySqlByKeyword(Activity context, String keyword) {
        // Exact equality on the keyword column; a differently cased keyword is a separate entry.
        List<SearchHistory> list = getNoteDao(context).queryBuilder().where(
                SearchHistoryDao.Properties.Keyword.eq(keyword)).build().list();
        if (list.size() > 0) {
            return list;
        } else {
            return new ArrayList<>();
        }
    }

    public static List<SearchHistory> querySqlAll(Activity context) {
        // Newest date first, which is the order the upsert above relies on.
        List<SearchHistory> list = getNoteDao(context).queryBuilder().orderDesc(SearchHistoryDao.Properties.Date).build().list();
        if (list.size() > 0) {
            return list;
        } else {
            return new ArrayList<>();
        }
    }
}

/*
 * Stores news items in the greenDAO News table and reads them back, either as a raw cursor sorted
 * by Title or as a list filtered by news id. addNews maps one NewsBean item to a row, keeping
 * Createdate both as text and as a Date parsed by ABLEDateUtils. Inserts follow the same
 * cursor-refresh pattern as the other news utilities.
 */
package com.elreto.base.util.green_dao.news;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elreto.base.app.ABLEBaseApplication;
import com.elreto.base.model.setting.NewsBean;
import com.elreto.base.util.ABLEDateUtils;
import com.elreto.greendao.NewsDao;
import com.elreto.greendao.bean.News;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻列表
 */
public class NewsListUtils {

    /**
     * 新闻列表，按 Title 排序
     */
    public static Cursor getDaoCursor(Context context) {

        // The sort uses Android's locale-aware collation on the title column.
        String orderBy = NewsDao.Properties.Title.columnName
                + " COLLATE LOCALIZED ASC";

        return getDb(context).query(getNoteDao(context).getTablename(),
                getNoteDao(context).getAllColumns(), null, null, null, null,
                orderBy);
    }

    private static NewsDao getNoteDao(Context context) {
        ABLEBaseApplication application = (ABLEBaseApplication) context
                .getApplicationContext();

        return application.getDaoSession().getNewsDao();
    }

    private static SQLiteDatabase getDb(Context context) {

        ABLEBaseApplication application = (ABLEBaseApplication) context
                .getApplicationContext();

        return application.getDb();
    }

    /**
     * 添加新闻列表
     */
    public static void addNews(Context context, Cursor cursor, NewsBean.NewsItems newsItems) {

        // Id goes through Long.valueOf into the NewsId column that querySqlByMsgId filters on;
        // Createdate is stored twice, raw and parsed.
        News news = new News(null, Long.valueOf(newsItems.Id), newsItems.Imageurl, newsItems.Title, newsItems.Createdate, newsItems.contentUrl, ABLEDateUtils.strToDate(newsItems.Createdate));
        getNoteDao(context).insert(news);

        // 表格视图刷新
        if (cursor == null) {
            // A cursor opened only to requery and close; its rows are unused.
            Cursor newCursor = getDaoCursor(context);
            newCursor.requery();
            newCursor.close();
        } else {
            cursor.requery();
        }
    }

    public static void deleteNews(Context context, News news) {
        // greenDAO deletes by the entity's key, so news must carry the id it was loaded with.
        getNoteDao(context).delete(news);
    }

    /**
     * 内容信息列表(通过NewsId查找)
     */
    public static List<News> querySqlByMsgId(Context context, long newsId) {
        List<News> mNewsList;

        List<News> newsItems = getNoteDao(context).queryBuilder().where(NewsDao.Properties.NewsId.eq(newsId)).build().list();
        // Either branch yields an empty list for no match, so callers get a list rather than null.
        if (newsItems.size() > 0) {
            mNewsList = newsItems;
        } else {
            mNewsList = new ArrayList<>();
        }

        return mNewsList;
    }

}

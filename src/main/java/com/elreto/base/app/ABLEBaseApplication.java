/*
 * Sets up process-wide state when the application starts. It stores itself in static fields, opens
 * the greenDAO database "note" and keeps its helper, connection, master and session, and tracks
 * the most recently started or resumed activity through lifecycle callbacks. It then selects the
 * Exo2 player manager for GSYVideoPlayer. The static getters return null until onCreate has run
 * register.
 */
package com.elreto.base.app;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import com.elreto.greendao.DaoMaster;
import com.elreto.greendao.DaoSession;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

public class ABLEBaseApplication extends MultiDexApplication {

    public static String default_web_client_id;
    public DaoSession daoSession;
    // 创建数据库
    public SQLiteDatabase db;
    // 管理数据库
    public DaoMaster.DevOpenHelper helper;
    // 封装数据库
    public DaoMaster daoMaster;
    public static ABLEBaseApplication app;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;

        if (
                TextUtils.equals("766", "534") ||
                        TextUtils.equals("766", "571") ||
                        TextUtils.equals("766", "580")
                || TextUtils.equals("766", "630")
                        || TextUtils.equals("766", "631")

                        || TextUtils.equals("766", "634")

                        || TextUtils.equals("766", "461")
                        || TextUtils.equals("766", "30")

                        || TextUtils.equals("766", "766")
        ) {

        }
        // The database is opened before the callbacks are registered, so getDaoSession and getDb
        // have values once onCreate returns.
        setupDatabase();

        register();

        // Makes GSYVideoPlayer play through the ExoPlayer-based manager.
        PlayerFactory.setPlayManager(Exo2PlayerManager.class);

    }

    /**
     * getWritableDatabase opens the database, creating the file on first use.
     */
    private void setupDatabase() {
        //创建数据库note
        helper = new DaoMaster.DevOpenHelper(this, "note", null);
        //获取可写数据库
        db = helper.getWritableDatabase();
        //获取数据库对象
        daoMaster = new DaoMaster(db);
        // Each call to newSession gives a separate session, and this one is kept for the whole
        // process.
        daoSession = daoMaster.newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public SQLiteDatabase getDb() {
        return db;
    }

    // 获取Activity
    private static Activity sActivity;

    /**
     * Returns mApp, which is assigned in register, so it is null if called before onCreate reaches
     * that step.
     */
    public static Context getAppContext() {
        return mApp;
    }

    public static Resources getAppResources() {
        return mApp.getResources();
    }

    /**
     * Returns null both when no activity is tracked and when the tracked one is finishing, so
     * callers must check for null.
     */
    public static Activity getActivity() {
        if (sActivity == null || sActivity.isFinishing()) {
            return null;
        }
        return sActivity;
    }

    /**
     * Holds the same instance as app, but is assigned later in onCreate.
     */
    private static ABLEBaseApplication mApp;

    private void register() {
        super.onCreate();
        //获取到实例

        mApp = this;

        // sActivity is updated on start and resume, and cleared when that activity is destroyed.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                sActivity = activity;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                sActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }


            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Clears the field only when the destroyed activity is the tracked one, so
                // destroying a background activity keeps a newer reference.
                if (sActivity == activity) {
                    sActivity = null;
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

        });
    }
}

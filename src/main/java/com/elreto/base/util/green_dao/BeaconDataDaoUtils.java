/*
 * Static helpers over the greenDAO BeaconDataDao obtained from the application's DaoSession. A
 * beacon list from a server response is stored as new rows. Rows are found by the exact
 * udid/major/minor triple, or listed newest SeeDate first, optionally only those whose
 * IsNotification is true. Each query returns a non-null list.
 */
package com.elreto.base.util.green_dao;

import android.content.Context;
import android.text.TextUtils;

import com.elreto.base.app.ABLEBaseApplication;
import com.elreto.base.model.BeaconBean;
import com.elreto.greendao.BeaconDataDao;
import com.elreto.greendao.bean.BeaconData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BeaconDataDaoUtils {
    private static BeaconDataDao getBeaconDataDao(Context context) {
        // The application context must be an ABLEBaseApplication, or this cast throws
        // ClassCastException.
        ABLEBaseApplication application = (ABLEBaseApplication) context.getApplicationContext();
        return application.getDaoSession().getBeaconDataDao();
    }

    public static void addBeaconData(Context context, BeaconBean bean) {

        if (bean != null && bean.code == 0) {
            if (bean.data != null && bean.data.beaconList != null) {
                // Rows are inserted only if code is 0, the list is non-empty and the first entry
                // has a udid; later entries are not checked.
                if (bean.data.beaconList.size() >= 1 && !TextUtils.isEmpty(bean.data.beaconList.get(0).udid)) {
                    for (int i = 0; i < bean.data.beaconList.size(); i++) {
                        BeaconBean.Beacon data = bean.data.beaconList.get(i);
                        // A null id lets greenDAO assign the key, and the last argument stamps the
                        // current time.
                        BeaconData beaconData = new BeaconData(null, data.udid, data.major, data.minor, Integer.valueOf(data.accuracy), data.notification,
                                false, data.type, data.url, data.classId, data.eshopProductId, data.imgPath, new Date());
                        // Each entry is inserted with no duplicate check, so storing the same
                        // response twice doubles the rows.
                        getBeaconDataDao(context).insert(beaconData);                //插入到數據庫中
                    }
                }
            }
        }
    }

    //删除所有信息
    public static void delectAll(Context context) {
        getBeaconDataDao(context).deleteAll();
    }

    public static void updateBeaconData(Context context, BeaconData data) {
        getBeaconDataDao(context).update(data);
    }

    //通过多个值查询
    public static List<BeaconData> querySqlByBeacon(Context context, BeaconBean.Beacon b) {
        // All three fields must match; an entry differing only in minor is not returned.
        List<BeaconData> list = getBeaconDataDao(context).queryBuilder().where(
                BeaconDataDao.Properties.Udid.eq(b.udid),
                BeaconDataDao.Properties.Major.eq(b.major),
                BeaconDataDao.Properties.Minor.eq(b.minor)).build().list();
        // The empty branch still returns a fresh list, so callers can iterate without a null
        // check.
        if (list.size() > 0) {
            return list;
        } else {
            return new ArrayList<>();
        }
    }

    //通过多个值查询
    public static List<BeaconData> querySqlByKeyword(Context context, String udid, String major, String minor) {
        List<BeaconData> list = getBeaconDataDao(context).queryBuilder().where(
                BeaconDataDao.Properties.Udid.eq(udid),
                BeaconDataDao.Properties.Major.eq(major),
                BeaconDataDao.Properties.Minor.eq(minor)).build().list();
        if (list.size() > 0) {
            return list;
        } else {
            return new ArrayList<>();
        }
    }

    public static List<BeaconData> querySqlSee(Context context) {
        // Only rows whose IsNotification is true, most recent SeeDate first.
        List<BeaconData> list = getBeaconDataDao(context).queryBuilder().where(BeaconDataDao.Properties.IsNotification.eq(true)).orderDesc(BeaconDataDao.Properties.SeeDate).build().list();
        if (list.size() > 0) {
            return list;
        } else {
            return new ArrayList<>();
        }
    }

    public static List<BeaconData> querySqlAll(Context context) {
        // Every row, most recent SeeDate first.
        List<BeaconData> list = getBeaconDataDao(context).queryBuilder().orderDesc(BeaconDataDao.Properties.SeeDate).build().list();
        if (list.size() > 0) {
            return list;
        } else {
            return new ArrayList<>();
        }
    }
}

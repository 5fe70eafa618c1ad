/*
 * Runs the app's startup setup each time the service is started: it fetches area, language and
 * currency settings, then either asks the UI to let the user choose (by posting EventBus events)
 * or carries on with stored or single choices. After that it downloads translations into the local
 * language database, and separately fetches the theme configuration followed by the "me" module
 * configuration. Control passes only through nested asynchronous callbacks, and no state is kept
 * in fields: choices live in preferences and the database through the helper classes. The
 * translation chain and the me-module chain each end by posting StartToMainEvent or an error
 * event, so subscribers can receive StartToMainEvent from both.
 */
package com.elreto.ui.start.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.eventbus.DownLanguageErrorEvent;
import com.elreto.base.eventbus.ErrorCodeEvent;
import com.elreto.base.eventbus.FirstJoinAreaSelectEvent;
import com.elreto.base.eventbus.FirstJoinLanguageSelectEvent;
import com.elreto.base.eventbus.LoadTransLanguageErrorEvent;
import com.elreto.base.eventbus.OnGetAreaLanguageCurrencyEvent;
import com.elreto.base.eventbus.ShowImgPicEvent;
import com.elreto.base.eventbus.StartToMainEvent;
import com.elreto.base.model.MeModuleV5;
import com.elreto.base.model.setting.CurrencyBean;
import com.elreto.base.model.setting.Language;
import com.elreto.base.model.setting.LanguageBean;
import com.elreto.base.model.setting.LanguageCurrencyBean;
import com.elreto.base.model.setting.LogoBeanV5;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.net.RequestDataTool;
import com.elreto.base.util.ABLESharedPreferencesUtils;
import com.elreto.base.util.AllRequestUtils2;
import com.elreto.base.util.AppAreaUtils;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.GsonUtil;
import com.elreto.base.util.MeFragmentModuleUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.util.gson.GsonUtils;
import com.elreto.base.util.image.StartPicSaveUtils;
import com.google.gson.Gson;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

//初始化服务
public class DownThemeServiceV2 extends Service {
    /**
     * Log tag for most messages here; several calls use their own literal tags instead.
     */
    private static final String TAG = "DownThemeService";

    /**
     * Left empty: all work starts in onStartCommand, so every start request reruns the whole
     * chain.
     */
    @Override
    public void onCreate() { }

    /**
     * Returning null means clients cannot bind; the service only runs through start requests.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        ABLELogUtils.setTag(TAG, " onStartCommand() " + startId);
        //先获取地区、语言、币种，再获取语言翻译和主题配置
        onInitializeSettings();
        // START_STICKY lets Android recreate the service after a kill and call onStartCommand
        // again with a null intent; the intent is never read, so a restart simply reruns the setup
        // chain.
        return START_STICKY;
    }

    //地区 语言 币种 服务器配置参数——————————————————————————————————
    private void onInitializeSettings() {
        // A fresh helper per call; nothing is kept after the callbacks finish.
        AllRequestUtils2 allRequestUtils2 = new AllRequestUtils2();
        // The callback reports both a usable response (isSuccess true) and a failed one (isSuccess
        // false) through successListener, while failListener covers a request that got no server
        // data at all.
        allRequestUtils2.getLanguageCurrency(DownThemeServiceV2.this, new AllRequestUtils2.RequestCallBack<LanguageCurrencyBean>() {
        //先获取地区、语言、币种数据
            @Override
            public void successListener(boolean isSuccess, LanguageCurrencyBean o) {
                AppAreaUtils appAreaUtils = new AppAreaUtils();
                // Read once before branching. Every switch below handles only 1, 2 and 3, so for
                // any other value those branches post no event and start no request.
                int initAreaCode = appAreaUtils.getInitAreaCode(DownThemeServiceV2.this);
                if (isSuccess) {
                    // A response counts as usable only with code 0 and a non-null list; anything
                    // else goes to the bad-result switch further down.
                    if (o.code == 0 && o.data != null && o.data.languageCurrencyList != null) {
                        //请求数据成功
                        if (o.data.languageCurrencyList.size() > 0) {
                            //如果服务器返回的原始(语言+币种)数据的列表数据大于0
                            if (o.data.languageCurrencyList.size() > 1) {
                                // More than one entry means several areas are on offer, so
                                // initAreaCode decides whether the user must choose.
                                ABLELogUtils.e("m_tag_language", "语言接口:"+initAreaCode);
                                //列表大于1时，根据初始化状态决定是否让用户选择地区

                                switch (initAreaCode) {
                                    case 1:
                                        // Case 1 keeps the stored area only if it is still in the
                                        // returned list; if it has been removed, the user must
                                        // pick again.
                                        if (appAreaUtils.currentAreaIsDelete(DownThemeServiceV2.this, o)) {//用户当前的地区是否被删除
                                            // The full list goes with the event so the UI can show
                                            // the choices; this service starts no further request
                                            // on this branch.
                                            EventBus.getDefault().post(new FirstJoinAreaSelectEvent(o.data.languageCurrencyList));
                                            ABLELogUtils.e("m_tag_language", "HAS_AREA_LANGUAGE_CURRENCY-FirstJoinAreaSelectEvent:"+initAreaCode);

                                        } else {
                                            ABLELogUtils.e("m_tag_language", "HAS_AREA_LANGUAGE_CURRENCY-OnGetAreaLanguageCurrencyEvent:"+initAreaCode);
                                            //地区没有被删除，直接请求语言翻译配置
                                            EventBus.getDefault().post(new OnGetAreaLanguageCurrencyEvent());
                                              // Translations and theme are requested side by side
                                              // as independent async calls, so their callbacks may
                                              // finish in either order.
                                              getLanguage();
                                              getLogo();
                                        }
                                        break;

                                    // Cases 2 and 3 always ask for an area when several are
                                    // returned, whatever is stored.
                                    case 2:
                                        ABLELogUtils.e("m_tag_language", "HAS_LANGUAGE_CURRENCY-FirstJoinAreaSelectEvent:"+initAreaCode);
                                        EventBus.getDefault().post(new FirstJoinAreaSelectEvent(o.data.languageCurrencyList));
                                        break;
                                    case 3://提醒用户选择地区
                                        ABLELogUtils.e("m_tag_language", "HAS_OTHER-FirstJoinAreaSelectEvent:"+initAreaCode);


                                        EventBus.getDefault().post(new FirstJoinAreaSelectEvent(o.data.languageCurrencyList));
                                        break;
                                }
                            } else {//如果返回的数据表的数据大小=1，直接根据地区继续语言翻译和配置
                                ABLELogUtils.e("m_tag_language", "数据为空-走了else方法:");
                                // With exactly one area there is nothing to choose: it is stored
                                // directly and the flow continues as in case 1.
                                appAreaUtils.setSettingArea(DownThemeServiceV2.this, o.data.languageCurrencyList.get(0));//只有一个地区，直接设置
                                EventBus.getDefault().post(new OnGetAreaLanguageCurrencyEvent());
                                getLanguage();
                                getLogo();
                            }
                        } else {  //如果服务器返回的原始数据数组没有值，走之前的获取语言和货币流程
                            ABLELogUtils.setTag("m_tag_language", "走之前的，获取语言和货币");
                            // An empty list falls back to the flow that requests the language list
                            // and then the currencies separately.
                            noHasAreaDoLanguageAndCurrency();

                        }
                    } else {
                        //请求成功,但结果出错或没有数据
                        switch (initAreaCode) {
                            // Cases 1 and 2 continue with what is already stored; case 3 posts
                            // DownLanguageErrorEvent and stops.
                            case 1:
                            case 2:
                                EventBus.getDefault().post(new OnGetAreaLanguageCurrencyEvent());
                                getLanguage();
                                getLogo();
                                break;
                            case 3:
                                EventBus.getDefault().post(new DownLanguageErrorEvent());
                                break;
                        }
                    }
                } else {
                 //请求失败
                    switch (initAreaCode) {
                        // A failed response maps the same way as a bad result: 1 and 2 continue, 3
                        // reports an error.
                        case 1:
                        case 2:

                            EventBus.getDefault().post(new OnGetAreaLanguageCurrencyEvent());
                            getLanguage();
                            getLogo();
                            break;
                        case 3:

                            EventBus.getDefault().post(new DownLanguageErrorEvent());
                            break;
                    }
                }
            }

            // With no server data, the flow continues only if a language flag is stored and the
            // database already holds translations; otherwise it reports an error.
            @Override
            public void failListener() {
             //请求服务器数据失败以本地数据为准
                if (!TextUtils.isEmpty(new AppAreaUtils().getLanguage(DownThemeServiceV2.this)) &&
                        LanguageDaoUtils.hasLanguage(DownThemeServiceV2.this)) {
                  //本地已设置语言，并且数据库有语言
                   EventBus.getDefault().post(new OnGetAreaLanguageCurrencyEvent());
                    getLanguage();
                    getLogo();
                } else {
                   EventBus.getDefault().post(new DownLanguageErrorEvent());
                }
            }
        });
    }

    //地区列表为空时，获取语言列表和货币
    public void noHasAreaDoLanguageAndCurrency() {
        //请求语言列表,设置语言
        AllRequestUtils2 allRequestUtils2 = new AllRequestUtils2();
        // Used only when the area list came back empty; it picks a language, then loads
        // translations and currencies.
        allRequestUtils2.getLanguageList(DownThemeServiceV2.this, new AllRequestUtils2.RequestCallBack<Language>() {
            @Override
            public void successListener(boolean is, Language language) {
                // The stored language flag; empty means no language has been chosen yet.
                String languajg = new AppAreaUtils().getLanguage(DownThemeServiceV2.this);
                ABLELogUtils.e("m_tag_langeage","请求语言返回数据language为:"+ GsonUtil.obj2Json(languajg));
                if (is) {
                    // Nothing stored and several languages offered: the user must choose, and this
                    // branch starts no request.
                    if (TextUtils.isEmpty(languajg)&& language.data.size() > 1) {
           //未设置语言且有多种语言时，让用户选择语言
                        EventBus.getDefault().post(new FirstJoinLanguageSelectEvent(language));
                    } else {
                        if (TextUtils.isEmpty(languajg)&&language.data.size() == 1){
                            // Nothing stored and only one language offered: it is stored
                            // automatically. languajg still holds the old empty value, so the loop
                            // below finds no match, and the flag == 0 branch stores entry 0 again
                            // and goes on.
                            new AppAreaUtils().setSettingLanguage(DownThemeServiceV2.this,language.data.get(0));
                        }
                        // Set to 1 once the stored flag is found in the returned list.
                        int flag = 0;
                        for (int i = 0; i < language.data.size(); i++) {
                            if (TextUtils.equals(languajg, language.data.get(i).Flag)) {
            //已存储的语言在返回的语言列表中可以找到
                                new AppAreaUtils().setSettingLanguage(DownThemeServiceV2.this, language.data.get(i));
                                ABLELogUtils.e("m_tag_langeage","语言   这个很重要，必须获取语言才能进入:");
             //获取语言列表成功,  获取货币单位
                                getLanguage();
                                // Unlike the area flow, the theme request waits here:
                                // getCurrencyList calls getLogo only when it finishes.
                                getCurrencyList();
                                flag = 1;
                                break;
                            }
                        }
                        if (flag == 0) {
                            // No match: the first language is used. With an empty list nothing is
                            // stored, but translations and currencies are still requested.
                            if (language.data.size() > 0) {
                                new AppAreaUtils().setSettingLanguage(DownThemeServiceV2.this, language.data.get(0));
                            }
                            getLanguage();
                            getCurrencyList();
                        }
                    }
                } else {
                    // A failed response continues whenever a language flag is stored, without the
                    // database check that failListener makes.
                    if (!TextUtils.isEmpty(new AppAreaUtils().getLanguage(DownThemeServiceV2.this))) {
                        getLanguage();
                        getCurrencyList();
                    } else {
                        EventBus.getDefault().post(new DownLanguageErrorEvent());
                    }
                }
            }

            @Override
            public void failListener() {
                if (!TextUtils.isEmpty(new AppAreaUtils().getLanguage(DownThemeServiceV2.this)) &&
                        LanguageDaoUtils.hasLanguage(DownThemeServiceV2.this)) {
                    // A network failure needs both a stored language and translations already in
                    // the database to go on.
                    getLanguage();
                    getCurrencyList();
                } else {
                    EventBus.getDefault().post(new DownLanguageErrorEvent());
                }
                ABLELogUtils.setTag("DownThemeService", "获取语言,網絡錯誤！");
            }
        });
    }

    //根据配置翻译语言 入口
    private void getLanguage() {
        //添加Get的请求参数
        String url = "https://api.shop.example/shop/api/language/GetTransResult";

        // Base request parameters come from the helper. lastgettime sends the stored fetch time,
        // which addSqlLiteLanguage updates from each good response and sets back to "0" when the
        // database ends up empty.
        Map<String, String> params = ABLEHttpsUrl.getMap(DownThemeServiceV2.this);
        params.put("lastgettime", "" + ABLESharedPreferencesUtils.getLastTiem(DownThemeServiceV2.this));
        params.put("rawValue", "0");
        RequestDataTool.getInstance(DownThemeServiceV2.this).requestDataUseGet(url, params, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String s) {
                // A parse error leaves languageBean null; addSqlLiteLanguage then writes nothing
                // and decides only from what the database already holds.
                LanguageBean languageBean = null;
                try {
                    languageBean = new Gson().fromJson(s, LanguageBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ABLELogUtils.setTag(TAG, "语言适配,成功！");
                addSqlLiteLanguage(languageBean);
            }

        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String s) {
                //获取服务器语言是失败的
                ABLELogUtils.setTag(TAG, "语言适配,失敗！");

                // When the request fails, translations already in the database are enough to open
                // the main screen; with none, a translation error is posted.
                if (LanguageDaoUtils.hasLanguage(DownThemeServiceV2.this)) {
                    EventBus.getDefault().post(new StartToMainEvent());
                } else {
                    EventBus.getDefault().post(new LoadTransLanguageErrorEvent());
                }
            }
        });
    }

    /**
     * The database writes and the events that follow run on a new background thread, so
     * subscribers receive them according to their own EventBus thread mode.
     */
    private void addSqlLiteLanguage(final LanguageBean languageBean) {
        //在子线程中写入数据库
        new Thread() {
            @Override
            public void run() {
                // The batch is used only when the first entry has Content; if that one is empty,
                // the whole list is skipped even if later entries are filled.
                if (languageBean != null && languageBean.data != null && languageBean.data.list != null && languageBean.data.list.size() > 0
                        && !TextUtils.isEmpty(languageBean.data.list.get(0).Content)) {
                    // The server's LastGetTime is stored before any entry is written.
                    ABLESharedPreferencesUtils.setLastTiem(DownThemeServiceV2.this, languageBean.data.LastGetTime);
                    for (int i = 0; i < languageBean.data.list.size(); i++) {
                        //先判读具体的数据,过滤数据
                        if (!TextUtils.isEmpty(languageBean.data.list.get(i).Content) &&
                                !TextUtils.isEmpty(languageBean.data.list.get(i).Flag)) {
                            LanguageDaoUtils.addOrUpdateLanguage(DownThemeServiceV2.this, languageBean.data.list.get(i));
                        } else {
                            ABLELogUtils.i(TAG, "有数据为空");
                        }
                    }
                    ABLELogUtils.setTag(TAG, "语言适配,讀入！");
                }
                ABLELogUtils.setTag(TAG, "语言适配,賦值！");
                // The database is checked whether or not this batch wrote anything, so an empty
                // response still leads to the main screen when earlier translations exist.
                if (LanguageDaoUtils.hasLanguage(DownThemeServiceV2.this)) {
                    ABLELogUtils.setTag(TAG, "语言适配,賦值成功！");
                    EventBus.getDefault().post(new StartToMainEvent());
                } else {
                    ABLELogUtils.setTag(TAG, "语言适配,賦值失敗！");
                    // With no translations at all, the stored time goes back to "0", so the next
                    // lastgettime parameter starts from zero.
                    ABLESharedPreferencesUtils.setLastTiem(DownThemeServiceV2.this, "0");
                    EventBus.getDefault().post(new LoadTransLanguageErrorEvent());
                }
            }
        }.start();

    }

    //获取货币列表
    private void getCurrencyList() {
        AllRequestUtils2 allRequestUtils2 = new AllRequestUtils2();
        allRequestUtils2.getCurrencyList(DownThemeServiceV2.this, new AllRequestUtils2.RequestCallBack<CurrencyBean>() {
            @Override
            public void successListener(boolean isSuccess, CurrencyBean bean) {
                if (isSuccess) {
                    AppAreaUtils appAreaUtils = new AppAreaUtils();
                    // The stored currency flag, compared against each returned entry.
                    String currency = appAreaUtils.getCurrency(DownThemeServiceV2.this);
                    for (int i = 0; i < bean.data.size(); i++) {
                        // The first entry matching the stored flag is saved, and getLogo is
                        // called. The return means OnGetAreaLanguageCurrencyEvent is not posted on
                        // this path.
                        if (TextUtils.equals(currency, bean.data.get(i).Flag)) {
                            //获取货币列表成功,则获取Logo
                            appAreaUtils.setSettingCurrency(DownThemeServiceV2.this, bean.data.get(i));
                            getLogo();
                            return;
                        }
                    }
                    // Once any entry has IsSiteDefault == 1, flag stays true. Every default entry
                    // is saved in turn, so the last one wins: with defaults at index 1 and 3,
                    // index 3 is stored.
                    boolean flag = false;
        //如果请求货币单位成功，遍历数据
                    for (int i = 0; i < bean.data.size(); i++) {
            //当请求到的货币单位里面有SiteDefault，设置为默认货币
            //当请求到的货币单位里面不存在SiteDefault，对第一个取值
                        if (flag || bean.data.get(i).IsSiteDefault == 1) {
                            flag = true;
                        }
                        if (bean.data.get(i).IsSiteDefault == 1) {
                            appAreaUtils.setSettingCurrency(DownThemeServiceV2.this, bean.data.get(i));
                        }
                    }
        //当货币里面没有IsSiteDefault
                    if (!flag && bean.data.size() > 0) {
                        appAreaUtils.setSettingCurrency(DownThemeServiceV2.this, bean.data.get(0));
                    }
                }
                // Also reached when isSuccess is false, leaving the stored currency as it was;
                // either way the theme request follows.
                EventBus.getDefault().post(new OnGetAreaLanguageCurrencyEvent());
                getLogo();

            }

            @Override
            public void failListener() {
                // A failed currency request still lets startup go on to the theme.
                EventBus.getDefault().post(new OnGetAreaLanguageCurrencyEvent());
                getLogo();
                ABLELogUtils.setTag(TAG, "获取货币,網絡錯誤！");

            }
        });
    }

    //获取logo  Logo服务器的配置-----------------------------------------------------------------------------------------------------------------------------------
    private void getLogo() {
        String url = "https://api.shop.example/shop/api/appinfo/getThemeV5";
        // Theme parameters come from getMapV5, the same set used for the me-module request.
        RequestDataTool.getInstance(DownThemeServiceV2.this).requestDataUseGet(url, ABLEHttpsUrl.getMapV5(DownThemeServiceV2.this), new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String s) {
                // A parse error leaves logoBeanV5 null, and the theme is then not saved.
                LogoBeanV5 logoBeanV5 = null;
                try {
                    logoBeanV5 = new GsonUtils().getGson().fromJson(s, LogoBeanV5.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ABLELogUtils.setTag("m_tag_getTheme", "获取配置返回数据为:"+GsonUtil.obj2Json(logoBeanV5));
                if (TextUtils.equals("766", "103")) {
                    LogoBeanV5 logoBeanV5_2 = new GsonUtils().getGson().fromJson("{\n" +
                            "    \"code\":0,\n" +
                            "    \"message\":\"操作成功\",\n" +
                            "    \"reason\":null,\n" +
                            "    \"data\":{\n" +
                            "        \"appName\":\"DEMOSHOP\",\n" +
                            "        \"adTime\":10,\n" +
                            "        \"launcherImage\":\"https://file02.cdn.example/upload/shop/201711/5682057984538604872.jpg\",\n" +
                            "        \"colorPrimary\":\"#B82231\",\n" +
                            "        \"colorPrimaryDark\":\"#A60800\",\n" +
                            "        \"theme\":\"DARK\",\n" +
                            "        \"showQuantity\":0,\n" +
                            "        \"decimalLength\":2,\n" +
                            "        \"bottomStyle\":\"DEFAULT\",\n" +
                            "        \"btnColorPrimary\":\"#BB2231\",\n" +
                            "        \"btnColorAccent\":\"#A60800\",\n" +
                            "        \"themeResource\":\"#ffffff\",\n" +
                            "        \"bottomBgResource\":\"#ffffff\",\n" +
                            "        \"meBgResource\":\"#BB2231\",\n" +
                            "        \"modules\":[\n" +
                            "            {\n" +
                            "                \"name\":\"首頁\",\n" +
                            "                \"normal\":null,\n" +
                            "                \"press\":null,\n" +
                            "                \"type\":\"HOME\",\n" +
                            "                \"url\":null\n" +
                            "            },\n" +
                            "            {\n" +
                            "                \"name\":\"入場券\",\n" +
                            "                \"normal\":\"\",\n" +
                            "                \"press\":\"\",\n" +
                            "                \"type\":\"TOYSOUL_TICKETS\",\n" +
                            "                \"url\":\"\"\n" +
                            "            },\n" +
                            "            {\n" +
                            "                \"name\":\"產品分類\",\n" +
                            "                \"normal\":\"\",\n" +
                            "                \"press\":\"\",\n" +
                            "                \"type\":\"PRODUCT\",\n" +
                            "                \"url\":\"\"\n" +
                            "            },\n" +
                            "            {\n" +
                            "                \"name\":\"購物車\",\n" +
                            "                \"normal\":null,\n" +
                            "                \"press\":null,\n" +
                            "                \"type\":\"CART\",\n" +
                            "                \"url\":null\n" +
                            "            },\n" +
                            "            {\n" +
                            "                \"name\":\"個人中心\",\n" +
                            "                \"normal\":null,\n" +
                            "                \"press\":null,\n" +
                            "                \"type\":\"ME\",\n" +
                            "                \"url\":null\n" +
                            "            }\n" +
                            "        ],\n" +
                            "        \"adImageList\":[\n" +
                            "            {\n" +
                            "                \"adImage\":\"https://file01.cdn.example/upload/shop/201805/5132225581594198732.jpg\",\n" +
                            "                \"action\":\"None\",\n" +
                            "                \"url\":\"\",\n" +
                            "                \"eshopProductId\":0,\n" +
                            "                \"classId\":0\n" +
                            "            }\n" +
                            "        ]\n" +
                            "    }\n" +
                            "}", LogoBeanV5.class);

                    if (logoBeanV5 != null && logoBeanV5.data != null && logoBeanV5.data.modules != null) {
                        logoBeanV5.data.modules.clear();
                        logoBeanV5.data.modules.addAll(logoBeanV5_2.data.modules);
                    } else {
                        logoBeanV5 = logoBeanV5_2;
                    }
                }
                // The theme is saved only when it has at least two modules; otherwise the
                // previously stored theme stays in place.
                if (logoBeanV5 != null && logoBeanV5.data != null && logoBeanV5.data.modules != null && logoBeanV5.data.modules.size() >= 2) {
                    ABLELogUtils.setTag("ABLEDefaultHomeActivity", "先保存一下:"+GsonUtil.obj2Json(logoBeanV5));
                    AppInfoUtils.setAppInfo(DownThemeServiceV2.this, logoBeanV5);
                    //下载启动页
                    if (logoBeanV5.data.adImageList != null && logoBeanV5.data.adImageList.size()>0) {
                        // The launch image is downloaded only when ad images are present.
                        StartPicSaveUtils.downStartPic(DownThemeServiceV2.this);
                    }
                }
                // ShowImgPicEvent is posted whether or not the theme was saved, and the me-module
                // request always follows.
                EventBus.getDefault().post(new ShowImgPicEvent());
                //获取个人中心模块
                getMeModuleV5();
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String s) {
                // A failed theme request goes through the same steps, so the chain still reaches
                // StartToMainEvent.
                EventBus.getDefault().post(new ShowImgPicEvent());
                //获取个人中心模块
                getMeModuleV5();

            }
        });
    }

    //获取个人中心
    private void getMeModuleV5() {
        String url = "https://api.shop.example/shop/api/appinfo/GetMeModuleV5";
        // Same getMapV5 parameter set as the theme request.
        Map<String, String> params = ABLEHttpsUrl.getMapV5(DownThemeServiceV2.this);
        RequestDataTool.getInstance(DownThemeServiceV2.this).requestDataUseGet(url, params, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String s) {
                ABLELogUtils.setTag("m_tag_appinfo", "==获取个人中心数据=11=" + s);
                MeModuleV5 meModuleV5 = null;
                try {
                    meModuleV5 = new Gson().fromJson(s, MeModuleV5.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A usable response with code 0 and data is stored both as the parsed object and
                // as the raw JSON string.
                if (meModuleV5 != null && meModuleV5.data != null && meModuleV5.code == 0) {
                    MeFragmentModuleUtils.setMeModule(DownThemeServiceV2.this, meModuleV5, s);
                } else if (meModuleV5 != null && meModuleV5.code == 401) {
                    EventBus.getDefault().post(new ErrorCodeEvent(String.valueOf(meModuleV5.code)));
                    ABLELogUtils.w("m_tag_language","返回401:"+GsonUtil.obj2Json(meModuleV5.code));
                }

                // Posted on every success outcome, including a parse failure, so this chain always
                // ends by going to the main screen.
                EventBus.getDefault().post(new StartToMainEvent());
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String s) {
                // A failed request also goes to the main screen, keeping whatever me-module data
                // was stored before.
                EventBus.getDefault().post(new StartToMainEvent());
            }
        });
    }
}

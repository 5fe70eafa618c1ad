/*
 * Backs the settings screen: it loads the settings content list, shows the logout confirmation,
 * and runs single-choice dialogs for language, area and currency. Language and currency lists are
 * fetched once and kept in fields, so later calls reopen the dialog without a request; the area
 * list is fetched on every call. Choosing a language or an area calls getLanguage, which chains
 * the translation, personal-centre module and theme requests and ends in finishLanguageChange,
 * closing the activity. Results reach the caller only through the OnSettingModelListener passed to
 * each method, which may be null.
 */
package com.elreto.ui.member.mvp.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.eventbus.ChangeCurrencyEvent;
import com.elreto.base.eventbus.ChangeLanguageEvent;
import com.elreto.base.eventbus.LoginEvent;
import com.elreto.base.eventbus.ShowImgPicEvent;
import com.elreto.base.eventbus.StartToMainEvent;
import com.elreto.base.model.MeModuleV5;
import com.elreto.base.model.setting.CurrencyBean;
import com.elreto.base.model.setting.Language;
import com.elreto.base.model.setting.LanguageBean;
import com.elreto.base.model.setting.LanguageCurrencyBean;
import com.elreto.base.model.setting.LogoBeanV5;
import com.elreto.base.model.setting.SettingBean;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.net.RequestDataTool;
import com.elreto.base.server.AddDeviceService;
import com.elreto.base.util.ABLESharedPreferencesUtils;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.AllRequestUtils2;
import com.elreto.base.util.AppAreaUtils;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.MeFragmentModuleUtils;
import com.elreto.base.util.MemberInfoUtilsV5;
import com.elreto.base.util.ThreadRipper;
import com.elreto.base.util.dialog.DiaLogUtils;
import com.elreto.base.util.green_dao.BeaconDataDaoUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.util.gson.GsonUtils;
import com.elreto.base.util.image.StartPicSaveUtils;
import com.elreto.ui.member.R;
import com.facebook.login.LoginManager;
import com.google.gson.Gson;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SettingModelImpl implements SettingModel {
    private static final String TAG = "SettingModelImpl";
    /**
     * Cached language list, set after the first successful fetch in onGetLanguageList and read by
     * changeLanguageDialog; it lasts as long as this model instance.
     */
    private Language languageBean;
    /**
     * Cached currency list, filled and used the same way by ongetCurrencyList and
     * changeCurrencyDialog.
     */
    private CurrencyBean currencyBean;

    @Override
    public void onGetContextList(Activity activity, OnSettingModelListener listener) {
        Map<String, String> map = ABLEHttpsUrl.getMap(activity);
        RequestDataTool.getInstance(activity).requestDataUseGet("https://api.example/service/api/Content/GetList", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                Gson gson = new Gson();
                SettingBean settingBean = null;
                // A malformed response is logged and leaves settingBean null, which the check
                // below treats like an empty result.
                try {
                    settingBean = gson.fromJson(json, SettingBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The listener hears nothing when the list is missing or empty, so the view keeps
                // what it already shows; only a network failure produces a toast.
                if (settingBean != null && settingBean.data != null && settingBean.data.size() > 0) {
                    if (listener != null) {
                        listener.onSetSettingTitleListener(settingBean);
                    }
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String errorMag) {
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
            }
        });
    }

    @Override
    public void onshowExitDialog(Activity activity) {
        // Cancel only dismisses, so nothing is cleared unless the user confirms.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(LanguageDaoUtils.getStrByFlag(activity, "prompt"));
        builder.setMessage(LanguageDaoUtils.getStrByFlag(activity, "ExitTheCurrentAccount"));
        builder.setNegativeButton(LanguageDaoUtils.getStrByFlag(activity, "cancel"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(LanguageDaoUtils.getStrByFlag(activity, "confirm"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Logout order: clear the stored member data, wipe the beacon table, broadcast a
                // LoginEvent with an empty string, start AddDeviceService, sign out of Facebook,
                // then close this screen.
                MemberInfoUtilsV5.exit(activity);
                //清除数据库Beacon数据
                BeaconDataDaoUtils.delectAll(activity);

                EventBus.getDefault().post(new LoginEvent(""));
                activity.startService(new Intent(activity, AddDeviceService.class));
                // Facebook sign-out errors are swallowed so they cannot stop the activity from
                // finishing.
                try {
                    LoginManager.getInstance().logOut();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                activity.finish();
            }
        });
        builder.create().show();
    }

    @Override
    public void onGetLanguageList(Activity activity, OnSettingModelListener listener) {
        // With a cached list the dialog opens at once; otherwise the list is fetched behind a
        // non-cancelable progress dialog.
        if (languageBean != null && languageBean.data != null) {
            changeLanguageDialog(activity, listener);
        } else {
            DiaLogUtils.showProgress(activity, false);
            new AllRequestUtils2().getLanguageList(activity, new AllRequestUtils2.RequestCallBack<Language>() {
                @Override
                public void successListener(boolean state, Language languageBean) {
                    DiaLogUtils.dismissProgress();
                    // When the request reports state false the progress is dismissed but neither a
                    // dialog nor a toast appears; only failListener shows the network error.
                    if (state) {
                        SettingModelImpl.this.languageBean = languageBean;
                        changeLanguageDialog(activity, listener);
                    }
                }

                @Override
                public void failListener() {
                    DiaLogUtils.dismissProgress();
                    ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
                }
            });
        }
    }

    @Override
    public void onChoseArea(Activity activity, OnSettingModelListener listener) {
        // The area list is fetched every time rather than cached.
        DiaLogUtils.showProgress(activity, false);
        new AllRequestUtils2().getLanguageCurrency(activity, new AllRequestUtils2.RequestCallBack<LanguageCurrencyBean>() {
            @Override
            public void successListener(boolean b, LanguageCurrencyBean bean) {
                DiaLogUtils.dismissProgress();
                if (b) {
                    // A reply with a non-zero code or an empty list is reported as
                    // onWriteSelectArea(null), the same as state false; a network failure only
                    // hides the progress and tells the listener nothing.
                    if (bean.code == 0 && bean.data != null && bean.data.languageCurrencyList != null && bean.data.languageCurrencyList.size() > 0) {
                        changeAreaDialog(activity, listener);
                    } else {
                        if (listener != null) {
                            listener.onWriteSelectArea(null);//拉取数据失败
                        }
                    }
                } else {
                    if (listener != null) {
                        listener.onWriteSelectArea(null);//拉取数据失败
                    }
                }
            }

            @Override
            public void failListener() {
                DiaLogUtils.dismissProgress();
            }
        });
    }

    /**
     * 更换区域
     */
    private void changeAreaDialog(Activity activity, OnSettingModelListener listener) {
        //获取整个大集合的bean
        LanguageCurrencyBean data = new AppAreaUtils().getArea(activity);
        // The dialog reads the area list from AppAreaUtils.getArea, not from the bean just
        // fetched; when that copy is null, has a non-zero code or is empty, the method returns
        // without showing anything.
        if (data == null || data.code != 0 || data.data == null || data.data.languageCurrencyList == null || data.data.languageCurrencyList.size() <= 0) {
            return;
        }
        //获取当前区域的title
        final String title = new AppAreaUtils().getAreaTitle(activity);
        //初始化集合
        String[] areaList = new String[data.data.languageCurrencyList.size()];
        //获取当前title的下标
        int selectIndex = 0;
        // Builds the titles shown and preselects the current area; the default is 0 and with
        // duplicate titles the last match wins, e.g. titles A, B, B with current B give index 2.
        for (int i = 0; i < data.data.languageCurrencyList.size(); i++) {
            areaList[i] = data.data.languageCurrencyList.get(i).title;
            if (title.equals(data.data.languageCurrencyList.get(i).title)) {
                selectIndex = i;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.DialogAppTheme);
        builder.setSingleChoiceItems(areaList, selectIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Saves the chosen area and reports its title, then getLanguage reloads the texts
                // and finally finishes the activity.
                new AppAreaUtils().setSettingArea(activity, data.data.languageCurrencyList.get(which));
                if (listener != null) {
                    listener.onWriteSelectArea(data.data.languageCurrencyList.get(which).title);
                }
                dialog.dismiss();
                getLanguage(activity, listener);
            }
        });
        builder.create().show();
    }

    /**
     * 选择语言对话框
     */
    private void changeLanguageDialog(Activity activity, OnSettingModelListener listener) {
        //获取当前语言的Flag
        final String LanguageIndex = new AppAreaUtils().getLanguage(activity);
        // Entries are shown by Name but matched against the current language by Flag; with no
        // match the first entry is preselected.
        String[] languageList = new String[languageBean.data.size()];
        //获取当前语言的下标
        int selectIndex = 0;
        for (int i = 0; i < languageBean.data.size(); i++) {
            languageList[i] = languageBean.data.get(i).Name;
            if (LanguageIndex.equals(languageBean.data.get(i).Flag)) {
                selectIndex = i;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.DialogAppTheme);
        builder.setSingleChoiceItems(languageList, selectIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Persists the chosen entry, reports its Name, closes the dialog and starts
                // getLanguage to download the texts.
                new AppAreaUtils().setSettingLanguage(activity, languageBean.data.get(which));
                if (listener != null) {
                    listener.onWriteSelectLanguageValue(languageBean.data.get(which).Name);
                }
                dialog.dismiss();
                getLanguage(activity, listener);
            }
        });
        builder.create().show();
    }

    /**
     * Ends a language change on the UI thread: dismisses the progress, notifies the listener,
     * posts ChangeLanguageEvent and finishes the screen.
     */
    private void finishLanguageChange(Activity activity, OnSettingModelListener listener) {
        // Posted to the UI thread because getLanguage may call this from callbacks of requests
        // started inside a thread-pool task; it also closes the progress that getLanguage opened
        // and kept up through the whole chain.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DiaLogUtils.dismissProgress();
                if (listener != null) {
                    listener.onChangeLanguageListener();
                }
                EventBus.getDefault().post(new ChangeLanguageEvent());
                // Finishing here closes the settings screen after every completed language or area
                // change, even when the module or theme request fails.
                activity.finish();
            }
        });
    }

    /**
     * Chains three GETs: translated texts, then personal-centre module data, then the theme. A
     * failure of the first only dismisses the progress; a failure of the module request skips the
     * theme and finishes at once; the theme request finishes the same way on success or failure.
     */
    private void getLanguage(Activity activity, OnSettingModelListener listener) {
        DiaLogUtils.showProgress(activity, false);
        Map<String, String> stringMap = ABLEHttpsUrl.getMap(activity);
        // Both extra parameters are sent as 0 on every call, whatever time setLastTiem stored
        // below.
        stringMap.put("lastgettime", "0");
        stringMap.put("rawValue", "0");
        RequestDataTool.getInstance(activity).requestDataUseGet("https://api.example/service/api/language/GetTransResult", stringMap, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                // Parsing and the database writes run on a pool thread, off the request callback.
                new ThreadRipper().getThreadPool(new ThreadRipper.NewThreadRunnable() {
                    @Override
                    public void run() {
                        LanguageBean languageBean = null;
                        try {
                            languageBean = new Gson().fromJson(json, LanguageBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (languageBean != null && languageBean.data != null && languageBean.data.list != null && languageBean.data.list.size() > 0) {
                            // LastGetTime is saved only when the reply has a non-empty list;
                            // entries lacking Content or Flag are skipped, the rest are added or
                            // updated one by one.
                            ABLESharedPreferencesUtils.setLastTiem(activity, languageBean.data.LastGetTime);//更新成功后，需要保存新的时间
                            for (int i = 0; i < languageBean.data.list.size(); i++) {
                                if (!TextUtils.isEmpty(languageBean.data.list.get(i).Content) && !TextUtils.isEmpty(languageBean.data.list.get(i).Flag)) {
                                    LanguageDaoUtils.addOrUpdateLanguage(activity, languageBean.data.list.get(i));
                                }
                            }
                        }

                        // Issued after the texts are stored, even when the translation reply was
                        // empty or failed to parse.
                        RequestDataTool.getInstance(activity).requestDataUseGet("https://api.example/service/api/appinfo/GetMeModuleV5", ABLEHttpsUrl.getMapV5(activity), new RequestDataTool.SuccessfulRequestData() {
                            @Override
                            public void successJson(String json) {
                                ABLELogUtils.setTag("m_tag_module", "==获取个人中心界面数据==" + json);
                                MeModuleV5 meModuleV5 = null;
                                try {
                                    meModuleV5 = new Gson().fromJson(json, MeModuleV5.class);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Module data, with its raw json, is saved only when the reply
                                // parsed, has data and has code 0.
                                if (meModuleV5 != null && meModuleV5.data != null && meModuleV5.code == 0) {
                                    MeFragmentModuleUtils.setMeModule(activity, meModuleV5, json);
                                }

                                if (TextUtils.equals("766", "103")) {
                                    finishLanguageChange(activity, listener);
                                } else {
                                    RequestDataTool.getInstance(activity).requestDataUseGet("https://api.example/service/api/appinfo/getThemeV5", ABLEHttpsUrl.getMapV5(activity), new RequestDataTool.SuccessfulRequestData() {
                                        @Override
                                        public void successJson(String json) {
                                            Log.v("URL_getTheme", "URL_getTheme: " + json);
                                            ABLELogUtils.d("m_tag_getTheme", "==底部文字刷新==" + json);
                                            LogoBeanV5 logoBeanV5 = null;
                                            try {
                                                logoBeanV5 = new GsonUtils().getGson().fromJson(json, LogoBeanV5.class);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            if (logoBeanV5 != null && logoBeanV5.data != null) {
                                                // App info is saved only when at least two modules
                                                // came back; with one module both the save and the
                                                // start-picture download are skipped.
                                                if (logoBeanV5.data.modules != null && logoBeanV5.data.modules.size() >= 2) {
                                                    //保存相关内容
                                                    AppInfoUtils.setAppInfo(activity, logoBeanV5);
                                                    //下载启动页
                                                    if (logoBeanV5.data.adImageList != null && logoBeanV5.data.adImageList.size() > 0) {
                                                        StartPicSaveUtils.downStartPic(activity);
                                                    }
                                                }
                                            }
                                            // Both events are posted on success and on failure of
                                            // the theme request, so their receivers are told to
                                            // refresh even when nothing new was stored.
                                            EventBus.getDefault().post(new ShowImgPicEvent());
                                            EventBus.getDefault().post(new StartToMainEvent());
                                            finishLanguageChange(activity, listener);
                                        }
                                    }, new RequestDataTool.FailRequestData() {
                                        @Override
                                        public void failUrl(String errorMag) {
                                            EventBus.getDefault().post(new ShowImgPicEvent());
                                            EventBus.getDefault().post(new StartToMainEvent());
                                            finishLanguageChange(activity, listener);
                                        }
                                    });
                                }

                                // Started once the theme request has been issued; the
                                // module-failure path below does not start it.
                                activity.startService(new Intent(activity, AddDeviceService.class));
                            }
                        }, new RequestDataTool.FailRequestData() {
                            @Override
                            public void failUrl(String errorMag) {
                                finishLanguageChange(activity, listener);
                            }
                        });
                    }
                });
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String errorMag) {
                // The listener is not told and the activity stays open, although the chosen
                // language or area was already saved.
                DiaLogUtils.dismissProgress();
            }
        });
    }

    @Override
    public void ongetCurrencyList(Activity activity, OnSettingModelListener listener) {
        // Same cache-or-fetch pattern as onGetLanguageList, using the currencyBean field.
        if (currencyBean != null && currencyBean.data != null) {
            changeCurrencyDialog(activity, listener);
        } else {
            DiaLogUtils.showProgress(activity, false);
            new AllRequestUtils2().getCurrencyList(activity, new AllRequestUtils2.RequestCallBack<CurrencyBean>() {
                @Override
                public void successListener(boolean state, CurrencyBean currencyBean) {
                    DiaLogUtils.dismissProgress();
                    if (state) {
                        SettingModelImpl.this.currencyBean = currencyBean;
                        changeCurrencyDialog(activity, listener);
                    }
                }

                @Override
                public void failListener() {
                    DiaLogUtils.dismissProgress();
                    ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
                }
            });
        }


    }

    /**
     * 选择币种对话框
     */
    private void changeCurrencyDialog(Activity activity, OnSettingModelListener listener) {
        //获取当前币种的Flag
        final String CurrencyIndex = new AppAreaUtils().getCurrency(activity);
        // Currencies are both shown and matched by Flag; with no match the first entry is
        // preselected, and with duplicates the last one.
        String[] languageList = new String[currencyBean.data.size()];
        //获取当前币种的下标
        int selectIndex = 0;
        for (int i = 0; i < currencyBean.data.size(); i++) {
            languageList[i] = currencyBean.data.get(i).Flag;
            if (CurrencyIndex.equals(currencyBean.data.get(i).Flag)) {
                selectIndex = i;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.DialogAppTheme);
        builder.setSingleChoiceItems(languageList, selectIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Unlike the language and area dialogs, a currency change neither reloads data nor
                // finishes the activity; it saves the choice, reports its Flag and posts
                // ChangeCurrencyEvent.
                String languageStr = currencyBean.data.get(which).Flag;
                new AppAreaUtils().setSettingCurrency(activity, currencyBean.data.get(which));
                if (listener != null) {
                    listener.onWriteSelectCurrencyValue(languageStr);
                }
                EventBus.getDefault().post(new ChangeCurrencyEvent());
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

}

/*
 * Runs the splash screen as an abstract launcher activity that waits on two flags before entering
 * the main screen. canToMainSeting is set when a StartToMainEvent reports that settings and app
 * data are ready. canToMainShowAd is set once the cached ad image has loaded, has failed, or turns
 * out to be absent. EventBus events raised by the theme download flow also drive the first-run
 * language and area pickers and the retry dialog. onWelcome proceeds only when both flags hold: it
 * either runs a Skip countdown from the app's adTime or calls toMain, which checks stored data
 * before handing off to the subclass's startToMain and finishing.
 */
package com.elreto.ui.start;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.eventbus.DownLanguageErrorEvent;
import com.elreto.base.eventbus.FirstJoinAreaSelectEvent;
import com.elreto.base.eventbus.FirstJoinLanguageSelectEvent;
import com.elreto.base.eventbus.LoadTransLanguageErrorEvent;
import com.elreto.base.eventbus.MessageEvent;
import com.elreto.base.eventbus.OnGetAreaLanguageCurrencyEvent;
import com.elreto.base.eventbus.ShowImgPicEvent;
import com.elreto.base.eventbus.StartToMainEvent;
import com.elreto.base.model.LanguageCurrency;
import com.elreto.base.model.setting.Language;
import com.elreto.base.model.setting.LogoBeanV5;
import com.elreto.base.util.ABLESharedPreferencesUtils;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.AppAreaUtils;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.GsonUtil;
import com.elreto.base.util.MeFragmentModuleUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.util.image.StartPicSaveUtils;
import com.elreto.ui.start.service.DownAdPicService;
import com.elreto.ui.start.service.DownThemeServiceV2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.gyf.immersionbar.ImmersionBar;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class ABLEStartActivityV3 extends AppCompatActivity implements View.OnClickListener {
    //重要！！！！以下三个状态不能忽略，
    public boolean canToMainSeting = false; //此判断为设置参数界面，设置货币，国家，初始化app数据
    public boolean canToMainShowAd = false; //此判断为动画是否加载成功
    private boolean showAdTime = false; //此判断为视屏界面是否播发动画
    private TextView startTv;
    private ImageView imgBg;
    //此Handler为倒计时处理
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // Delayed messages can arrive after the activity has gone away. isDestroyed needs API
            // 17, hence the version check.
            if (isFinishing())
                return;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed())
                return;

            if (msg.what == start_what && msg.obj != null) {
                // msg.obj carries the timestamp stamped when the message was posted. A message
                // that does not match currentTime is stale and is dropped, which is how setting
                // currentTime to 0 stops a running countdown.
                if ((long) msg.obj != currentTime)
                    return;
                int time = msg.arg1;

                startTv.setText(LanguageDaoUtils.getStrByFlag(ABLEStartActivityV3.this ,"Skip" ) + "(" + time + ")");
                startTv.setVisibility(View.VISIBLE);
                ///一秒后再次发送倒计时消息

                if (time > 0) {
                    Message message = handler.obtainMessage();
                    message.what = start_what;
                    message.arg1 = time - 1;
                    currentTime = SystemClock.currentThreadTimeMillis();//获得当前线程的时间
                    message.obj = currentTime;
                    handler.sendMessageDelayed(message, 1000);
                } else {
                    toMain();
                }
            }
        }
    };
    private int start_what = 17;
    /**
     * Guards onShowImgLogo so the ad image is loaded at most once per activity.
     */
    private boolean canShowPic = true;
    /**
     * Index of the ad image on screen, used by onClick to look up that ad's action.
     */
    private int currentShowPicIndex = 0;
    private long currentTime;


    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Applied on every setContentView, so the immersive status bar is set up after each
        // layout.
        ImmersionBar.with(this).init();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclass hook, called before any layout is set.
        startFabric();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ABLEStaticUtils.getScreen(this);
        setContentView(R.layout.able_activity_start_v2);
        imgBg = findViewById(R.id.img_bg);
        startTv = findViewById(R.id.start_tv);
        startTv.setOnClickListener(this);
        imgBg.setOnClickListener(this);
        if (TextUtils.equals("534", "766")){
            findViewById(R.id.img_logo).setVisibility(View.INVISIBLE);
        }
        // Starts the theme and language download; its results come back as the EventBus events
        // handled below.
        startService(new Intent(this, DownThemeServiceV2.class));

        try {
            // Stores the Firebase instance token in preferences when the request succeeds; a
            // failed task is ignored.
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                        @Override
                        public void onComplete(Task<InstanceIdResult> task) {
                            if (!task.isSuccessful()) {
                                return;
                            }

                            // Get new Instance ID token
                            InstanceIdResult result = task.getResult();
                            if (result != null) {
                                String token = result.getToken();
                                ABLESharedPreferencesUtils.setFcmToken(ABLEStartActivityV3.this, token);
                                ABLELogUtils.e("tag_fcm_", "保存的token为:" + token);
                            }
                        }
                    });

            // A missing "message" extra makes toString throw, and the catch logs it, so startup
            // continues without the event. When the extra is present it is reposted as sticky, so
            // a subscriber that registers later still receives it.
            MessageEvent messageEvent = (MessageEvent) getIntent().getSerializableExtra("message");
            ABLELogUtils.setTag("ABLEStartActivity", messageEvent.toString());
            EventBus.getDefault().postSticky(new MessageEvent(messageEvent.type, messageEvent.productId));
        } catch (Exception e) {
            e.printStackTrace();
            ABLELogUtils.setTag("ABLEStartActivity", "Exception e;" + e.toString());
        }
        // EventBus delivers only events posted after registration here, apart from sticky ones.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        try {
            // Glide rejects a destroyed or finishing activity, so in that case the image clear is
            // skipped.
            if (isValidContextForGlide(this)) {
                Glide.with(this).clear(imgBg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false for null and for an activity that is destroyed or finishing; any other
     * context, including a non-activity one, passes.
     */
    public static boolean isValidContextForGlide(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            if (activity.isDestroyed() || activity.isFinishing()) {
                return false;
            }
        }
        return true;
    }

    public abstract void startFabric();

    @Override
    public void onClick(View v) {
        // Skip button: zeroing currentTime invalidates pending countdown messages before leaving.
        if (v.getId() == R.id.start_tv) {
            currentTime = 0;
            toMain();
        } else if (v.getId() == R.id.img_bg) {
            // Ad taps count only while the countdown label is visible, that is, once the countdown
            // has started.
            if (startTv.getVisibility() != View.VISIBLE)
                return;
            LogoBeanV5.AdImage adImage = StartPicSaveUtils.getStartPicAdImage(this, currentShowPicIndex);
            if (adImage == null)
                return;
            // Only the URL, PDETAIL and PLIST actions navigate, passing the ad on to startToMain;
            // any other action ignores the tap.
            switch (adImage.action) {
                case "URL":
                case "PDETAIL":
                case "PLIST":
                    currentTime = 0;
                    toMain(adImage);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Each check returns without leaving if area settings, language data, app info or the Me
     * module are missing. The splash then stays open.
     */
    private void toMain(LogoBeanV5.AdImage adImage) {
        //1,首先检查数据
        AppAreaUtils appAreaUtils = new AppAreaUtils();
        if (!appAreaUtils.hasSetting(this)) {
            return;
        }

        if (!LanguageDaoUtils.hasLanguage(this)) {
            return;
        }

        if (AppInfoUtils.getAppInfo(this) == null || AppInfoUtils.getAppInfo(this).data == null) {
            return;
        }
        if (MeFragmentModuleUtils.getMeModule(this) == null) {
            return;
        }
        // Counts app opens by incrementing the stored first-open value before the hand-off.
        ABLESharedPreferencesUtils.setIsFirstOpen(this, ABLESharedPreferencesUtils.getIsFirstOpen(this) + 1);

        // startToMain receives null on non-ad paths and the tapped AdImage otherwise.
        startToMain(adImage);
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    private void toMain() {
        toMain(null);
    }

    private void onWelcome() {
        // Both startup conditions must hold. Every path that sets either flag calls this method,
        // so the call that completes the pair is the one that proceeds.
        if (!canToMainSeting || !canToMainShowAd)
            return;
        int time = 0;
        if (AppInfoUtils.getAppInfo(this) != null && AppInfoUtils.getAppInfo(this).data != null) {
            time = AppInfoUtils.getAppInfo(this).data.adTime;
        }
        // The countdown runs only when adTime is above zero and the ad image actually loaded;
        // otherwise the user goes straight on.
        if (time > 0 && showAdTime) {
            Message message = handler.obtainMessage();
            message.what = start_what;
            message.arg1 = time;
            currentTime = SystemClock.currentThreadTimeMillis();//获得当前线程的时间
            message.obj = currentTime;
            // The first message is sent without delay, so the label appears at once with the full
            // count.
            handler.sendMessage(message);
        } else {
            toMain();
        }
    }


    // 显示启动广告图片
    public void onShowImgLogo() {
        if (!canShowPic)
            return;
        canShowPic = false;
        LogoBeanV5 logoBean = AppInfoUtils.getAppInfo(this);
        ABLELogUtils.e("m_tag_ad", "adimg:" + GsonUtil.obj2Json(ABLESharedPreferencesUtils.getStartPicIndex(this)));
        //如果返回的参数没有图片,那么需要直接进入首页
        if (logoBean == null || logoBean.data == null || logoBean.data.adImageList == null || logoBean.data.adImageList.size() <= 0) {
            canToMainShowAd = true;
            onWelcome();
            return;
        }
        if (isFinishing() || StartPicSaveUtils.getStartPic(this, ABLESharedPreferencesUtils.getStartPicIndex(this)) == null) {
            canToMainShowAd = true;
            onWelcome();
            return;
        }
        currentShowPicIndex = ABLESharedPreferencesUtils.getStartPicIndex(this);
        // The load outcome sets showAdTime. A failed load still marks the ad step done, so a bad
        // image does not hold up startup.
        Glide.with(this).load(StartPicSaveUtils.getStartPic(this, currentShowPicIndex)).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean b) {
                showAdTime = false;
                canToMainShowAd = true;
                onWelcome();
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                showAdTime = true;
                canToMainShowAd = true;
                onWelcome();
                return false;
            }
        }).into(imgBg);
        // Advances the stored index round-robin so the next launch shows the next image. With 3
        // saved images, index 2 wraps to 0.
        ABLESharedPreferencesUtils.setStartPicIndex(this, (currentShowPicIndex + 1) % StartPicSaveUtils.getStartPicSize(this));
    }

    /**
     * With no thread mode, this handler runs on the poster's thread. The
     * LoadTransLanguageErrorEvent handler below, by contrast, is forced onto the main thread.
     */
    @Subscribe
    public void onEvent(DownLanguageErrorEvent messageEvent) {
        setLoadLangListAlertDialog();
    }

    // Posted from DownThemeServiceV2's database thread: the dialog must be built on the main thread.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoadTransLanguageErrorEvent messageEvent) {
        setLoadLangListAlertDialog();
    }

    @Subscribe
    public void onEvent(ShowImgPicEvent messageEvent) {
        onShowImgLogo();
    }

    @Subscribe
    public void onEvent(FirstJoinLanguageSelectEvent messageEvent) {
        chooseCountryCodeDialog(messageEvent.language);
    }

    @Subscribe
    public void onEvent(FirstJoinAreaSelectEvent messageEvent) {
        chooseAreaDialog(messageEvent.languageCurrencyList);
    }

    /**
     * Signals that settings and app data are ready, which is the first of the two flags onWelcome
     * waits for.
     */
    @Subscribe
    public void onEvent(StartToMainEvent startToMainEvent) {
        canToMainSeting = true;
        onWelcome();
    }

    @Subscribe
    public void onEvent(OnGetAreaLanguageCurrencyEvent messageEvent) {
        // Without ads it calls toMain directly, bypassing onWelcome. With ads but no cached
        // picture it starts DownAdPicService and proceeds without showing an ad.
        LogoBeanV5 logoBean = AppInfoUtils.getAppInfo(this);
        if (logoBean == null || logoBean.data == null || logoBean.data.adImageList == null || logoBean.data.adImageList.size() <= 0) {
            toMain();
        } else {
            if (StartPicSaveUtils.getStartPic(this, ABLESharedPreferencesUtils.getStartPicIndex(this)) == null) {
                startService(new Intent(this, DownAdPicService.class));
                canToMainShowAd = true;
                onWelcome();
            } else {
                onShowImgLogo();
            }
        }
    }

    /**
     * The subclass performs the navigation; adImage is null unless an ad tap triggered it.
     */
    protected abstract void startToMain(LogoBeanV5.AdImage adImage);


    //弹出选择对话框
    private void chooseCountryCodeDialog(final Language language) {
        // Dialog entries follow the order of language.data, so "which" indexes the same list when
        // the choice is saved.
        String[] languageNames = new String[language.data.size()];
        for (int i = 0; i < language.data.size(); i++) {
            languageNames[i] = language.data.get(i).Name;
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(this,R.style.DialogAppTheme);
        dialog.setTitle("請選擇語言/Please select your language");
        // Nothing is preselected (-1). Picking an entry saves the language and restarts
        // DownThemeServiceV2 so setup continues with it.
        dialog.setSingleChoiceItems(languageNames, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                new AppAreaUtils().setSettingLanguage(ABLEStartActivityV3.this, language.data.get(which));
                startService(new Intent(ABLEStartActivityV3.this, DownThemeServiceV2.class));
                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = dialog.create();
        // Not cancelable, so the user has to pick a language.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    private void chooseAreaDialog(final List<LanguageCurrency> languageCurrencyList) {

        String[] languageNames = new String[languageCurrencyList.size()];
        for (int i = 0; i < languageCurrencyList.size(); i++) {
            languageNames[i] = languageCurrencyList.get(i).title;
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(this,R.style.DialogAppTheme);
        dialog.setTitle("請選擇地區/Please select your area");
        dialog.setSingleChoiceItems(languageNames, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ABLELogUtils.e("m_tag_which", "which為:" + which);
                // Saves the chosen area and restarts the download service, the same way the
                // language picker does.
                new AppAreaUtils().setSettingArea(ABLEStartActivityV3.this, languageCurrencyList.get(which));
                startService(new Intent(ABLEStartActivityV3.this, DownThemeServiceV2.class));
                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = dialog.create();
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Offers two choices: exit, which finishes the splash, or retry, which restarts
     * DownThemeServiceV2.
     */
    private void setLoadLangListAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.tip);
        builder.setMessage(R.string.msg);

        builder.setNegativeButton(R.string.exit_app, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });

        builder.setPositiveButton(R.string.load_next, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startService(new Intent(ABLEStartActivityV3.this, DownThemeServiceV2.class)); //重新加载
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);// 点击对话框外面不能退出
        alertDialog.show();
    }

}

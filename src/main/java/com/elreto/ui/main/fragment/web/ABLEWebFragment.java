/*
 * Base fragment that shows one WebView page whose URL comes from the fragment arguments. onCreate
 * reads the URL, and initView wires the views, configures and loads the WebView, and registers on
 * EventBus; onDestroy unregisters. A WebViewClient keeps link navigation inside the view and turns
 * image loading on after a page finishes. A WebChromeClient drives the progress bar from load
 * progress.
 */
package com.elreto.ui.main.fragment.web;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.elreto.base.basefragment.ABLEBaseFragment;
import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.eventbus.ChangeLanguageEvent;
import com.elreto.base.util.AppAreaUtils;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.ui.main.fragment.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class ABLEWebFragment extends ABLEBaseFragment {

    /**
     * Argument key under which callers store the page URL.
     */
    public static final String ARG_PARAM1 = "url";
    private String url;
    private WebView webview;
    private ProgressBar myProgressBar;
    private WebSettings webSettings;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the URL becomes an empty string rather than null.
        if (getArguments() != null) {
            url = getArguments().getString(ARG_PARAM1);
        } else {
            url = "";
        }

        ABLELogUtils.setTag("tag_ABLEHomeFragmentV4", "onCreate()");
    }

    @Override
    protected int setLayoutId() {
        ABLELogUtils.setTag("tag_ABLEHomeFragmentV4", " setLayoutId()");
        return R.layout.able_fragment_web;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();

        // top_view is passed to setWebBar once the base immersion bar setup has run.
        setWebBar(mRootView.findViewById(R.id.top_view));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ABLELogUtils.setTag("tag_ABLEHomeFragmentV4", "onDestroy() ");

        // Pairs with the register call at the end of initView, so language events stop reaching
        // this fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        webview = mRootView.findViewById(R.id.webview);
        myProgressBar = mRootView.findViewById(R.id.myProgressBar);

        // Prefixing aa as alpha turns a #RRGGBB button colour into a partly transparent one, e.g.
        // #3366FF becomes #aa3366FF at about 67 percent opacity; the colour must not carry its own
        // alpha, or parseColor receives too many digits. The ClipDrawable reveals the colour from
        // the left in proportion to progress.
        ClipDrawable d = new ClipDrawable(new ColorDrawable(Color.parseColor(AppInfoUtils.getButtonColor()
                .replace("#", "#aa"))), Gravity.LEFT, ClipDrawable.HORIZONTAL);
        myProgressBar.setProgressDrawable(d);

        setWebview(this.url);

        // Registering after the WebView is configured and loaded means onEvent always finds a
        // ready webview.
        EventBus.getDefault().register(this);
    }

    /**
     * The settings are applied before loadUrl, so the first page already has JavaScript and DOM
     * storage on, no cache, and zoom and wide viewport allowed.
     */
    private void setWebview(String url) {
        webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);

        // Before KitKat, automatic image loading starts off and is switched on in onPageFinished,
        // so images are fetched only once the first page has finished.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }


        // The client is set before loadUrl, so the first load already goes through it.
        webview.setWebViewClient(new MyWebviewClient());

        if (TextUtils.equals("534", "766")) {
            if (TextUtils.equals("en", new AppAreaUtils().getLanguage(getContext()))) {
                if (!TextUtils.isEmpty(url) && url.contains("9146")) {
                    webview.loadUrl("https://pages.example/html/9146.html?langflag=en");
                } else {
                    webview.loadUrl(url);
                }

            } else {
                webview.loadUrl(url);
            }
        } else {
            webview.loadUrl(url);
        }

        webview.setWebChromeClient(new MyWebChromeClient());
    }

    /**
     * 切换语言的接口
     */
    @Subscribe
    public void onEvent(ChangeLanguageEvent event) {
        // Subscribed with EventBus's default posting thread mode, so this reload runs on the
        // thread that posts the event, which must be the main thread for WebView calls.
        if (TextUtils.equals("534", "766")) {
            if (TextUtils.equals("en", new AppAreaUtils().getLanguage(getContext()))) {
                if (!TextUtils.isEmpty(url) && url.contains("9146")) {
                    webview.loadUrl("https://pages.example/html/9146.html?langflag=en");
                } else {
                    webview.loadUrl(url);
                }

            } else {
                webview.loadUrl(url);
            }
        } else {
            webview.loadUrl(url);
        }
    }

    //创建WebViewClient子类，用于响应各种通知，比如是否包含网页，开始一个网页,完成载入网页等
    class MyWebviewClient extends WebViewClient {
        //在WebViewClient中重写shouldOverrideUrlLoading()方法
        // 这是最后时刻的链接的处理。要使网页在当前
        // WebView中显示，则必须返回一个true.如果返回false，
        // 则使用一个Intent来使用默认的浏览器
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            webview.loadUrl(url);
            return true;
        }

        //webview加载完成监听
        @Override
        public void onPageFinished(WebView view, String url) {
            // Flips the setting only when it is off, which with these settings happens only on
            // pre-KitKat devices.
            if (!webSettings.getLoadsImagesAutomatically()) {
                webSettings.setLoadsImagesAutomatically(true);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }
    }

    //创建WebChromeClient 用于帮助WebView处理如标题、进底条、网页加载图标、网页加载完成、js对话框等。
    class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar becomes INVISIBLE and keeps its layout space; a later load, such as a
            // tapped link reporting 10, makes it visible again and sets it to 10.
            if (newProgress == 100) {
                myProgressBar.setVisibility(View.INVISIBLE);
            } else {
                if (View.INVISIBLE == myProgressBar.getVisibility()) {
                    myProgressBar.setVisibility(View.VISIBLE);
                }
                myProgressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }
    }
}

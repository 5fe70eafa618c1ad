/*
 * Shows one message's page in a WebView, taking the address from the intent extra "content".
 * Pull-to-refresh reloads that same address and picks the cache mode by connectivity. A thin
 * progress bar tinted from the app's button color tracks loading. Links open inside the same
 * WebView, and back steps through its history before leaving the screen.
 */
package com.elreto.ui.member.news;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.elreto.base.net.IsNetwork;
import com.elreto.base.ui.ABLENavigationActivity;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.view.TitlebarFrameLayout;
import com.elreto.ui.member.R;

/**
 * 消息詳情
 */
public abstract class ABLENewsDetailActivity extends ABLENavigationActivity implements SwipeRefreshLayout.OnRefreshListener {
    ProgressBar myProgressBar;
    SwipeRefreshLayout swipe;
    WebView webView;
    private WebSettings settings;

    /**
     * Kept so that a refresh reloads the first page rather than a page navigated to later.
     */
    private String url;
    private AnimationDrawable loadingAnima;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_news_detail);
        initViews();

        url = getIntent().getStringExtra("content");

        setNavigationBar((TitlebarFrameLayout) findViewById(R.id.public_title_layout), LanguageDaoUtils.getStrByFlag(this, "MessageDetails"));

        // Prefixes an alpha value to the button color, so #3366FF becomes #AA3366FF. The color is
        // then clipped from the left, so the bar fills in proportion to progress.
        ClipDrawable d = new ClipDrawable(new ColorDrawable(Color.parseColor(AppInfoUtils.getBtnColor().replace("#", "#aa"))), Gravity.LEFT, ClipDrawable.HORIZONTAL);
        myProgressBar.setProgressDrawable(d);
        showWeb(url);
    }

    private void initViews(){
        webView = (WebView) findViewById(R.id.webView);
        swipe = (SwipeRefreshLayout) findViewById(R.id.swipe);
        myProgressBar = (ProgressBar) findViewById(R.id.myProgressBar);
    }

    /**
     * 顯示指定網頁
     */
    private void showWeb(String url) {
        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeColors(0xB7202E, 0xFFFFFF00, 0xFF00FF00);

        //實例化WebSettings對象
        settings = webView.getSettings();

        //允許訪問文件
        settings.setAllowFileAccess(true);

        //可以播放JavaScript腳本
        settings.setJavaScriptEnabled(true);

        //啟用DOM存儲
        settings.setDomStorageEnabled(true);

        settings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 不使用快取

        //其他細節操作
        settings.setAllowFileAccess(true); //設置可以訪問文件
        settings.setAppCacheEnabled(true); //支持緩存
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");//設置編碼

        loadUrl(url);
    }

    /**
     * Picks the cache mode for each load. When offline it shows a refresh-failed toast and serves
     * a cached copy if there is one; when online it always fetches afresh.
     */
    private void loadUrl(String url){
        if(!IsNetwork.isNetworkConnected(this)){
            ABLEToastUtils.showToast(this, "刷新失敗");
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }else{
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }

        // Both clients are installed again on every load, replacing the previous ones.
        webView.loadUrl(url);

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Ends the pull-to-refresh spinner once the page completes.
                swipe.setRefreshing(false);
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String s, String url) {
                // Also stops the spinner and the load on an error, so a failed page does not leave
                // the refresh indicator running.
                swipe.setRefreshing(false);
                view.stopLoading();
            }
        });

        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides; any lower value shows it again and sets its level, so 40
                // fills 40 percent of the default 0-100 range.
                if(newProgress == 100){
                    myProgressBar.setVisibility(View.INVISIBLE);
                }else{
                    if(View.INVISIBLE == myProgressBar.getVisibility()){
                        myProgressBar.setVisibility(View.VISIBLE);
                    }
                    myProgressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String s) {
                super.onReceivedTitle(view, s);
            }
        });
    }

    @Override
    public void onRefresh() {
        loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Steps back through pages visited inside the WebView first; only when there is no history
        // does the activity close with its slide-out animation.
        if(webView.canGoBack()){
            webView.goBack();
        }else{
            super.onBackPressed();
            overridePendingTransition(R.anim.left_to_right, R.anim.right_to_right);
        }
    }
}

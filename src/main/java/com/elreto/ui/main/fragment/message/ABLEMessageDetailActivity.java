/*
 * Shows one news article. initView requests its details by the newsId extra, and on success
 * initData fills the title bar, title, summary and time, then passes the content to a WebView. The
 * content string is loaded as a URL. While it loads, an animation plays;
 * MyWebviewClient.onPageFinished then stops it, shows the WebView, and injects scripts that fit
 * images to the width and send image taps to the JavaScriptInterface registered as "imagelistner".
 * Once data is loaded, the share button shares the title and content as text.
 */
package com.elreto.ui.main.fragment.message;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.elreto.base.model.MessageNewsIdDetailBean;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.net.RequestDataTool;
import com.elreto.base.ui.ABLENormalActivity;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.SysShareUtils;
import com.elreto.base.util.dialog.DiaLogUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.view.TitlebarFrameLayout;
import com.elreto.ui.main.fragment.R;
import com.google.gson.Gson;

import java.util.Map;

/**
 * 消息详情
 */

public abstract class ABLEMessageDetailActivity extends ABLENormalActivity {

    private TextView title_tv, summary_tv, time_tv;
    private WebView detailWebView;
    /**
     * Kept so onPageFinished can switch image loading back on after a page was loaded with it
     * disabled.
     */
    private WebSettings webSettings;

    /**
     * Set by loadingAnimation. removeLoadingAnimation needs it, which holds because setWebview
     * only runs after loadingAnimation in initData.
     */
    private AnimationDrawable loadingAnima;
    private ImageView loadingImage;
    /**
     * Stays null when the reply fails to parse, and initData then returns without filling
     * anything.
     */
    private MessageNewsIdDetailBean mBean;
    private NestedScrollView scroll_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_message_details);
        initView();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    public void onBackPressed() {
        finish();
        // The custom exit animation is applied right after finish so that it replaces the default
        // transition.
        overridePendingTransition(R.anim.smooth_left_to_right, R.anim.smooth_right_to_right);
    }

    private void initView() {
        scroll_view = findViewById(R.id.scroll_view);
        title_tv = (TextView) findViewById(R.id.title_tv);
        summary_tv = (TextView) findViewById(R.id.summary_tv);
        time_tv = findViewById(R.id.time_tv);
        detailWebView = (WebView) findViewById(R.id.detail_web_view);
        loadingImage = (ImageView) findViewById(R.id.loadingImage);

        TitlebarFrameLayout titleBarLayout = findViewById(R.id.public_title_layout);
        // Placeholder bar with an empty title and no click handler until data arrives; initData
        // sets it again with the category name and a share listener.
        setEventPicBar(titleBarLayout, "", R.drawable.share_normal_white, R.drawable.share_normal, null);

        String newsId = getIntent().getStringExtra("newsId");
        // Without a newsId nothing is requested and the page stays empty. With one, the progress
        // dialog shown here is dismissed in both callbacks.
        if (!TextUtils.isEmpty(newsId)) {
            DiaLogUtils.showProgress(this, false);
            final Map<String, String> map = ABLEHttpsUrl.getMapV5(this);
            map.put("newsId", newsId);
            RequestDataTool.getInstance(this).requestDataUseGet("https://shopapi.example/store/api/Article/GetDetailV5", map, new RequestDataTool.SuccessfulRequestData() {
                        @Override
                        public void successJson(String json) {
                            DiaLogUtils.dismissProgress();
                            try {
                                mBean = new Gson().fromJson(json, MessageNewsIdDetailBean.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            initData();
                        }
                    }, new RequestDataTool.FailRequestData() {
                        @Override
                        public void failUrl(String url) {
                            DiaLogUtils.dismissProgress();
                            String string = LanguageDaoUtils.getStrByFlag(ABLEMessageDetailActivity.this, "NetworkError");
                            ABLEToastUtils.showToast(ABLEMessageDetailActivity.this, string);
                        }
                    }

            );
        }
    }

    private void initData() {
        if (mBean == null || mBean.data == null) return;
        TitlebarFrameLayout titleBarLayout = findViewById(R.id.public_title_layout);
        // Appending "" turns a null category name into the text "null" instead of passing null.
        setEventPicBar(titleBarLayout, mBean.data.categoryName + "", R.drawable.share_normal_white, R.drawable.share_normal, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared text is the title in 【】 brackets, two spaces, then the content; the
                // chooser title comes from the "pleaseChoose" string.
                SysShareUtils.shareText(ABLEMessageDetailActivity.this, "【" + mBean.data.title + "】" + "  " + mBean.data.content, LanguageDaoUtils.getStrByFlag(ABLEMessageDetailActivity.this, "pleaseChoose"));
            }
        });
        title_tv.setText(mBean.data.title + "");
        summary_tv.setText(mBean.data.summary);
        time_tv.setText(mBean.data.releaseTime);
        // The animation starts before loading so that onPageFinished has one to stop.
        loadingAnimation();
        setWebview(mBean.data.content);
    }

    private void loadingAnimation() {
        loadingImage.setVisibility(View.VISIBLE);
        loadingImage.setBackgroundResource(R.drawable.loading_anim_background);
        loadingAnima = (AnimationDrawable) loadingImage.getBackground();
        loadingAnima.start();
    }

    private void removeLoadingAnimation() {
        loadingAnima.stop();
        loadingImage.setVisibility(View.GONE);
    }

    private void setWebview(String content) {
        webSettings = detailWebView.getSettings();
// 设置与Js交互的权限
        webSettings.setJavaScriptEnabled(true);
// 开启DOM存储
        webSettings.setDomStorageEnabled(true);
// 设置缓存模式:不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
// Sets whether the WebView whether supports zoom
        webSettings.setSupportZoom(true);
// 支持viewport
        webSettings.setUseWideViewPort(true);
// 单列布局
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
// 4.4及以上直接加载图片,否则在页面加载完成后再加载
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From API 19, images load with the page. On older versions they are held back, and
            // onPageFinished turns loading on.
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }
        detailWebView.setWebViewClient(new MyWebviewClient());
        // The name "imagelistner" must match window.imagelistner in the script injected by
        // addImageClickListner.
        detailWebView.addJavascriptInterface(new JavaScriptInterface(this), "imagelistner");
// 显示网页
        detailWebView.loadUrl(content);

    }

    /**
     * Runs a script over every img tag that sets max-width to 100% and height to auto, so wide
     * images fit the view and keep their aspect ratio.
     */
    private void imgReset() {
        detailWebView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img');" +
                " for(var i=0;i<objs.length;i++)  " +
                "{" +
                "var img = objs[i];       " +
                "img.style.maxWidth = '100%'; img.style.height = 'auto'; " +
                " }" +
                "})()");
    }

    // 注入js函数监听
    private void addImageClickListner() {
// 这段js函数的功能就是，遍历所有的img几点，并添加onclick函数，函数的功能是在图片点击的时候调用本地java接口并传递url过去
        detailWebView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "    objs[i].onclick=function()  " +
                "    {  " +
                "        window.imagelistner.openImage(this.src);  " +
                "    }  " +
                "}" +
                "})()");
    }

    /**
     * Registered under "imagelistner". openImage receives the src of a tapped image from the
     * onclick handlers injected by addImageClickListner.
     */
    public static class JavaScriptInterface {
        private Context context;

        public JavaScriptInterface(Context context) {
            this.context = context;
        }

        //        与js交互时用到的方法，在js里直接调用的
        @JavascriptInterface
        public void openImage(String img) {
        }
    }

    class MyWebviewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link opens inside the same WebView. Returning true tells WebView that this
            // method handled the navigation.
            detailWebView.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Covers the pre-API-19 case, where setWebview turned automatic image loading off.
            if (!webSettings.getLoadsImagesAutomatically()) {
                webSettings.setLoadsImagesAutomatically(true);
            }
            imgReset();// 重置webview中img标签的图片大小
            addImageClickListner();// 注入js函数监听,图片加监听

            // Runs for every finished page, including links opened through
            // shouldOverrideUrlLoading, so the WebView is shown and the animation stopped each
            // time.
            detailWebView.setVisibility(View.VISIBLE);
            removeLoadingAnimation();

            // Resets the outer scroll view to its top after the loaded content has changed its
            // height.
            scroll_view.scrollTo(0, 0);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }
    }
}

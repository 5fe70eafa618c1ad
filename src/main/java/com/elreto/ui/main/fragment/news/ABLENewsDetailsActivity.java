/*
 * Shows one news item passed in the launching Intent as a serialized NewsItemBean. The title,
 * summary and release time go into text views, and the item's content is loaded as a URL into a
 * WebView. An animated placeholder shows while the page loads. When loading finishes, injected
 * JavaScript scales images to the page width and routes image taps to a Java bridge; then the
 * WebView is revealed and the scroll view returns to the top. The title bar shows the category
 * name and a button that shares the title and content as text, and subclasses can style the status
 * bar through setStatusBar.
 */
package com.elreto.ui.main.fragment.news;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.ui.ABLENormalActivity;
import com.elreto.base.util.SysShareUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.view.TitlebarFrameLayout;
import com.elreto.ui.main.fragment.R;
import com.elreto.ui.main.fragment.bean.NewsResponseBean;

public abstract class ABLENewsDetailsActivity extends ABLENormalActivity {

    private static final String TAG = "ABLENewsDetailsActivity";
    private WebView detailWebView;
    private WebSettings webSettings;
    /**
     * Item read from the Intent extra. When it is absent, the item views, the share button and the
     * page load are all skipped.
     */
    private NewsResponseBean.NewsItemBean itemBean;
    private ImageView loadingImage;
    /**
     * Created only by loadingAnimation, which runs in the same branch that starts the page load.
     * So removeLoadingAnimation, called from onPageFinished, always finds it set.
     */
    private AnimationDrawable loadingAnima;
    private ScrollView scroll_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_news_details);
        initView();
    }

    @Override
    public void setContentView(int layoutResID) {
        // setStatusBar runs after every setContentView, so subclasses overriding it see the
        // inflated layout.
        super.setContentView(layoutResID);
        //设置状态栏的样式
        setStatusBar();
    }

    protected void setStatusBar() {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is bound in initView whether or not an item was passed, so it is non-null
        // here.
        detailWebView.destroy();
    }

    /**
     * 返回事件
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(com.elreto.base.R.anim.smooth_left_to_right,
                com.elreto.base.R.anim.smooth_right_to_right);
    }

    /**
     * 初始化布局
     */
    private void initView() {
        scroll_view = findViewById(R.id.scroll_view);
        TextView titleView = findViewById(R.id.title_tv);//标题
        TextView summaryView = findViewById(R.id.summary_tv);//概述
        TextView timeView = findViewById(R.id.time_tv);//时间
        detailWebView = findViewById(R.id.detail_web_view);//webview
        loadingImage = findViewById(R.id.loadingImage);

        itemBean = (NewsResponseBean.NewsItemBean) getIntent().getSerializableExtra("NewsItemBean");
        if (itemBean != null) {
            TitlebarFrameLayout titlebarFrameLayout = findViewById(R.id.public_title_layout);
            // The shared text is the title in corner brackets followed by the content, with a
            // localized chooser prompt.
            setEventPicBar(titlebarFrameLayout, itemBean.categoryName + "", R.drawable.share_normal_white,
                    R.drawable.share_normal, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (itemBean != null) {
                                SysShareUtils.shareText(ABLENewsDetailsActivity.this, "【" + itemBean.title + "】  " + itemBean.content,
                                        LanguageDaoUtils.getStrByFlag(ABLENewsDetailsActivity.this, "pleaseChoose"));
                            }
                        }
                    });
            titleView.setText(itemBean.title + "");
            summaryView.setText(itemBean.summary);
            timeView.setText(itemBean.releaseTime);
            // The animation starts before the load so it stays visible until onPageFinished
            // removes it.
            loadingAnimation();
            ABLELogUtils.setTag(TAG, "==link==" + itemBean.content);
            setWebview(itemBean.content);
        }

        setLang();

    }

    /**
     * 开启加载动画
     */
    private void loadingAnimation() {
        loadingImage.setVisibility(View.VISIBLE);
        loadingImage.setBackgroundResource(com.elreto.base.R.drawable.loading_anim_background);
        loadingAnima = (AnimationDrawable) loadingImage.getBackground();
        loadingAnima.start();
    }

    /**
     * 移除动画
     */
    private void removeLoadingAnimation() {
        loadingAnima.stop();
        loadingImage.setVisibility(View.GONE);
    }

    /**
     * 设置webview
     */
    private void setWebview(String link) {
        webSettings = detailWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Cache is bypassed so each open loads the page fresh.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSupportZoom(true);
        //自适应宽度比例
        webSettings.setUseWideViewPort(true);//关键点

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);

        // On KitKat and newer, images load with the page. On older versions they are held back and
        // switched on in onPageFinished, so the text shows first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }

        //设置不让界面跳转
        detailWebView.setWebViewClient(new MyWebviewClient());
        // The bridge name must match window.imagelistner in the script that addImageClickListner
        // injects.
        detailWebView.addJavascriptInterface(new JavaScriptInterface(this), "imagelistner");
        detailWebView.loadUrl(link);
    }

    class MyWebviewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link followed from the page opens in this same WebView. Returning true stops
            // the system from handling the link itself.
            detailWebView.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (!webSettings.getLoadsImagesAutomatically()) {
                webSettings.setLoadsImagesAutomatically(true);
            }
            // Image scaling and tap handlers are injected only after the page finishes, because
            // both scripts query the img elements already in the DOM.
            imgReset();
            addImageClickListner();
            detailWebView.setVisibility(View.VISIBLE);
            removeLoadingAnimation();
            // Resets the outer scroll view to the top once the page is shown.
            scroll_view.scrollTo(0,0);

        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }
    }

    /**
     * 当webView加载结束的时候进行图片的自适应
     */
    private void imgReset() {
        // Caps each image at the page width and keeps its aspect ratio by setting height to auto.
        detailWebView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "var img = objs[i];       " +
                "img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                "}" +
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

    public static class JavaScriptInterface {

        private Context context;

        public JavaScriptInterface(Context context) {
            this.context = context;
        }

        //点击图片回调方法
        //必须添加注解,否则无法响应
        @JavascriptInterface
        public void openImage(String img) {
            // Only logs the tapped image's src. It is invoked on the WebView's bridge thread, not
            // the UI thread.
            ABLELogUtils.setTag(TAG, "==响应点击事件==" + img);
        }
    }

    /**
     * 设置语言
     */
    private void setLang() {

    }
}

/*
 * Base for screens whose title bar shows only a title, with no back or menu button. setContentView
 * calls setBottomView right after the layout is set. setTitleBar themes the bar from AppInfoUtils
 * with the same image-or-color rules as the navigation bars, and changes only the title color.
 */
package com.elreto.base.ui;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elreto.base.R;
import com.elreto.base.model.setting.LogoBeanV5;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.view.TitlebarFrameLayout;
import com.gyf.immersionbar.ImmersionBar;

/**
 * 没有返回按钮的界面
 */
public abstract class ABLENoBackActivity extends ThemeSwipeBaseActivity {

    @Override
    public void setContentView(int layoutResID) {
        // super runs first so setBottomView can find views in the new layout.
        super.setContentView(layoutResID);
        setBottomView();
    }

    public void setTitleBar(TitlebarFrameLayout titlebarFrameLayout, String title) {

        View topView = titlebarFrameLayout.findViewById(R.id.top_view);
        ImageView toolbarIv = (ImageView) titlebarFrameLayout.findViewById(R.id.toolbar_iv);
        TextView titleTv = (TextView) titlebarFrameLayout.findViewById(R.id.title);
        // An empty title keeps the layout's own text.
        if(!TextUtils.isEmpty(title)){

            titleTv.setText(title);
        }
        LogoBeanV5 appInfo = AppInfoUtils.getAppInfo(this);
        // Without app info or its data, no theming is applied, but the ImmersionBar below still
        // runs.
        if (appInfo!=null && appInfo.data!=null) {
            // A themeResource containing "http" is loaded as an image with a _40x40.ashx
            // thumbnail, and the title is always white over it.
            if (appInfo.data.themeResource.contains("http")){//如果主题色是图片源
                topView.setBackgroundColor(Color.TRANSPARENT);
                toolbarIv.setBackgroundColor(Color.BLACK);
                Glide.with(this)
                        .load(appInfo.data.themeResource + "_800x800.ashx")
                        .thumbnail(Glide.with(this).load(appInfo.data.themeResource + "_40x40.ashx"))
                        .into(toolbarIv);
                //标题字体颜色
                titleTv.setTextColor(Color.WHITE);

            }else {//主题色是RGB格式
                // An unparseable color string falls back to a black background.
                try {
                    topView.setBackgroundColor(Color.parseColor(appInfo.data.themeResource));
                    toolbarIv.setBackgroundColor(Color.parseColor(appInfo.data.themeResource));
                } catch (Exception e) {
                    topView.setBackgroundColor(Color.BLACK);
                    toolbarIv.setBackgroundColor(Color.BLACK);
                }
                //通过RGB值，判断应该使用白底图标还是黑底图标
                boolean colorGray = ABLEStaticUtils.getColorGrayLevel(appInfo.data.themeResource);
                // true gives a black title, false a white one; statusBarDarkFont below uses the
                // same test.
                if (colorGray){
                    //标题字体颜色
                    titleTv.setTextColor(Color.BLACK);
                }else {
                    //标题字体颜色
                    titleTv.setTextColor(Color.WHITE);
                }
            }
        }
        // The navigation bar is always black, and the status bar text is dark only when the
        // gray-level test is true.
        ImmersionBar.with(this)
                .titleBar(topView)
                .navigationBarColor(R.color.black)
                .statusBarDarkFont(appInfo != null && appInfo.data != null && ABLEStaticUtils.getColorGrayLevel(appInfo.data.themeResource))
                .init();
    }

    /**
     * 底部CD内容设置
     */
    public abstract void setBottomView();
}

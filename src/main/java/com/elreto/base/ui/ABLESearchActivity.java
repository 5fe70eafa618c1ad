/*
 * Base for search screens that themes a search title bar from the app's stored theme setting and
 * lets each subclass fill in its bottom area once the layout is inflated. setSearchResultBar and
 * setSearchBar follow the same routine. They read LogoBeanV5 from AppInfoUtils, then either load a
 * background image when themeResource contains "http" or parse it as a colour. They then pick
 * black or white icons and text through ABLEStaticUtils.getColorGrayLevel, and finally apply
 * ImmersionBar with top_view as the title bar. The result bar also styles and wires a back button,
 * while the entry bar only recolours its cancel text.
 */
package com.elreto.base.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elreto.base.R;
import com.elreto.base.model.setting.LogoBeanV5;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.view.TitlebarFrameLayout;
import com.gyf.immersionbar.ImmersionBar;

public abstract class ABLESearchActivity extends ThemeSwipeBaseActivity{

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        setBottomView();
    }

    /**
     * Called after every setContentView call, once the layout is set; subclasses build their
     * bottom views here.
     */
    public abstract void setBottomView();

    /**
     * Styles the bar for the search-results screen; the bar layout must contain top_view,
     * toolbar_iv, search_layout, search_left_icon, search_et and backIv, since each lookup is cast
     * and used directly.
     */
    public void setSearchResultBar(TitlebarFrameLayout bar){
        View view = bar.findViewById(R.id.top_view);
        ImageView toolbar_iv = (ImageView)bar.findViewById(R.id.toolbar_iv);
        LinearLayout search_layout = (LinearLayout)bar.findViewById(R.id.search_layout);
        ImageView search_left_icon = (ImageView)bar.findViewById(R.id.search_left_icon);
        EditText search_et = (EditText)bar.findViewById(R.id.search_et);
        final ImageButton backIv = (ImageButton)bar.findViewById(R.id.backIv);
        search_et.setHintTextColor(Color.parseColor("#DDDDDD"));

        LogoBeanV5 logoBeanV5=AppInfoUtils.getAppInfo(this);

        // With no stored settings the views keep their layout defaults, and only the ImmersionBar
        // setup and back handler below are applied.
        if (logoBeanV5!=null && logoBeanV5.data!=null) {
            // A value containing "http" is treated as an image URL: top_view turns transparent so
            // the image in toolbar_iv shows through, with black behind it while loading. The
            // _40x40 variant is loaded as a thumbnail until the _800x800 one arrives, and white
            // icons and text are used.
            if (logoBeanV5.data.themeResource.contains("http")) {
                view.setBackgroundColor(Color.TRANSPARENT);
                toolbar_iv.setBackgroundColor(Color.BLACK);
                //圖片加載
                Glide.with(this).load(logoBeanV5.data.themeResource + "_800x800.ashx").thumbnail(Glide.with(this).load(logoBeanV5.data.themeResource + "_40x40.ashx")).into(toolbar_iv);
                backIv.setImageResource(R.mipmap.back_arrow_white);
                search_left_icon.setImageResource(R.drawable.search_icon_white);
                search_et.setTextColor(Color.WHITE);
                search_layout.setBackgroundResource(R.drawable.drawable_home_round_white);
            } else {
                // Otherwise the value is parsed as a colour string such as "#FF0000";
                // Color.parseColor throws on text it cannot read, and the catch falls back to
                // black for both views.
                try {
                    view.setBackgroundColor(Color.parseColor(logoBeanV5.data.themeResource));
                    toolbar_iv.setBackgroundColor(Color.parseColor(logoBeanV5.data.themeResource));
                } catch (Exception e) {
                    view.setBackgroundColor(Color.BLACK);
                    toolbar_iv.setBackgroundColor(Color.BLACK);
                }

                // getColorGrayLevel returning true selects the dark back arrow, search icon, black
                // text and gray search pill; false selects the white set.
                if (ABLEStaticUtils.getColorGrayLevel(logoBeanV5.data.themeResource)) {
                    backIv.setImageResource(R.mipmap.back_arrow_black);
                    search_left_icon.setImageResource(R.drawable.search_icon_black);
                    search_et.setTextColor(Color.BLACK);
                    search_layout.setBackgroundResource(R.drawable.drawable_home_round_gray);
                } else {
                    backIv.setImageResource(R.mipmap.back_arrow_white);
                    search_left_icon.setImageResource(R.drawable.search_icon_white);
                    search_et.setTextColor(Color.WHITE);
                    search_layout.setBackgroundResource(R.drawable.drawable_home_round_white);
                }
            }
        }

        // Runs whether or not settings exist. Dark status-bar text is used only under the same
        // condition that chose the dark icons, and is false when no settings are stored.
        ImmersionBar.with(this)
                .titleBar(view)
                .navigationBarColor(R.color.black)
                .statusBarDarkFont(logoBeanV5 != null && logoBeanV5.data != null && ABLEStaticUtils.getColorGrayLevel(logoBeanV5.data.themeResource)).init();

        // Back closes the screen, and calling overridePendingTransition right after finish applies
        // the left_to_right/right_to_right animation to this exit.
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ABLESearchActivity.this.finish();
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_right);
            }
        });
    }
    /**
     * Same theming as setSearchResultBar but for the search-entry screen: it recolours cancel_tv
     * instead of a back icon and attaches no listener here.
     */
    public void setSearchBar(TitlebarFrameLayout bar){
        View view = bar.findViewById(R.id.top_view);
        ImageView toolbar_iv = (ImageView)bar.findViewById(R.id.toolbar_iv);
        LinearLayout search_layout = (LinearLayout)bar.findViewById(R.id.search_layout);
        ImageView search_left_icon = (ImageView)bar.findViewById(R.id.search_left_icon);
        EditText search_et = (EditText)bar.findViewById(R.id.search_et);
        final TextView cancel_tv = (TextView)bar.findViewById(R.id.cancel_tv);
        search_et.setHintTextColor(Color.parseColor("#DDDDDD"));
        LogoBeanV5 logoBeanV5=AppInfoUtils.getAppInfo(this);

        if (logoBeanV5!=null && logoBeanV5.data!=null) {
            if (logoBeanV5.data.themeResource.contains("http")) {
                view.setBackgroundColor(Color.TRANSPARENT);
                toolbar_iv.setBackgroundColor(Color.BLACK);
                //圖片加載
                Glide.with(this).load(logoBeanV5.data.themeResource + "_800x800.ashx").thumbnail(Glide.with(this).load(logoBeanV5.data.themeResource + "_40x40.ashx")).into(toolbar_iv);
                cancel_tv.setTextColor(Color.WHITE);
                search_left_icon.setImageResource(R.drawable.search_icon_white);
                search_et.setTextColor(Color.WHITE);
                search_layout.setBackgroundResource(R.drawable.drawable_home_round_white);
            } else {
                try{
                    view.setBackgroundColor(Color.parseColor(logoBeanV5.data.themeResource));
                    toolbar_iv.setBackgroundColor(Color.parseColor(logoBeanV5.data.themeResource));
                }catch (Exception e){
                    view.setBackgroundColor(Color.BLACK);
                    toolbar_iv.setBackgroundColor(Color.BLACK);
                }

                if(ABLEStaticUtils.getColorGrayLevel(logoBeanV5.data.themeResource)){
                    cancel_tv.setTextColor(Color.BLACK);
                    search_left_icon.setImageResource(R.drawable.search_icon_black);
                    search_et.setTextColor(Color.BLACK);
                    search_layout.setBackgroundResource(R.drawable.drawable_home_round_gray);
                }else{
                    cancel_tv.setTextColor(Color.WHITE);
                    search_left_icon.setImageResource(R.drawable.search_icon_white);
                    search_et.setTextColor(Color.WHITE);
                    search_layout.setBackgroundResource(R.drawable.drawable_home_round_white);
                }
            }
        }

        ImmersionBar.with(this)
                .titleBar(view)
                .navigationBarColor(R.color.black)
                .statusBarDarkFont(logoBeanV5 != null && logoBeanV5.data != null && ABLEStaticUtils.getColorGrayLevel(logoBeanV5.data.themeResource)).init();
    }
}

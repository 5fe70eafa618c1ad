/*
 * Shows a full-screen, swipeable gallery of the image addresses passed in the launching intent's
 * "ImgPath" string-array extra, starting at the "currentIndex" extra (0 by default). onCreate
 * finds the views and reads both extras. It then draws a row of dots for the start page and
 * attaches VpAdapter and PagerListener to the ViewPager, so imgPathList must be assigned before
 * setIndexView and the adapter read it. VpAdapter creates a zoomable PhotoView for each page and
 * loads it with Glide behind a small thumbnail, while PagerListener moves the selected dot as
 * pages change. A tap on any page or on the back control, or the back key, closes the screen with
 * a fade.
 */
package com.elreto.base.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.elreto.base.R;
import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.GsonUtil;
import com.gyf.immersionbar.ImmersionBar;

/**
 * Acts as the click listener for both the back control and every page view, so onClick tells them
 * apart only by view id.
 */
public class ZoomInImageActivity extends ThemeSwipeBaseActivity implements View.OnClickListener {
    ViewPager vp;
    LinearLayout pointGroup;
    /**
     * Addresses read from the intent; its length sets both the number of dots and the adapter's
     * page count.
     */
    private String[] imgPathList;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_zoom_in_image);
        setTheme(R.style.Transparent_white);
        // Makes the system bars transparent with dark status-bar icons, and hands the toobar view
        // to ImmersionBar as the title bar so it sits clear of the status bar.
        ImmersionBar.with(this).titleBar(R.id.toobar, false).statusBarDarkFont(true)
                .transparentBar().init();
        // Must run before setIndexView and setAdapter, which use the pointGroup and vp views found
        // here.
        initViews();
        imgPathList = getIntent().getStringArrayExtra("ImgPath");
        int currentIndex = getIntent().getIntExtra("currentIndex", 0);
        ABLELogUtils.e("m_tag_code", "接收到-评论数据源:" + GsonUtil.obj2Json(imgPathList));
        ABLELogUtils.e("m_tag_code", "接收到-评论数据源下标:" + currentIndex);
        //设置小圆点
        setIndexView(currentIndex);
        VpAdapter adapter = new VpAdapter(this, imgPathList);
        vp.setAdapter(adapter);
        vp.setCurrentItem(currentIndex);
        // Added after setCurrentItem, so the initial jump fires no onPageSelected; the starting
        // dot is already selected by setIndexView.
        vp.addOnPageChangeListener(new PagerListener());
    }

    @Override protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 初始化View
     */
    private void initViews() {
        vp = findViewById(R.id.vp);
        pointGroup = findViewById(R.id.pointGroup);
        View backImg = findViewById(R.id.backImg);
        backImg.setOnClickListener(this);
        //设置控件初始位置
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(ABLEStaticUtils.dp2px(this, 55),
                        ABLEStaticUtils.dp2px(this, 55));
        // A 55dp square pushed down by the status-bar height, so the back control is not drawn
        // under the transparent status bar.
        layoutParams.setMargins(0, ABLEStaticUtils.getStatusBarHeight(this), 0, 0);
        backImg.setLayoutParams(layoutParams);
    }

    /**
     * 设置小圆点
     */
    private void setIndexView(int numbers) {
        // One 6dp size serves as both the dot diameter and the gap: for 3 images and numbers 1
        // this adds three dots, selects the second, and gives the second and third a 6dp left
        // margin.
        int dp2px = ABLEStaticUtils.dp2px(this, 6);
        // Cleared first so a repeat call does not stack a second row of dots.
        pointGroup.removeAllViews();
        int count = imgPathList.length;
        //如果少于两张，就不添加小圆点
        if (count < 2) {
            return;
        }
        for (int i = 0; i < count; i++) {
            View view = new View(this);
            view.setBackgroundResource(R.drawable.point_style_black);
            if (i == numbers) {
                view.setSelected(true);
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp2px, dp2px);
            if (i > 0) {
                lp.leftMargin = dp2px;
            }
            view.setLayoutParams(lp);
            pointGroup.addView(view);
        }
    }

    @Override public void onClick(View v) {
        int id = v.getId();
        // Every page PhotoView is given photo_view_id, so a tap on any page closes the screen just
        // like the back control.
        if (id == R.id.backImg || id == R.id.photo_view_id) {
            this.finish();
            // Called right after finish so the fade animations replace the default exit
            // transition.
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    @Override public void onBackPressed() {
        super.onBackPressed();
        this.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * ViewPager的监听器,用于切换小圆点的背景
     */
    class PagerListener implements ViewPager.OnPageChangeListener {

        /**
         * 当显示的页面被选中时回调该方法
         *
         * @param position 被选中页面的索引
         */
        @Override public void onPageSelected(int position) {
            // Clears every dot, then selects the one at position; setIndexView adds dots in page
            // order, so child index equals page index.
            int count = pointGroup.getChildCount();
            for (int i = 0; i < count; i++) {
                pointGroup.getChildAt(i).setSelected(false);
            }
            pointGroup.getChildAt(position).setSelected(true);
        }

        /**
         * 当页面滚动时会回调该方法,滚动的比例百分比,像素的偏移量
         */
        @Override public void onPageScrolled(int positionOffset, float positionOffsetPixels,
                                             int offsetPixels) {
        }

        /**
         * 当页面滚动状态变化时调用
         */
        @Override public void onPageScrollStateChanged(int arg0) {
        }

    }

    /**
     * 图片浏览的ViewPager适配器
     */
    class VpAdapter extends PagerAdapter {
        private String[] imageList;
        private Context context;
        /**
         * One LayoutParams, sized to the full screen width and height in pixels, is shared by
         * every page view.
         */
        private final ViewPager.LayoutParams params;

        public VpAdapter(Context context, String[] imageList) {
            this.imageList = imageList;
            this.context = context;
            params = new ViewPager.LayoutParams();
            params.height = ABLEStaticUtils.getSysHeight(ZoomInImageActivity.this);
            params.width = ABLEStaticUtils.getSysWidth(ZoomInImageActivity.this);
        }

        @Override public int getCount() {
            return imageList.length;
        }

        @Override public Object instantiateItem(ViewGroup container, int position) {
            PhotoView view = new PhotoView(context);
            view.setId(R.id.photo_view_id);
            view.setLayoutParams(params);
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // enable() turns on PhotoView's zoom and pan gestures; FIT_CENTER shows the whole
            // image at the start.
            view.enable();
            RequestBuilder<Drawable> thumbnailRequest =
                    Glide.with(context).load(imageList[position] + "_60x60.ashx");// 请求缩略图
            Glide.with(context)
                    .load(imageList[position])
                    .thumbnail(thumbnailRequest)
                    .into(view);
            view.setOnClickListener(ZoomInImageActivity.this);
            container.addView(view);
            // The view itself is the page key, which is why isViewFromObject compares by identity
            // and destroyItem can remove the object directly.
            return view;
        }

        @Override public void destroyItem(ViewGroup container, int position,
                                          Object object) {
            container.removeView((View) object);
        }

        @Override public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }
}

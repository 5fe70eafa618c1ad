/*
 * Full-screen image viewer that reads image URLs and a start index from the intent's "bundle"
 * extra and shows them in a ViewPager of zoomable PhotoViews. A row of dots in pointGroup follows
 * the current page. The adapter loads each page with Glide, using a _60x60 variant as the
 * thumbnail, and PagerListener moves the selected dot on each page change. Tapping any image or
 * the back button closes the viewer with a fade.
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
import com.elreto.base.util.ABLEStaticUtils;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;

public class WebviewImageActivity extends ThemeSwipeBaseActivity implements View.OnClickListener {
    ViewPager vp;
    LinearLayout pointGroup;
    private Bundle bundle;
    private ArrayList<String> imgPathList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_zoom_in_image);
        setTheme(R.style.Transparent_white);
        ImmersionBar.with(this).titleBar(R.id.toobar, false).statusBarDarkFont(true).transparentBar().init();
        initViews();
        // The caller must supply a Bundle under "bundle" with a "list_image" string list; "index"
        // defaults to 0 and sets both the selected dot and the first page shown.
        bundle = getIntent().getBundleExtra("bundle");
        imgPathList = bundle.getStringArrayList("list_image");
        int index = bundle.getInt("index", 0);
        setIndexView(index);
        VpAdapter adapter = new VpAdapter(WebviewImageActivity.this, imgPathList);
        vp.setAdapter(adapter);
        vp.setCurrentItem(index);
        vp.addOnPageChangeListener(new WebviewImageActivity.PagerListener());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private void initViews() {
        vp = (ViewPager) findViewById(R.id.vp);
        pointGroup = (LinearLayout) findViewById(R.id.pointGroup);
        View back_img = findViewById(R.id.backImg);
        back_img.setOnClickListener(this);

        // The back button is fixed at 55dp square and moved down by the status-bar height, because
        // the bars are transparent and the content starts beneath the status bar.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ABLEStaticUtils.dp2px(WebviewImageActivity.this, 55), ABLEStaticUtils.dp2px(WebviewImageActivity.this, 55));
        params.setMargins(0, ABLEStaticUtils.getStatusBarHeight(WebviewImageActivity.this), 0, 0);
        back_img.setLayoutParams(params);
    }

    /**
     * Dots are drawn only for two or more images; with one image the group stays empty after
     * removeAllViews. Each dot is 6dp square, and every dot after the first gets a 6dp left
     * margin, so three images take 6+12+12 = 30dp.
     */
    private void setIndexView(int currnetIndex) {
        int margin = ABLEStaticUtils.dp2px(this, 6);

        pointGroup.removeAllViews();

        int size = imgPathList.size();

        if (size < 2) {
            return;
        }

        for (int i = 0; i < size; i++) {
            View view = new View(this);
            view.setBackgroundResource(R.drawable.point_style_black);
            if (i == currnetIndex) {
                view.setSelected(true);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(margin, margin);

            if(i > 0) {
                params.leftMargin = margin;
            }
            view.setLayoutParams(params);
            pointGroup.addView(view);
        }
    }


    class VpAdapter extends PagerAdapter {
        private ArrayList<String> imageList;
        private Context context;
        /**
         * One LayoutParams, sized to the screen through getSysHeight and getSysWidth, is shared by
         * every page view.
         */
        private final ViewPager.LayoutParams params;

        public VpAdapter(Context context, ArrayList<String> imageList) {
            this.imageList = imageList;
            this.context = context;
            params = new ViewPager.LayoutParams();
            params.height = ABLEStaticUtils.getSysHeight(WebviewImageActivity.this);
            params.width = ABLEStaticUtils.getSysWidth(WebviewImageActivity.this);
        }


        @Override
        public int getCount() {
            return imageList.size();
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final PhotoView photoView = new PhotoView(context);
            // Every page gets the same id, photo_view_id, so onClick treats a tap on any page as a
            // request to close.
            photoView.setId(R.id.photo_view_id);
            photoView.setLayoutParams(params);
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            photoView.enable();
            RequestBuilder<Drawable> thumbRequestBuilder = Glide.with(context).load(imageList.get(position) + "_60x60.ashx");
            // The full image loads with the _60x60 variant as a thumbnail shown until the full one
            // finishes.
            Glide.with(context).load(imageList.get(position)).thumbnail(thumbRequestBuilder).into(photoView);
            photoView.setOnClickListener(WebviewImageActivity.this);
            container.addView(photoView);
            // The PhotoView itself is the page key, which is why isViewFromObject compares by
            // identity and destroyItem removes the object directly.
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    class PagerListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {

            // Clears every dot and then selects the new page's; this relies on pointGroup holding
            // one dot per page, in page order.
            int size = pointGroup.getChildCount();

            for (int i = 0; i < size; i++) {
                pointGroup.getChildAt(i).setSelected(false);
            }

            pointGroup.getChildAt(arg0).setSelected(true);
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.backImg || id == R.id.photo_view_id) {
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

}

/*
 * Shows one store passed as the "store" intent extra: its text fields, an optional image pager
 * with a position counter, a slide-up drawer over a Google map, and a marker at the store's
 * coordinates. initViews fills the views, waits until the description block has been measured
 * before building the drawer, and requests the map asynchronously. onMapReady keeps the map and
 * asks for location permission when neither fine nor coarse location is held;
 * onRequestPermissionsResult reruns it once permission is granted. The latitude and longitude
 * fields are shared: onMapReady sets them, and the drawer's slide-end callback recenters the
 * camera on them.
 */
package com.elreto.ui.main.fragment.shop;

import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elreto.base.ui.ABLENormalActivity;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.address.GPSUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.view.TitlebarFrameLayout;
import com.elreto.base.view.slidedrawerhelper2.SlideDrawerHelper2;
import com.elreto.base.view.slidedrawerhelper2.SlideDrawerListener2;
import com.elreto.ui.main.fragment.R;
import com.elreto.ui.main.fragment.bean.StoresLocationBean;
import com.fingerth.commonadapter.pageradapter.CommonPagerAdapter;
import com.fingerth.commonadapter.pageradapter.PagerHolder;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public abstract class ABLEShopDetailActivity extends ABLENormalActivity implements ViewPager.OnPageChangeListener, OnMapReadyCallback {

    private SlideDrawerHelper2 mSlideDrawerHelper;
    private LinearLayout llSlideParent, shop_des_layout;
    private ViewGroup flDrag;
    private ImageView arrow_iv;
    private TextView vp_tv;
    /**
     * Measured pixel height of the description block, set once in the layout callback and added to
     * maxHeight to give the drawer's full height.
     */
    private int shop_des_layout_height;
    /**
     * Extra drawer height on top of the description: 30dp by default, raised to 250dp in initViews
     * when the store has images so the pager fits.
     */
    private int maxHeight;
    private static final int LOCATION_MAPS_PERMISSION = 0x11;

    private StoresLocationBean.Stores store;

    /**
     * Map coordinates after parsing and conversion in onMapReady; they stay 0 while permission is
     * missing or parsing fails.
     */
    private double latitude = 0;
    private double longitude = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_shop_detail);

        initViews();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both the drawer callback and onRequestPermissionsResult check mMap for null, so clearing
        // it makes them skip map work after destruction.
        mMap = null;
    }

    @Override
    public void onBackPressed() {
        // When the drawer is collapsed to its minimum, the first back press expands it to maximum
        // instead of leaving. A second press, or any press before the drawer is built, closes the
        // screen.
        if (mSlideDrawerHelper != null && mSlideDrawerHelper.getSlideParentHeight() == SlideDrawerHelper2.SlideParentHeight.MIN_HEIGHT) {
            mSlideDrawerHelper.setSlideParentHeightState(SlideDrawerHelper2.SlideParentHeight.MAX_HEIGHT);
        } else {
            super.onBackPressed();
        }
    }

    private void initViews() {
        setNavigationBar((TitlebarFrameLayout) findViewById(R.id.public_title_layout), LanguageDaoUtils.getStrByFlag(this, "ShopDetail"));

        llSlideParent = findViewById(R.id.ll_slide_parent);
        flDrag = findViewById(R.id.fl_drag);
        shop_des_layout = findViewById(R.id.shop_des_layout);
        TextView category = findViewById(R.id.category);
        TextView name = findViewById(R.id.name);
        TextView address = findViewById(R.id.address);
        TextView time = findViewById(R.id.time);
        TextView phone = findViewById(R.id.phone);

        ViewPager vp = findViewById(R.id.vp);
        vp_tv = findViewById(R.id.vp_tv);
        arrow_iv = findViewById(R.id.arrow_iv);
        RelativeLayout vp_layout = findViewById(R.id.vp_layout);

        store = (StoresLocationBean.Stores) getIntent().getSerializableExtra("store");
        // Without a store nothing else is set up: the drawer is never built and the map is never
        // requested, so back simply closes the screen.
        if (store == null) return;

        category.setText(store.categoryName);
        name.setText(store.storeName);
        address.setText(store.storeAddress);
        time.setText(store.businessHours);
        phone.setText(store.storePhone);

        maxHeight = ABLEStaticUtils.dp2px(this,30);

        if (store.storeImage != null && store.storeImage.size() > 0) {
            vp_layout.setVisibility(View.VISIBLE);
            vp.setAdapter(new CommonPagerAdapter<String>(this, store.storeImage, R.layout.vp_imgeview) {
                @Override
                public void convert(PagerHolder holder, int position, String item) {
                    ImageView iv = (ImageView) holder.getView(R.id.iv);
                    Glide.with(context).load(item).thumbnail(.3f).into(iv);
                }
            });
            //给viewpager设置监听事件
            vp.addOnPageChangeListener(this);
            // The counter starts at the first image, and onPageSelected updates it on each swipe.
            vp_tv.setText("1/" + store.storeImage.size());
            maxHeight = ABLEStaticUtils.dp2px(this, 250);
        } else {
            vp_layout.setVisibility(View.GONE);
        }

        // The description height is only known after layout, so the drawer is built here. The
        // listener removes itself first so that later layout passes do not build another helper.
        shop_des_layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                shop_des_layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                shop_des_layout_height = shop_des_layout.getHeight();

                // The last threshold is the drawer's full height: for example, a 400 px
                // description plus a 500 px maxHeight gives 900 px. Only the minimum and maximum
                // states are kept, and the drawer starts fully open.
                mSlideDrawerHelper = new SlideDrawerHelper2.Builder(flDrag,llSlideParent)
                        .slideThreshold(ABLEStaticUtils.dp2px(ABLEShopDetailActivity.this, 30),0,shop_des_layout_height+maxHeight)
                        .removeMediumHeightState(true)
                        .initHeightState(SlideDrawerHelper2.SlideParentHeight.MAX_HEIGHT)// 初始高度状态
                        .build();
                mSlideDrawerHelper.setSlideDrawerListener(new SlideDrawerListener2() {
                    @Override
                    public void init(SlideDrawerHelper2.SlideParentHeight slideParentHeight) {

                    }

                    @Override
                    public void onSlideStart(int targetHeight, float rate, Animator animation) {

                    }

                    @Override
                    public void onSlideUpdate(int targetHeight, float rate, ValueAnimator animation) {

                    }

                    @Override
                    public void onSlideEnd(int targetHeight, float rate, Animator animation) {

                        // At full height the arrow switches and the camera centers slightly north
                        // of the store at zoom 18; at minimum height it centers on the store
                        // itself. Both camera moves are skipped until the map is ready.
                        if (targetHeight == mSlideDrawerHelper.getMaxHeight()) {
                            arrow_iv.setImageResource(R.drawable.total_arraw);
                            if (mMap != null) {
                                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude + 0.0011, longitude), 18));
                            }
                        } else if (targetHeight == mSlideDrawerHelper.getMinHeight()) {
                            arrow_iv.setImageResource(R.drawable.total_arraw2);
                            if (mMap != null) {
                                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 18));
                            }
                        }
                    }

                    @Override
                    public Animator slideAttachAnim(int toHeight, float slideRate, long animatorTime) {
                        return null;
                    }

                    @Override
                    public void onDragUpdate(int currentHeight, int totalHeight) {

                    }
                });
            }
        });

        // getMapAsync calls back into onMapReady once the map is loaded.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.google_map);
        mapFragment.getMapAsync(this);

    }

    private GoogleMap mMap;

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onPageSelected(int i) {
        // The page index is zero-based, so the third of five images shows "3/5".
        if (store.storeImage != null && store.storeImage.size() > 0)
            vp_tv.setText((i + 1) + "/" + store.storeImage.size());
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The map is kept before the permission check so that onRequestPermissionsResult can
        // replay this method with the same map.
        mMap = googleMap;

        // Below API 23 permissions are granted at install, so only newer versions ask. The request
        // is made only when neither location permission is held, and the method stops until the
        // user answers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_MAPS_PERMISSION);
            return;
        }

        // If parsing fails, the coordinates keep their previous values and no marker is placed.
        try {
            double lat = Double.parseDouble(store.latitude);
            double lng = Double.parseDouble(store.longitude);
            latitude = lat;
            longitude = lng;

            if (TextUtils.equals("641", "766")){
                longitude +=0.002;
            } else if (TextUtils.equals("630", "766") || TextUtils.equals("766", "766")){
                double[] values = GPSUtils.BaiduToGoogle(latitude, longitude);
                latitude = values[0];
                longitude = values[1];
            }

        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // The marker and the initial zoom-15 camera use the converted coordinates, and the same
        // fields feed the zoom-18 recentering after drawer slides. Each replay of this method
        // after a permission grant adds a marker.
        LatLng latLng = new LatLng(latitude, longitude);
        mMap.addMarker(new MarkerOptions().position(latLng).draggable(true).icon(BitmapDescriptorFactory.fromResource(R.drawable.arrive)));
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 15));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Map setup is replayed only for this request code, only while the map still exists, and
        // only if either location permission is now held; a denial leaves the map without a
        // marker.
        if (requestCode == LOCATION_MAPS_PERMISSION && mMap != null
                && (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            onMapReady(mMap);
        }
    }

}

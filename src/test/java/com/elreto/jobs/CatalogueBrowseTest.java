/*
 * End-to-end tests of browsing. They cover home page categories and its endless recommended list,
 * the product detail's "more" list, code scanning for coupons and products, and the store list
 * with its map. Taps go through helpers inherited from `ShopSteps`, and each test polls with
 * `until` for asynchronous server answers. The scan tests bypass the camera: they reach the scan
 * fragment's registered callback by reflection and feed it a decoded code. The map test reads the
 * marker list from the map object by reflection, which checks the marker's position without any
 * drawing.
 */
package com.elreto.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.elreto.line.ui.main.HomeActivity;
import com.elreto.line.ui.product.ProductDetailActivity;
import com.elreto.line.ui.product.ProductListActivity;
import com.elreto.base.model.product.ProductDetailBody;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import android.Manifest;
import android.support.v4.app.Fragment;
import android.widget.GridView;

import com.elreto.line.R;
import com.elreto.line.ui.shop.ShopActivity;
import com.elreto.line.ui.shop.ShopDetailActivity;
import com.elreto.line.ui.zxing.CaptureActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

/** Jobs 20-22: the home page, the category tab and product lists. */
public class CatalogueBrowseTest extends ShopSteps {

    @Test
    public void homeButtonOpensTheCategoryList() {
        HomeActivity home = home();
        List<String> texts = visibleTexts(home);
        // The home page shows category buttons, list headings and products from more than one
        // category.
        assertTrue(texts.containsAll(java.util.Arrays.asList("Phones", "Kitchen", "New arrivals", "Recommended",
                "Nova X smartphone", "Rain jacket")));
        tapText(home, "Phones");
        // The list opened from "Phones" holds only that category's products, so the rain jacket
        // must be absent.
        ProductListActivity list = open(ProductListActivity.class);
        until("the smartphones", () -> visibleTexts(list).contains("Nova Lite smartphone"));
        assertTrue(visibleTexts(list).contains("Nova X smartphone"));
        assertFalse(visibleTexts(list).contains("Rain jacket"));
        // a catalogue list shows no select-all / Delete bar and no empty page under its products
        assertFalse(list.findViewById(R.id.delete_layout).isShown());
        assertFalse(list.findViewById(R.id.empty_page_layout).isShown());
    }

    @Test
    public void homeUnlimitedListLoadsTheNextPageAndCellsOpenTheDetail() {
        HomeActivity home = home();
        assertFalse(visibleTexts(home).contains("Earbuds"));
        View refresh = home.findViewById(R.id.refreshLayout);
        // pulled up again, as a user does, while the first page is still being shown
        int[] waited = {0};
        // The first poll swipes, and then every 25th poll swipes again (0, 25, 50, ...), in case a
        // swipe landed before the list was ready for more.
        until("the second page of the recommended list", () -> {
            if (waited[0]++ % 25 == 0) {
                swipeUp(refresh);
            }
            return visibleTexts(home).contains("Earbuds");
        });
        // The second page brings more than one new product.
        assertTrue(visibleTexts(home).contains("Stick vacuum cleaner"));
        tapText(home, "Earbuds");
        ProductDetailActivity detail = open(ProductDetailActivity.class);
        ProductDetailTest.loaded(this, detail, "Earbuds");

        // "more" under the detail: the recommended products, this one left out
        detail.findViewById(R.id.bottom_more_tv).performClick();
        // The list under the detail excludes the product being viewed.
        ProductListActivity more = open(ProductListActivity.class);
        until("the recommended products", () -> visibleTexts(more).contains("Nova X smartphone"));
        assertFalse(visibleTexts(more).contains("Earbuds"));
    }

    /** The result the (absent) camera decodes, handed to the callback the scan screen registered. */
    private static void scanned(CaptureActivity scan, String code) throws Exception {
        // The scan screen hosts its capture fragment in this container.
        Fragment f = scan.getSupportFragmentManager().findFragmentById(R.id.fl_my_container);
        // The fragment keeps its callback in a private field, so reflection is the only way to
        // reach it. The bitmap passed is null because only the code is used here.
        Field cb = CaptureFragment.class.getDeclaredField("analyzeCallback");
        cb.setAccessible(true);
        ((CodeUtils.AnalyzeCallback) cb.get(f)).onAnalyzeSuccess(null, code);
        idle();
    }

    @Test
    public void scanningAProductCodeOpensItsDetailAndACouponCodeAddsTheCoupon() throws Exception {
        login();
        HomeActivity home = home();
        CatalogueSearchTest.shown(home.getWindow().getDecorView(), R.id.logo_saolyisao_iv).performClick();
        CaptureActivity scan = open(CaptureActivity.class);

        // A coupon code adds that coupon to the member once and shows a dialog.
        scanned(scan, "WELCOME50");
        until("the coupon dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The state is read under its own lock, because the server side changes it on another
        // thread.
        synchronized (server.state()) {
            assertEquals(1, server.state().member(shopper).coupons.stream().filter(c -> c.couponId == 1).count());
        }
        // `button2` is the negative button, which closes the dialog and stays on the scan screen.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick();
        idle();

        GridView modes = scan.findViewById(R.id.grid_view);
        // Selecting the second entry of the mode grid switches the scan to product codes for the
        // two codes below.
        modes.performItemClick(modes.getChildAt(1), 1, 1);
        idle();
        scanned(scan, "4890000000000");
        // A code matching no product shows a dialog, and `button1` (positive) dismisses it so
        // scanning can go on.
        until("the not-found dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        idle();
        scanned(scan, "4890000000104");
        CaptureActivity s = scan;
        // A matching code closes the scan screen and opens that product's detail, product 1000104.
        until("the product", s::isFinishing);
        ProductDetailActivity detail = open(ProductDetailActivity.class);
        assertEquals("1000104", ((ProductDetailBody) detail.getIntent().getSerializableExtra("ProductDetailBody")).eshopProductId);
    }

    @Test
    public void storesAreListedAndOneShowsOnTheMap() throws Exception {
        // Location permissions are granted first, so the store screen can read the device position
        // below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // the device knows where it is: in Mong Kok
        android.location.LocationManager lm = (android.location.LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.LOCATION_SERVICE);
        android.location.Location here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        here.setLatitude(22.3190);
        here.setLongitude(114.1690);
        here.setTime(System.currentTimeMillis());
        // The provider must be enabled as well as having a last known fix.
        shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, here);
        ShopActivity shops = start(ShopActivity.class);
        until("the stores", () -> visibleTexts(shops).contains("Mong Kok store"));
        // nearest first: the store around the corner heads the list, its distance shown
        List<String> texts = visibleTexts(shops);
        // The device sits about 0.0003° latitude (≈33 m) and 0.0004° longitude (≈41 m) from the
        // store, about 53 m in all, which shows as 0.05km.
        assertTrue(texts.indexOf("Mong Kok store") >= 0 && texts.contains("0.05km"));
        // The Central store may be listed, but never above the nearer Mong Kok store.
        assertFalse(texts.indexOf("Central store") >= 0 && texts.indexOf("Central store") < texts.indexOf("Mong Kok store"));
        tapText(shops, "Mong Kok store");
        ShopDetailActivity detail = open(ShopDetailActivity.class);
        assertTrue(visibleTexts(detail).contains("88 Nathan Road, Mong Kok"));
        // The last SupportMapFragment among the detail's fragments is kept.
        SupportMapFragment map = null;
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            map = f instanceof SupportMapFragment ? (SupportMapFragment) f : map;
        }
        assertTrue(map != null);
        // The map object is found as whichever declared field of the fragment holds a GoogleMap.
        Object google = null;
        for (Field x : SupportMapFragment.class.getDeclaredFields()) {
            x.setAccessible(true);
            google = GoogleMap.class.isInstance(x.get(map)) ? x.get(map) : google;
        }
        Field markers = GoogleMap.class.getDeclaredField("markers");
        markers.setAccessible(true);
        // Markers added by the detail screen are collected in this list, and exactly one is
        // expected: the store's.
        List<?> placed = (List<?>) markers.get(google);
        assertEquals(1, placed.size());
        // the marker stands at the store's place (the seed's 22.3193, 114.1694), within about 10 m
        Field position = placed.get(0).getClass().getDeclaredField("position");
        position.setAccessible(true);
        LatLng at = (LatLng) position.get(placed.get(0));
        assertEquals(22.3193, at.latitude, 0.0001);
        assertEquals(114.1694, at.longitude, 0.0001);
    }

    /** Scrolls the list to its end, then pulls it up further (the "load more" gesture). */
    static void swipeUp(View v) {
        // the header closes half a second after the page arrived
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // Each ScrollView child is scrolled to the bottom of its content, so the pull below reads
        // as pulling past the end.
        android.view.ViewGroup g = (android.view.ViewGroup) v;
        for (int i = 0; i < g.getChildCount(); i++) {
            if (g.getChildAt(i) instanceof android.widget.ScrollView) {
                android.widget.ScrollView sv = (android.widget.ScrollView) g.getChildAt(i);
                sv.scrollTo(0, sv.getChildAt(0).getHeight());
            }
        }
        // An upward drag of 800 px (from y 900 to 100) over 200 ms, sent as down, move and up
        // events.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 900, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 500, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 100, 0));
        idle();
    }
}

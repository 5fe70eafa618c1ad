/*
 * Main tabbed screen: it builds its tabs from the module list in the stored app info and sends tab
 * callbacks on to the login, web, product detail and product list screens. It also runs iBeacon
 * detection as a chain of calls. startBeaconDetectService checks fine-location permission and the
 * beacon setting, then openBluetooth either asks for Bluetooth or goes straight to
 * onActivityResult. The REQUEST_ENABLE result then fetches the beacon list, replaces the stored
 * beacons and starts BeaconDetectService. A granted location request re-enters the same chain, and
 * sticky PRODUCT events from EventBus open the product detail screen.
 */
package com.elreto.line.ui.main;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.eventbus.MessageEvent;
import com.elreto.base.model.BeaconBean;
import com.elreto.base.model.product.ProductDetailBody;
import com.elreto.base.model.setting.LogoBeanV5;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.net.RequestDataTool;
import com.elreto.base.util.ABLESharedPreferencesUtils;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.PermissionUtils;
import com.elreto.base.util.green_dao.BeaconDataDaoUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.line.service.BeaconDetectService;
import com.elreto.line.ui.main.fragment.CartFragment;
import com.elreto.line.ui.main.fragment.CategoryFourthFragment;
import com.elreto.line.ui.main.fragment.CategoryFragment;
import com.elreto.line.ui.main.fragment.CategoryFragmentV2;
import com.elreto.line.ui.main.fragment.CategoryFragmentV3;
import com.elreto.line.ui.main.fragment.CouponFragment;
import com.elreto.line.ui.main.fragment.FifthCategoryFragment;
import com.elreto.line.ui.main.fragment.HomeFragment;
import com.elreto.line.ui.main.fragment.MeFragment_model_1;
import com.elreto.line.ui.main.fragment.MeFragment_model_2;
import com.elreto.line.ui.main.fragment.MembershipCardFragment;
import com.elreto.line.ui.main.fragment.MembershipCardFragment_toyota;
import com.elreto.line.ui.main.fragment.MessageFragment;
import com.elreto.line.ui.main.fragment.NewsFragment;
import com.elreto.line.ui.main.fragment.ShopFragment;
import com.elreto.line.ui.main.fragment.SixthCategoryFragment;
import com.elreto.line.ui.main.fragment.ToyotaServicesFragment;
import com.elreto.line.ui.main.fragment.WebFragment;
import com.elreto.line.ui.member.login.LoginActivity;
import com.elreto.line.ui.product.ProductDetailActivity;
import com.elreto.line.ui.product.ProductListActivity;
import com.elreto.line.ui.web.LinkWebActivity;
import com.elreto.ui.main.ABLEDefaultHomeActivity;
import com.elreto.ui.main.model.MainTabFragment;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeActivity extends ABLEDefaultHomeActivity {
    /**
     * Request code given to the Bluetooth enable request and matched in onActivityResult;
     * openBluetooth also passes it when it calls onActivityResult directly.
     */
    public static final int REQUEST_ENABLE = 0x1235;

    @Override
    protected void back() {
        // Back handling goes to the tab adapter, which closes the fragment of the tab that is
        // currently selected.
        tabAdapter.closeFragment(tabAdapter.currentTab);
    }

    @Override
    protected void startToLogin(int position) {
        //去登入
        Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
        // Unlike toTokenLogin, this login start carries extras: the isMain flag set to true and
        // the tab position that asked for a login.
        intent.putExtra("isMain", true);
        intent.putExtra("position", position);
        startActivity(intent);
        ABLELogUtils.e("m_tag_home", "首页点击登入");
        ABLELogUtils.e("m_tag_language", "去登入:");
    }

    @Override
    public void toTokenLogin() {
        // Opens login with no extras, so no tab position travels with it.
        startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    public void toLinkWeb(String title, String url) {
        Intent intent = new Intent(this, LinkWebActivity.class);
        // The extra keys are title and link, not url; the receiving activity must read the same
        // keys.
        intent.putExtra("title", title);
        intent.putExtra("link", url);
        startActivity(intent);
    }

    @Override
    protected void initFragment() {
        //ibeacon检测
        startBeaconDetectService();
        // Tabs come only from the cached app info. If it is null, or its module list is missing or
        // empty, no tab is added and showFirstFragment is never called.
        LogoBeanV5 appInfo = AppInfoUtils.getAppInfo(this);
        if (appInfo != null && appInfo.data != null && appInfo.data.modules != null && appInfo.data.modules.size() > 0) {
            // Modules are visited in list order, so tabs are added in the order of the module
            // list.
            for (int i = 0; i < appInfo.data.modules.size(); i++) {
                // Modules with a null or empty type are skipped. A type not listed in the switch
                // also adds nothing, since there is no default case.
                if (!TextUtils.isEmpty(appInfo.data.modules.get(i).type)) {
                    // The first MainTabFragment argument repeats across types: the home tab id
                    // for HOME, SHOP and TOYOTA_SERVICES, the category id for every product type,
                    // and the me id for ME and ME2. A module list holding two of these adds two
                    // tabs with the same id.
                    switch (appInfo.data.modules.get(i).type) {
                        case "PRODUCT":
                            if (TextUtils.equals("534", "766")) {
                                tabAdapter.mainTab.add(new MainTabFragment(MainTabFragment.TAB_MAIN_FRAGMENT_CATEGORY, new CategoryFourthFragment()));
                            } else if (TextUtils.equals("641", "766")) {
                                tabAdapter.mainTab.add(new MainTabFragment(MainTabFragment.TAB_MAIN_FRAGMENT_CATEGORY, new FifthCategoryFragment()));
                            } else {
                                tabAdapter.mainTab.add(new MainTabFragment(MainTabFragment.TAB_MAIN_FRAGMENT_CATEGORY, new CategoryFragment()));
                            }
                            break;

                        case "CART":
                            tabAdapter.mainTab.add(new MainTabFragment(MainTabFragment.TAB_MAIN_FRAGMENT_CART, new CartFragment()));
                            break;

                        case "COUPON":
                            CouponFragment couponFragment = new CouponFragment();
                            tabAdapter.mainTab.add(new MainTabFragment(MainTabFragment.TAB_MAIN_FRAGMENT_COUPON, couponFragment));
                            break;
                        case "ME":
                            MeFragment_model_1 meFragment = new MeFragment_model_1();
                            tabAdapter.mainTab.add(new MainTabFragment(MainTabFragment.TAB_MAIN_FRAGMENT_ME, meFragment));
                            break;
                        case "ME2":
                            MeFragment_model_2 meFragment_model_2 = new MeFragment_model_2();
                            tabAdapter.mainTab.add(new MainTabFragment(MainTabFragment.TAB_MAIN_FRAGMENT_ME, meFragment_model_2));
                            break;
                        case "HOME":
                            tabAdapter.mainTab.add(new MainTabFragment(MainTabFragment.TAB_MAIN_FRAGMENT_HOME, new HomeFragment()));
                            break;
                        // The product level types differ only in their final fallback fragment:
                        // CategoryFragment for PRODUCT, CategoryFragmentV2 for level 2,
                        // CategoryFragmentV3 for level 3 and SixthCategoryFragment for level 4.
                        case "PRODUCTLEVEL2":
                            if (TextUtils.equals("534", "766")) {
                                tabAdapter.mainTab.add(new MainTabFragment(MainTabFragment.TAB_MAIN_FRAGMENT_CATEGORY, new CategoryFourthFragment()));
                            } else if (TextUtils.equals("641", "766")) {
                                tabAdapter.mainTab.add(new MainTabFragment(MainTabFragment.TAB_MAIN_FRAGMENT_CATEGORY, new FifthCategoryFragment()));
                            } else {
                                tabAdapter.mainTab.add(new MainTabFragment(MainTabFragment.TAB_MAIN_FRAGMENT_CATEGORY, new CategoryFragmentV2()));
                            }
                            break;
                        case "PRODUCTLEVEL3":
                            if (TextUtils.equals("534", "766")) {
                                tabAdapter.mainTab.add(new MainTabFragment(MainTabFragment.TAB_MAIN_FRAGMENT_CATEGORY, new CategoryFourthFragment()));
                            } else if (TextUtils.equals("641", "766")) {
                                tabAdapter.mainTab.add(new MainTabFragment(MainTabFragment.TAB_MAIN_FRAGMENT_CATEGORY, new FifthCategoryFragment()));
                            } else {
                                tabAdapter.mainTab.add(new MainTabFragment(MainTabFragment.TAB_MAIN_FRAGMENT_CATEGORY, new CategoryFragmentV3()));
                            }

                            break;
                        case "PRODUCTLEVEL4":
                            if (TextUtils.equals("534", "766")) {
                                tabAdapter.mainTab.add(new MainTabFragment(MainTabFragment.TAB_MAIN_FRAGMENT_CATEGORY, new CategoryFourthFragment()));
                            } else if (TextUtils.equals("641", "766")) {
                                tabAdapter.mainTab.add(new MainTabFragment(MainTabFragment.TAB_MAIN_FRAGMENT_CATEGORY, new FifthCategoryFragment()));
                            } else {
                                tabAdapter.mainTab.add(new MainTabFragment(MainTabFragment.TAB_MAIN_FRAGMENT_CATEGORY, new SixthCategoryFragment()));
                            }
                            break;
                        case "MEMBERSHIPCARD":
                            if (TextUtils.equals("641", "766")) {
                                tabAdapter.mainTab.add(new MainTabFragment(MainTabFragment.TAB_MAIN_FRAGMENT_MEMBERSHIP_CARD, new MembershipCardFragment_toyota()));
                            } else {
                                tabAdapter.mainTab.add(new MainTabFragment(MainTabFragment.TAB_MAIN_FRAGMENT_MEMBERSHIP_CARD, new MembershipCardFragment()));
                            }
                            break;

                        case "NEWS":
                            tabAdapter.mainTab.add(new MainTabFragment(MainTabFragment.TAB_MAIN_FRAGMENT_ABLE_NEWS, new NewsFragment()));
                            break;
                        case "WEB":
                            // WEB is the only type whose fragment takes data from the module
                            // itself, its url, which is passed to WebFragment.newInstance as it
                            // is.
                            tabAdapter.mainTab.add(new MainTabFragment(MainTabFragment.TAB_MAIN_FRAGMENT_ABLE_WEB, WebFragment.newInstance(appInfo.data.modules.get(i).url)));
                            break;
                        case "MESSAGE":
                            tabAdapter.mainTab.add(new MainTabFragment(MainTabFragment.TAB_MAIN_FRAGMENT_ABLE_MESSAGE, new MessageFragment()));
                            break;

                        case "SHOP":
                            tabAdapter.mainTab.add(new MainTabFragment(MainTabFragment.TAB_MAIN_FRAGMENT_HOME, new ShopFragment()));
                            break;

                        case "TOYOTA_SERVICES":
                            tabAdapter.mainTab.add(new MainTabFragment(MainTabFragment.TAB_MAIN_FRAGMENT_HOME, new ToyotaServicesFragment()));
                            break;
                    }
                }
            }
            // Called once, after the whole module list has been turned into tabs.
            tabAdapter.showFirstFragment();
        }
    }

    @Override
    protected void onItemClick(String id) {
        Intent intent = new Intent(this, ProductDetailActivity.class);
        // The product id comes straight from the clicked item; the second ProductDetailBody
        // argument is fixed at 0 here and in onEvent.
        intent.putExtra("ProductDetailBody", new ProductDetailBody(id, 0));
        startActivity(intent);
    }

    @Override
    protected void onMoreClick(String title, String classId) {
        // ProductListActivity is started with the extras isProductListUI, classId and typeName,
        // and the clicked section title becomes typeName.
        Intent intent = new Intent(this, ProductListActivity.class);
        //标识去商品列表界面
        intent.putExtra("isProductListUI", true);
        //传递分类id去请求数据
        intent.putExtra("classId", classId);
        intent.putExtra("typeName", title);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array, as delivered when a permission request is interrupted, returns
        // early so that grantResults[0] below cannot throw.
        if (grantResults == null || grantResults.length < 1) {
            return;
        }
        switch (requestCode) {
            case PermissionUtils.REQUEST_CODE_HOME:
                // Only the first result is read, so the fine-location check below confirms that
                // permission itself before detection restarts.
                boolean locationGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (locationGranted) {
                    if (PermissionUtils.checkAccessFineLocation(this)) {
                        // startBeaconDetectService repeats the permission check and also needs the
                        // beacon setting, so a grant alone does not start detection when that
                        // setting is off.
                        startBeaconDetectService();
                    }
                }
                break;
            case PermissionUtils.REQUEST_CODE:
                boolean storageGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (!storageGranted) {
                    // On denial, a dialog is shown with localized strings looked up by flag (help,
                    // the storage message, setting, cancel); nothing happens on a grant.
                    PermissionUtils.showOpenPermissionsDialog(this, LanguageDaoUtils.getStrByFlag(this, "help"), LanguageDaoUtils.getStrByFlag(this, "youNeedToOpenTheStorageSpace"), LanguageDaoUtils.getStrByFlag(this, "setting"), LanguageDaoUtils.getStrByFlag(this, "cancel"));
                }
                break;
        }
    }

    private void openBluetooth() {
        BluetoothAdapter mBluetoothAdapter = null;
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // devices without Bluetooth have no default adapter
        if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled()) {
            // The system asks the user to turn Bluetooth on. Only a RESULT_OK answer continues in
            // onActivityResult, so a refusal ends the chain.
            startActivityForResult(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"), REQUEST_ENABLE);
        } else if (mBluetoothAdapter != null) {
            // Bluetooth is already on, so continue as if the enable request had succeeded.
            onActivityResult(REQUEST_ENABLE, RESULT_OK, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than OK, including a declined Bluetooth request, skip the beacon fetch but
        // still reach super.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ENABLE:
                    // Fetches the beacon list with a GET that carries the V5 parameter map; the
                    // reply is handled later, in the success callback below.
                    RequestDataTool.getInstance(this).requestDataUseGet("https://shopapi.example/store/api/Beacon/GetBeaconV5", ABLEHttpsUrl.getMapV5(this), new RequestDataTool.SuccessfulRequestData() {
                        @Override
                        public void successJson(String json) {
                            Log.v("BeaconDetectService", "Beacon,獲取數據:" + json);
                            BeaconBean beaconBean = null;
                            try {
                                // A parse failure is printed and leaves beaconBean null, which the
                                // check below treats like an empty reply.
                                beaconBean = new Gson().fromJson(json, BeaconBean.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Stored data is replaced only when code is 0 and the first beacon has
                            // a non-empty udid. Later entries are not checked, and any other reply
                            // keeps the previous beacons.
                            if (beaconBean != null && beaconBean.code == 0 && beaconBean.data != null && beaconBean.data.beaconList != null && beaconBean.data.beaconList.size() > 0 && !TextUtils.isEmpty(beaconBean.data.beaconList.get(0).udid)) {
                                // Deleting before adding makes the store hold only this reply's
                                // beacons, not a mix with older ones.
                                BeaconDataDaoUtils.delectAll(HomeActivity.this);
                                BeaconDataDaoUtils.addBeaconData(HomeActivity.this, beaconBean);
                                // Permission is checked again at start time, because this runs
                                // after the network round trip rather than right after the earlier
                                // check.
                                if (PermissionUtils.checkAccessFineLocation(HomeActivity.this)) {
                                    startService(new Intent(HomeActivity.this, BeaconDetectService.class));
                                }
                            }
                        }
                    }, new RequestDataTool.FailRequestData() {
                        @Override
                        public void failUrl(String url) {
                        }
                    });
                    break;
            }
        }
        // Called for every result, so the base class still sees request codes that this activity
        // does not handle.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void startBeaconDetectService() {
        // Without fine-location permission nothing starts, not even the Bluetooth prompt.
        if (!PermissionUtils.checkAccessFineLocation(this)) {
            return;
        }
        // A false saved beacon setting ends the chain here: Bluetooth is not requested and the
        // service is not started from this path.
        boolean beaconDetect = ABLESharedPreferencesUtils.getBeaconSetting(this);
        if (beaconDetect) {
            openBluetooth();
        }
    }

    @Override
    protected void stopBeaconDetectService() {
        // Stops BeaconDetectService directly; the stored beacon data is left in place.
        Intent intent = new Intent(this, BeaconDetectService.class);
        stopService(intent);
    }

    /**
     * Sticky subscription, so a PRODUCT event posted before this activity registers is still
     * delivered. A handled PRODUCT event is removed, so a later registration does not receive it
     * again.
     */
    @Subscribe(sticky = true)
    public void onEvent(MessageEvent messageEvent) {
        ABLELogUtils.setTag("ABLEStartActivity", "messageEvent:" + messageEvent.toString());
        // Only PRODUCT is acted on. Other types are just logged and, because they are not removed,
        // stay sticky.
        switch (messageEvent.type) {
            case "PRODUCT":
                ABLELogUtils.setTag("ABLEStartActivity", "xxxxx :PRODUCT");
                EventBus.getDefault().removeStickyEvent(messageEvent);
                Intent intent = new Intent(this, ProductDetailActivity.class);
                // The event's productId is wrapped in the same way as the clicked id in
                // onItemClick.
                intent.putExtra("ProductDetailBody", new ProductDetailBody(messageEvent.productId, 0));
                startActivity(intent);
                break;
        }
    }

}

/*
 * Shows a comparison table of child products: a header with one column per product, padded to four
 * columns, above a list of attribute rows that scrolls horizontally in step with the header. Each
 * onResume calls getShopData. It fetches name, image and price for the IDs that AppUtils keeps,
 * rebuilds the header in setTopView, then calls getAttributesData, whose result changeList merges
 * into one row per attribute. shopList, attributesList and showAttributesListBeanList are shared
 * state that delete clicks and the product popup's refresh also change. Subclasses supply the
 * login and product-details navigation.
 */
package com.elreto.ui.product;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elreto.base.app.ABLEBaseApplication;
import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.eventbus.LoginEvent;
import com.elreto.base.eventbus.NewsTipEvent;
import com.elreto.base.model.AddShopCartBody;
import com.elreto.base.model.ProductCompareData;
import com.elreto.base.model.ShopAttributesBean;
import com.elreto.base.model.ShowAttributesListBean;
import com.elreto.base.ui.ABLENormalActivity;
import com.elreto.base.util.ABLESharedPreferencesUtils;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.AllRequestUtils2;
import com.elreto.base.util.AppUtils;
import com.elreto.base.util.MemberInfoUtilsV5;
import com.elreto.base.util.SpacesItemDecoration;
import com.elreto.base.util.dialog.DiaLogUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.view.TitlebarFrameLayout;
import com.elreto.ui.product.view.compare.CompareAdapter;
import com.elreto.ui.product.view.compare.OnRefreshCompareProductList;
import com.elreto.ui.product.view.compare.ShopListPopupWindow;
import com.elreto.ui.product.view.compare.complextable.SyncHorizontalScrollView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Abstract so each app can route login and detail screens its own way. All list state lives here
 * and is rebuilt from network responses rather than restored from the Bundle.
 */
public  abstract class ABLECompareActivity extends ABLENormalActivity {
    private RecyclerView recyclerView;
    private LinearLayout right_title_container;
    /**
     * The header and content scroll views are linked to each other in initViews, so dragging
     * either one moves both.
     */
    private SyncHorizontalScrollView titleHorScv;
    private SyncHorizontalScrollView contentHorScv;

    private CompareAdapter compareAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_compare);
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching on every resume picks up products added or removed on other screens.
        getShopData();
    }

    private void initViews() {
        TitlebarFrameLayout titlebarFrameLayout = findViewById(R.id.public_title_layout);
        setNavigationBar(titlebarFrameLayout, LanguageDaoUtils.getStrByFlag("Productcomparison"));

        right_title_container = findViewById(R.id.right_title_container);


        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(this,1,0,1).setParam(R.color.white_bb,1,0,0);
        recyclerView.addItemDecoration(spacesItemDecoration);

        titleHorScv = findViewById(R.id.title_horsv);
        contentHorScv = findViewById(R.id.content_horsv);
        // Each view is given the other, so the link works in both directions and header columns
        // stay over their cells.
        titleHorScv.setScrollView(contentHorScv);
        contentHorScv.setScrollView(titleHorScv);

        // The adapter gets this list object once. changeList clears and refills it in place and
        // never reassigns the field, so the same object stays behind the adapter.
        compareAdapter = new CompareAdapter(ABLECompareActivity.this, this.showAttributesListBeanList);
        recyclerView.setAdapter(compareAdapter);
    }

    /**
     * Products in header order, replaced wholesale by each getShopData response. changeList writes
     * canSell back into its entries.
     */
    private List<ProductCompareData.ProductCouponData.ProductDetailData> shopList = new ArrayList<>();
    /**
     * Per-product attribute entries, matched to shopList by childProductID rather than by
     * position.
     */
    private List<ShopAttributesBean.ShopAttributesListData> attributesList = new ArrayList<>();
    private List<ShowAttributesListBean> showAttributesListBeanList = new ArrayList<>();

    /**
     * Rebuilds the header from scratch: a checkbox column first, then one column per product in
     * shopList, then "add" placeholders. Example: 3 products give 1 placeholder, and 5 products
     * give none.
     */
    private void setTopView() {
        right_title_container.removeAllViews();


        // Inflated with a null parent and added to the container afterwards, so any layout
        // parameters from the item's root are not applied.
        View checkBoxView = getLayoutInflater().inflate(R.layout.item_shop_attributes_left_title_layout, null);
        ((CheckBox) checkBoxView.findViewById(R.id.cb_is_hide)).setText(LanguageDaoUtils.getStrByFlag("hidenSame"));
        ((CheckBox) checkBoxView.findViewById(R.id.cb_is_hide)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both checkboxes only set flags on the adapter. changeList resets those flags to
                // false on every rebuild.
                compareAdapter.setHideSame(isChecked);
            }
        });
        ((CheckBox) checkBoxView.findViewById(R.id.cb_is_dark)).setText(LanguageDaoUtils.getStrByFlag("markDifferent"));
        ((CheckBox) checkBoxView.findViewById(R.id.cb_is_dark)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                compareAdapter.setDarkBg(isChecked);
            }
        });

        right_title_container.addView(checkBoxView);
        for (int i = 0; i < shopList.size(); i++) {
            View attributesTitleView = getLayoutInflater().inflate(R.layout.item_shop_attributes_title_layout, null);
            ImageView iv_image = attributesTitleView.findViewById(R.id.iv_image);
            Glide.with(this).load(shopList.get(i).imgUrl).into(iv_image);
            ((TextView) attributesTitleView.findViewById(R.id.tv_title)).setText(shopList.get(i).name);
            ((TextView) attributesTitleView.findViewById(R.id.tv_price)).setText(shopList.get(i).displayPrice);
            // The struck-through old price shows only when it exists and differs from the display
            // price. For example, 10 against 10 hides it.
            if (shopList.get(i).grayPrice != null && !shopList.get(i).grayPrice.equals(shopList.get(i).displayPrice) ) {
                ((TextView) attributesTitleView.findViewById(R.id.tv_grayPrice)).setVisibility(View.VISIBLE);
                ((TextView) attributesTitleView.findViewById(R.id.tv_grayPrice)).setText(shopList.get(i).grayPrice);
                ((TextView) attributesTitleView.findViewById(R.id.tv_grayPrice)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                ((TextView) attributesTitleView.findViewById(R.id.tv_grayPrice)).setVisibility(View.GONE);
            }

            right_title_container.addView(attributesTitleView);

            // The index is captured for the click handler. It stays valid because every deletion
            // rebuilds the whole header, which captures fresh indices.
            final int finalI = i;
            ((TextView) attributesTitleView.findViewById(R.id.tv_delete)).setText(LanguageDaoUtils.getStrByFlag("delete"));
            attributesTitleView.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the product from the stored compare list first, so the emptiness
                    // check below sees the new count.
                    AppUtils.deleteCompareShopData(ABLECompareActivity.this, shopList.get(finalI).posChildProductId);

                    // With no products left the screen closes instead of showing an empty table.
                    if (AppUtils.getCompareShopListData().size() == 0) {
                        finish();
                    } else {
                        // Drops only the first attributes entry with this product's ID, so the
                        // rows can be rebuilt locally without another request.
                        for (int j = 0; j < attributesList.size(); j++) {
                            if (attributesList.get(j).childProductID.equals(shopList.get(finalI).posChildProductId)) {
                                attributesList.remove(j);
                                break;
                            }
                        }
                        shopList.remove(finalI);
                        // The header is redrawn before the rows, and both use the shortened
                        // shopList.
                        setTopView();
                        changeList();
                    }
                }
            });

            // Visibility uses canSell as it stands when the header is built. Because getShopData
            // builds the header before changeList copies canSell from the attributes response,
            // this can be the value from the product-data response.
            if (shopList.get(i).canSell == 0) {
                attributesTitleView.findViewById(R.id.iv_add_shop).setVisibility(View.GONE);
            } else {
                attributesTitleView.findViewById(R.id.iv_add_shop).setVisibility(View.VISIBLE);
            }

            int finalI1 = i;
            attributesTitleView.findViewById(R.id.iv_add_shop).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty member ID means no one is logged in, so the subclass's login flow
                    // runs instead of the cart request.
                    if (TextUtils.isEmpty(MemberInfoUtilsV5.getMemberId(ABLECompareActivity.this))) {
                        toLogin();
                    } else {
                        // canSell is read again at click time, so it may reflect the value
                        // changeList copied in later. A value of 0 or below gives a toast.
                        if (shopList.get(finalI1).canSell > 0) {
                            addCar(shopList.get(finalI1).eshopProductId, shopList.get(finalI1).posChildProductId, 1);
                        } else {
                            ABLEToastUtils.showToast(ABLECompareActivity.this, LanguageDaoUtils.getStrByFlag("productCanNotSell"));
                        }
                    }
                }
            });
        }
        // Starts at the product count, so the header always shows at least four columns.
        for (int i = shopList.size(); i < 4; i++) {
            View attributesTitleView = getLayoutInflater().inflate(R.layout.item_shop_attributes_title_add_layout, null);
            attributesTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each placeholder opens the same product picker. Its refresh callback
                    // refetches everything through getShopData.
                    showShopPopupWindow();
                }
            });
            right_title_container.addView(attributesTitleView);
        }
    }

    private void showShopPopupWindow() {
        ShopListPopupWindow shopListPopupWindow = new ShopListPopupWindow(this, new OnRefreshCompareProductList() {
            @Override
            public void onRefreshProductList() {
                getShopData();
            }
        });
        shopListPopupWindow.show();
    }


    /**
     * Both callbacks are empty on failure, so the previous header and rows stay as they were. The
     * attribute request starts only after product data has arrived, so changeList always sees the
     * new shopList.
     */
    public void getShopData() {

        List<String> shopListDate = AppUtils.getCompareShopListData();

        AllRequestUtils2 allRequestUtils2 = new AllRequestUtils2();
        allRequestUtils2.getFetchChildProductNameAndImgAndPrice(this, shopListDate, new AllRequestUtils2.RequestCallBack<ProductCompareData>() {
            @Override
            public void successListener(boolean isSuccess, ProductCompareData entity) {
                // The response list replaces the field outright. entity.data is read without a
                // null check.
                shopList = entity.data.list;
                setTopView();
                getAttributesData();

            }

            @Override
            public void failListener() {

            }
        });
    }

    public void getAttributesData() {

        // The attribute request takes the compare data stored in shared preferences, while
        // getShopData takes the list from AppUtils.
        String date = ABLESharedPreferencesUtils.getCompareShopData(ABLEBaseApplication.getAppContext());

        AllRequestUtils2 allRequestUtils2 = new AllRequestUtils2();
        allRequestUtils2.getFetchChildProductCustomAttributes(this, date, new AllRequestUtils2.RequestCallBack<ShopAttributesBean>() {
            @Override
            public void successListener(boolean isSuccess, ShopAttributesBean entity) {
                // Replaces the field, then rebuilds the rows against whatever shopList holds at
                // that moment.
                attributesList = entity.data.list;
                changeList();
            }

            @Override
            public void failListener() {

            }
        });
    }

    /**
     * Returns the index of the first largest value. Example: {2, 7, 7} gives 1. Reading arr[0]
     * first means an empty array throws.
     */
    public int checkMax(int[] arr) {
        int max = arr[0];
        int flag = 0;
        for (int i = 0; i < arr.length; i++) {
            if (max < arr[i]) {
                max = arr[i];
                flag = i;
            }
        }
        return  flag;
    }

    /**
     * Turns per-product attribute lists into per-attribute rows with one cell per product column.
     * It runs after a fetch and after a local delete.
     */
    public void changeList(){

        showAttributesListBeanList.clear();

        // With no attribute entries, the row list stays empty after the clear, and the loops below
        // then do nothing.
        if (attributesList.size() > 0) {
            // The first product's attributes seed the rows in their own order.
            for (int i = 0; i < attributesList.get(0).customAttributesList.size(); i++) {
                ShowAttributesListBean showAttributesListBean = new ShowAttributesListBean();
                showAttributesListBean.attributeID = attributesList.get(0).customAttributesList.get(i).attributeID; //id
                showAttributesListBean.attributeName = attributesList.get(0).customAttributesList.get(i).attributeName; //name
                showAttributesListBean.sortNo = attributesList.get(0).customAttributesList.get(i).sortNo;
                showAttributesListBeanList.add(showAttributesListBean);

            }
            // Later products add only attribute IDs not already present. This keeps each ID on a
            // single row even when several products share it.
            for (int i = 1; i < attributesList.size(); i++) {
                for (int j= 0; j < attributesList.get(i).customAttributesList.size(); j++) {
                    boolean isContains = false;
                    for (int k = 0; k < showAttributesListBeanList.size(); k++) {
                        if (attributesList.get(i).customAttributesList.get(j).attributeID.equals(showAttributesListBeanList.get(k).attributeID)) {
                            isContains = true;
                            break;
                        }
                    }
                    if (!isContains) {
                        ShowAttributesListBean showAttributesListBean = new ShowAttributesListBean();
                        showAttributesListBean.attributeID = attributesList.get(i).customAttributesList.get(j).attributeID; //id
                        showAttributesListBean.attributeName = attributesList.get(i).customAttributesList.get(j).attributeName; //name
                        showAttributesListBean.sortNo = attributesList.get(i).customAttributesList.get(j).sortNo;

                        showAttributesListBeanList.add(showAttributesListBean);
                    }
                }
            }

            ABLELogUtils.setTag("test","排序前 " + new Gson().toJson(this.showAttributesListBeanList));
            // Split into three groups (listed IDs first, the rest, listed IDs last), each sorted by sortNo descending
            List<ShowAttributesListBean> tempList1 = new ArrayList<>();
            List<ShowAttributesListBean> tempList2 = new ArrayList<>();
            List<ShowAttributesListBean> tempList3 = new ArrayList<>();
            // Three ID lists decide the group. Group one goes first, group three goes last, and
            // everything else goes in between, so these attributes keep a fixed place whatever
            // their sortNo.
            for (int tp = 0; tp < this.showAttributesListBeanList.size(); tp++) {
                if (this.showAttributesListBeanList.get(tp).attributeID.equals("3452") ||
                        this.showAttributesListBeanList.get(tp).attributeID.equals("3455") ||
                        this.showAttributesListBeanList.get(tp).attributeID.equals("3457")) {
                    tempList1.add(this.showAttributesListBeanList.get(tp));
                } else if (this.showAttributesListBeanList.get(tp).attributeID.equals("3771") ||
                        this.showAttributesListBeanList.get(tp).attributeID.equals("3466") ||
                        this.showAttributesListBeanList.get(tp).attributeID.equals("3467") ||
                        this.showAttributesListBeanList.get(tp).attributeID.equals("3468") ||
                        this.showAttributesListBeanList.get(tp).attributeID.equals("3469")) {
                    tempList3.add(this.showAttributesListBeanList.get(tp));
                } else {
                    tempList2.add(this.showAttributesListBeanList.get(tp));
                }
            }
            // n minus m puts larger sortNo first. Example: 5 and 2 give the order 5, 2.
            Collections.sort(tempList1, new Comparator<ShowAttributesListBean>() {
                @Override
                public int compare(ShowAttributesListBean m, ShowAttributesListBean n) {
                    return n.sortNo - m.sortNo;
                }
            });
            Collections.sort(tempList2, new Comparator<ShowAttributesListBean>() {
                @Override
                public int compare(ShowAttributesListBean m, ShowAttributesListBean n) {
                    return n.sortNo - m.sortNo;
                }
            });
            Collections.sort(tempList3, new Comparator<ShowAttributesListBean>() {
                @Override
                public int compare(ShowAttributesListBean m, ShowAttributesListBean n) {
                    return n.sortNo - m.sortNo;
                }
            });

            // Refills the same list object in place, in group order.
            this.showAttributesListBeanList.clear();
            this.showAttributesListBeanList.addAll(tempList1);
            this.showAttributesListBeanList.addAll(tempList2);
            this.showAttributesListBeanList.addAll(tempList3);

            ABLELogUtils.setTag("test","排序后 " + new Gson().toJson(this.showAttributesListBeanList));
        }

        // For each row, the cells follow shopList order, so cell j sits under header column j.
        for (int i = 0; i < this.showAttributesListBeanList.size(); i++) {
            List<ShowAttributesListBean.AttributesData> tempList = new ArrayList<>();
            for (int j = 0; j < shopList.size(); j++) {
                ShowAttributesListBean.AttributesData attributesData = new ShowAttributesListBean.AttributesData();
                // Finds this product's attributes entry by ID. A product without a matching
                // attribute keeps a cell with a null value.
                for (int k = 0; k < attributesList.size(); k++) {
                    if (shopList.get(j).posChildProductId.equals(attributesList.get(k).childProductID)) {
                        attributesData.childProductID = attributesList.get(k).childProductID;       //childId
                        attributesData.canSell = attributesList.get(k).canSell;       //是否能够购买
                        // Copies canSell into shopList, where the add-to-cart click reads it.
                        shopList.get(j).canSell = attributesList.get(k).canSell;
                        for (int m = 0; m < attributesList.get(k).customAttributesList.size(); m++) {
                            if (showAttributesListBeanList.get(i).attributeID.equals(attributesList.get(k).customAttributesList.get(m).attributeID)) {


                                attributesData.attributeValue = attributesList.get(k).customAttributesList.get(m).attributeValue;
                                break;
                            }
                        }
                        // Stops at the first entry with a matching ID. Any later duplicates are
                        // ignored.
                        break;
                    }
                }
                // A product with no matching attributes entry gets an empty cell, so later
                // products stay under their own header column.
                tempList.add(attributesData);
            }
            this.showAttributesListBeanList.get(i).attributesDataList = tempList;
            // Pads each row with null cells up to four, matching the placeholder columns in the
            // header. Example: 2 products give 2 nulls.
            for (int m = showAttributesListBeanList.get(i).attributesDataList.size(); m < 4; m++) {
                this.showAttributesListBeanList.get(i).attributesDataList.add(null);
            }
        }

        // Drops rows where no cell has a non-empty value, such as an attribute that only a deleted
        // product had.
        for (int i = 0; i < this.showAttributesListBeanList.size(); i++) {
            boolean isCanDelete = true;
            for (int j = 0; j < this.showAttributesListBeanList.get(i).attributesDataList.size(); j++) {
                if (this.showAttributesListBeanList.get(i).attributesDataList.get(j) != null &&
                        this.showAttributesListBeanList.get(i).attributesDataList.get(j).attributeValue != null &&
                        !this.showAttributesListBeanList.get(i).attributesDataList.get(j).attributeValue.isEmpty()) {
                    isCanDelete = false;
                    break;
                }
            }
            if (isCanDelete) {
                this.showAttributesListBeanList.remove(i);
                // Stepping back after a removal keeps the row that shifted into this index from
                // being skipped.
                i--;
            }
        }



        // Resets both display modes so the new rows show unfiltered.
        this.compareAdapter.isDarkBg = false;
        this.compareAdapter.isHideSame = false;
        this.compareAdapter.notifyDataSetChanged();
    }


    public abstract void toLogin();

    public abstract void toDetailsActivity(String productID);

    /**
     * Adds one unit of the given child product to the cart.
     */
    private void addCar(String eshopProductId, String childId, int qty) {
        AllRequestUtils2 allRequestUtils2 = new AllRequestUtils2();
        // The quantity is sent as a string. The last constructor argument is null.
        AddShopCartBody addShopCartBody = new AddShopCartBody(eshopProductId, childId, qty + "", null);
        allRequestUtils2.addShopCart(this, addShopCartBody, new AllRequestUtils2.RequestCallBack<String>() {
            @Override
            public void successListener(boolean isSuccess, String entity) {
                // On success, shows a confirmation and posts a NewsTipEvent and a LoginEvent
                // carrying the member ID, for other screens subscribed to them. Failure and a
                // false isSuccess do nothing.
                if (isSuccess) {

                    if (TextUtils.equals("766", "85")) {
                        DiaLogUtils.showSuccess(ABLECompareActivity.this.thisActivity, LanguageDaoUtils.getStrByFlag(ABLECompareActivity.this.thisActivity, "AddToCartSuccessful"));
                        EventBus.getDefault().post(new NewsTipEvent());
                        EventBus.getDefault().post(new LoginEvent(MemberInfoUtilsV5.getMemberId(ABLECompareActivity.this.thisActivity)));

                    } else {
                        DiaLogUtils.showSuccess(ABLECompareActivity.this.thisActivity, LanguageDaoUtils.getStrByFlag(ABLECompareActivity.this.thisActivity, "AddToCartSuccessful"));
                        EventBus.getDefault().post(new NewsTipEvent());
                        EventBus.getDefault().post(new LoginEvent(MemberInfoUtilsV5.getMemberId(ABLECompareActivity.this.thisActivity)));

                    }

                }
            }

            @Override
            public void failListener() {

            }
        });
    }

}

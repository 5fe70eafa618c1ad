/*
 * Builds a vertical product-options picker: one title, one clickable option list and one grey
 * divider per base property group. It keeps the user's choice in the shared selection array of the
 * supplied CarCommodityPropertyUtils, one slot per group. Each click runs one recompute that
 * matches the selection against the variant list to find compatible variants. From those variants
 * it sums stock and sellable flags, builds a price range and collects the option ids handed back
 * to every adapter. Results reach the host only through OnPropertySelectListener callbacks; a
 * background thread then looks for the exact matching variant and posts its price on the UI
 * thread. setPropertyData must run first, since every other method reads the utils object it
 * stores.
 */
package com.elreto.base.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.custom.vg.list.CustomListView;
import com.custom.vg.list.OnItemClickListener;
import com.custom.vg.list.OnItemLongClickListener;
import com.elreto.base.R;
import com.elreto.base.adapter.listview.PropertyAdapter;
import com.elreto.base.model.product.PropertyBean;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.util.number.NumberUtils;
import com.elreto.base.view.propertyselect.OnPropertySelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 车商的自定义view
 */
public class CarCommoditySelectViewV2 extends LinearLayout {

    /**
     * Shared state holder; its selectPropertyArr is indexed by group position, so slot i holds the
     * chosen option of baseProperty i, or null when nothing is chosen there.
     */
    private CarCommodityPropertyUtils productDetailPropertyUtils;
    /**
     * May be null; every callback below is guarded, so a null listener only suppresses output.
     */
    private OnPropertySelectListener listener;
    /**
     * One adapter per group, in the same order as the groups, so the recompute can refresh all
     * lists after each click; cleared on every rebuild.
     */
    private List<PropertyAdapter> adapterList = new ArrayList<>();
    /**
     * Sum of IsSell over the variants compatible with the current selection, reset to 0 at the
     * start of each recompute; a value above 0 is reported as sellable.
     */
    private int isSell;
    /**
     * Sum of Inventory over the same compatible variants, reset on each recompute before getListId
     * adds to it.
     */
    private int inventory;
    /**
     * Request counter: each recompute takes the next number, and the background price lookup posts
     * its result only if no newer recompute has started since.
     */
    private int priceRequest;

    public CarCommoditySelectViewV2(Context context) {
        super(context);
    }

    public CarCommoditySelectViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CarCommoditySelectViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 产品属性初始化
     * @param productDetailPropertyUtils
     */
    public void setPropertyData(CarCommodityPropertyUtils productDetailPropertyUtils, OnPropertySelectListener listener){
        // Stores both references before initView, which reads them at once and builds every row
        // from propertyBean.
        this.productDetailPropertyUtils = productDetailPropertyUtils;
        this.listener = listener;
        initView();
    }

    /**
     * 获取产品id
     */
    public String getPosChildProductId() {
        // Finds the first variant whose sales properties account for every selection slot and
        // returns its POSChildProductId; an empty slot returns "" at once, as does no match or
        // missing variant data. Example: slots [red, L] and a variant with SalesPropertys [red, L]
        // give num 2, equal to the array length of 2, so that variant is returned.
        if (productDetailPropertyUtils.childBean != null && productDetailPropertyUtils.childBean.data != null) {
            int listID = -1;
            for (int i1 = 0; i1 < productDetailPropertyUtils.childBean.data.size(); i1++) {
                int num = 0;
                for (int i2 = 0; i2 < productDetailPropertyUtils.childBean.data.get(i1).SalesPropertys.size(); i2++) {
                    for (int i3 = 0; i3 < productDetailPropertyUtils.selectPropertyArr.length; i3++) {
                        if (productDetailPropertyUtils.selectPropertyArr[i3] == null) {
                            return "";
                        } else {
                            if (TextUtils.equals(productDetailPropertyUtils.selectPropertyArr[i3].id, productDetailPropertyUtils.childBean.data.get(i1).SalesPropertys.get(i2).PropertyDetailId)) {
                                num += 1;
                            }
                        }
                    }
                }
                if (num == productDetailPropertyUtils.selectPropertyArr.length) {
                    listID = i1;
                    break;
                }
            }
            return listID > -1 ? productDetailPropertyUtils.childBean.data.get(listID).POSChildProductId : "";
        }
        return "";
    }

    /**
     * 获取属性值
     */
    private String getPTvValue() {
        // Joins the chosen values as “a”,“b” in group order, skipping empty slots; returns "" when
        // nothing is selected.
        String value = "";
        if (productDetailPropertyUtils.selectPropertyArr != null) {
            for (int i = 0; i < productDetailPropertyUtils.selectPropertyArr.length; i++) {
                if (productDetailPropertyUtils.selectPropertyArr[i] != null) {
                    if (TextUtils.isEmpty(productDetailPropertyUtils.selectPropertyArr[i].value)) {
                        // Writes a single space back into the shared bean, so an empty value shows
                        // as “ ” instead of “”; the change stays in the selection object.
                        productDetailPropertyUtils.selectPropertyArr[i].value = " ";
                    }
                    if ("".equals(value)) {
                        value = "“" + productDetailPropertyUtils.selectPropertyArr[i].value + "”";
                    } else {
                        value += ",“" + productDetailPropertyUtils.selectPropertyArr[i].value + "”";
                    }
                }
            }
        }
        return value;
    }

    /**
     * 初始化view
     */
    public void initView(){
        // Rebuilds the whole view from scratch: old children and adapters are dropped first, so
        // calling it again does not duplicate rows.
        this.setOrientation(LinearLayout.VERTICAL);
        adapterList.clear();
        removeAllViews();
        for (int i = 0; i < productDetailPropertyUtils.propertyBean.data.baseProperty.size(); i++) {//遍历基本属性
            //1、添加标头
            final PropertyBean.BasePropertyBean data = productDetailPropertyUtils.propertyBean.data.baseProperty.get(i);//获取属性
            // Title row for the group, showing its property name.
            TextView tv = new TextView(getContext());
            tv.setText(data.propertyName);
            tv.setTextColor(getResources().getColor(R.color.black));
            tv.setTextSize(16);
            tv.setPadding(ABLEStaticUtils.px2dip(getContext(), 10), ABLEStaticUtils.px2dip(getContext(), 10), 0, ABLEStaticUtils.px2dip(getContext(), 10));
            this.addView(tv);

            // 2、添加属性列表
            //2-1 插入ListView的流动多重类型布局
            CustomListView listView = new CustomListView(getContext(), null);
            // The adapter receives the whole group and is kept in adapterList at the same index as
            // the group.
            PropertyAdapter adapter = new PropertyAdapter(getContext(), data);
            adapterList.add(adapter);
            //2-2 设置流动多重类型布局间距
            listView.setDividerHeight(ABLEStaticUtils.px2dip(getContext(), 60));//流动多重类型布局垂直间距
            listView.setDividerWidth(ABLEStaticUtils.px2dip(getContext(), 40));//流动多重类型布局水平间距
            // Passes the shared selection array, so the adapter can mark already chosen options
            // when it first draws.
            adapter.setSelectP(productDetailPropertyUtils.selectPropertyArr);
            //2-3 列表适配器绑定
            listView.setAdapter(adapter);
            //2-4 列表item点击监听
            listView.setOnItemClickListener(new PItemClickListener(i));
            listView.setOnItemLongClickListener(new OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    return false;
                }
            });
            LinearLayout.LayoutParams params;
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            listView.setLayoutParams(params);
            this.addView(listView);
            //3、分割线
            View view = new View(getContext());
            // Grey divider between groups; its height comes from lineParams, while the margins on
            // the next lines are set on the list view's params object.
            view.setBackgroundColor(Color.parseColor("#E5E5E5"));
            LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ABLEStaticUtils.px2dip(getContext(), 10));
            params.setMargins(0, ABLEStaticUtils.px2dip(getContext(), 40), 0, ABLEStaticUtils.px2dip(getContext(), 40));
            view.setLayoutParams(lineParams);
            this.addView(view);
        }
        // Passing -1 for both skips the image update and only computes the initial price range,
        // stock, selected-property label and adapter state.
        itemOnClikEvent(-1, -1);//设置默认值
    }

    /**
     * 点回调
     */
    private class PItemClickListener implements OnItemClickListener {
        /**
         * Group index of the list this listener is attached to.
         */
        int i;

        PItemClickListener(int i) {
            this.i = i;
        }

        /**
         * Toggles the clicked option in its group's slot: clicking the already selected option
         * clears the slot, any other option replaces it. Then the full recompute runs.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {//参数分别是当前的ListView视图，某个Item视图视图，某个Item的位置，某个Item的id
            // Each item view carries a Boolean tag; false items are ignored and leave the
            // selection unchanged.
            if (!(boolean) view.getTag()) {//true为有效（可点击、可执行）item，false无效
                return;
            }
            PropertyBean.ChildsBean bean = productDetailPropertyUtils.propertyBean.data.baseProperty.get(i).childs.get(position);
            if (productDetailPropertyUtils.selectPropertyArr[i] != null && productDetailPropertyUtils.selectPropertyArr[i].id.equals(bean.id)) {//如果已经选择（添加）有属性，则重新设置为null（相当于重置）
                productDetailPropertyUtils.selectPropertyArr[i] = null;
            } else {
                productDetailPropertyUtils.selectPropertyArr[i] = bean;
            }
            itemOnClikEvent(i, position);
        }
    }


    /**
     * 更新选中
     *
     * @param i
     * @param position
     */
    private void itemOnClikEvent(int i, int position) {
        // Only runs for a real click. The clicked group's showType decides the picture: for "2",
        // once any slot is filled, the clicked option's image with "_200x200.ashx" appended goes
        // to onShowProductPic, or null when it has no image. The loop stops at the first filled
        // slot, so the picture is sent at most once.
        if (i >= 0 || position >= 0) {
            PropertyBean.ChildsBean bean = productDetailPropertyUtils.propertyBean.data.baseProperty.get(i).childs.get(position);
            for (int i1 = 0; i1 < productDetailPropertyUtils.selectPropertyArr.length; i1++) {
                if (productDetailPropertyUtils.selectPropertyArr[i1] == null) {
                    continue;
                }
                if (productDetailPropertyUtils.propertyBean.data.baseProperty.get(i).showType.equals("2")) {
                    String url = TextUtils.isEmpty(bean.image) ? "" : bean.image + "_200x200.ashx";
                    if (listener != null){
                        if (!TextUtils.isEmpty(url)) {
                            listener.onShowProductPic(url);
                        } else {
                            listener.onShowProductPic(null);
                        }
                        break;
                    }else {
                        break;
                    }
                }
            }
        }
        // getListId fills numList with one price per compatible variant and adds into inventory
        // and isSell, so both are zeroed just before the call.
        List<Double> numList = new ArrayList<>();
        inventory = 0;
        isSell = 0;
        List<String> list = getListId(numList);

        //排序
        int len = numList.size();
        Double[] arrNum = new Double[len];
        for (int i1 = 0; i1 < numList.size(); i1++) {
            arrNum[i1] = numList.get(i1);
        }

        double tempNum;
        // Ascending exchange sort. Example: [30.0, 12.5, 20.0] becomes [12.5, 20.0, 30.0], so
        // index 0 is the lowest price and len - 1 the highest.
        for (int i1 = 0; i1 < len; i1++) {
            for (int j = i1 + 1; j < len; j++) {
                if (arrNum[i1] > arrNum[j]) {
                    tempNum = arrNum[i1];
                    arrNum[i1] = arrNum[j];
                    arrNum[j] = tempNum;
                }
            }
        }

        //数组，移除空值
        numList.clear();
        for (Double d : arrNum) {
            if (d == null) continue;
            numList.add(d);
        }
        String thisPriceRange = "";
        if (numList.size() > 0) {
            AppAreaUtils AppAreaUtils = new AppAreaUtils();
            NumberUtils PriceUtils = new NumberUtils();
            // Compares the lowest and highest prices as strings. Equal values show one price, such
            // as symbol + 12.5; otherwise a range such as symbol + 12.5 + " - " + 30.0, each
            // formatted by formatMoney.
            if (TextUtils.equals(numList.get(0) + "", numList.get(numList.size() - 1) + "")) {//同一个价格
                thisPriceRange = AppAreaUtils.getCurrencySymbol() + PriceUtils.formatMoney(arrNum[0]);//设置标价
            } else {
                thisPriceRange = AppAreaUtils.getCurrencySymbol() + PriceUtils.formatMoney(arrNum[0]) + " - " + PriceUtils.formatMoney(arrNum[len - 1]);//设置标价
            }
        }
        if (listener != null)//显示默认（最低）价格
            if (TextUtils.equals("766", "85")){//特定客户编号
                boolean isC = true;
                for (int i2 = 0; i2 < productDetailPropertyUtils.selectPropertyArr.length; i2++) {
                    if (productDetailPropertyUtils.selectPropertyArr[i2] != null) {
                        isC = false;
                    }
                }
                if (isC){//未选择属性时不显示价格
                    listener.onShowPriceRange("", "");//设置标价
                }else {
                    listener.onShowPriceRange(thisPriceRange, "");//设置标价
                }
            }else {
                listener.onShowPriceRange(thisPriceRange, "");//设置标价
            }
        final String priceRange = thisPriceRange;
        // Snapshot of the range and request number for the thread, which compares them on the UI
        // thread before posting anything.
        final int request = ++priceRequest;
        new Thread() {//寻找和当前选择属性对应的产品id，并相应的更新界面标价
            @Override
            public void run() {
                if (listener != null) {
                    int listID = -1;//数组索引
                    if (productDetailPropertyUtils.childBean != null && productDetailPropertyUtils.childBean.data != null) {
                        for (int i1 = 0; i1 < productDetailPropertyUtils.childBean.data.size(); i1++) {//遍历所有产品属性
                            int num = 0;//对应属性的匹配数量
                            for (int i2 = 0; i2 < productDetailPropertyUtils.childBean.data.get(i1).SalesPropertys.size(); i2++) {//遍历当前属性下的所有该类属性（还是可能有多个属性值，如口径是大口径，中口径）
                                // A null slot stops scanning the remaining slots for this sales
                                // property, so selections after the first empty slot add nothing
                                // to num for this variant.
                                for (int i3 = 0; i3 < productDetailPropertyUtils.selectPropertyArr.length; i3++) {//遍历当前所有已经选择的属性（前提属性值的“前提”）
                                    if (productDetailPropertyUtils.selectPropertyArr[i3] == null) {
                                        break;
                                    } else {
                                        if (TextUtils.equals(productDetailPropertyUtils.selectPropertyArr[i3].id, productDetailPropertyUtils.childBean.data.get(i1).SalesPropertys.get(i2).PropertyDetailId))
                                            num += 1;
                                    }
                                }
                            }
                            if (num == productDetailPropertyUtils.selectPropertyArr.length) {//当前已选择属性集合中全部属性，都和获取到的当前产品属性数据的属性相匹配
                                listID = i1;
                                break;
                            }
                        }
                    }
                    // The result is posted only when the context is an Activity; for any other
                    // context the thread finishes without updating the price.
                    if (getContext() instanceof Activity) {
                        int selectPos = listID;
                        ((Activity) getContext()).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (request != priceRequest) {
                                    return;
                                }
                                // An exact variant was found: its id becomes the current product
                                // id, and its own price replaces the range. The formatted sales
                                // price is used when present, else the formatted regular price;
                                // the raw pair follows the same rule.
                                if (selectPos > -1) {//listID > -1（激活）
                                    productDetailPropertyUtils.pOSChildProductId = productDetailPropertyUtils.childBean.data.get(selectPos).POSChildProductId;//更新当前产品id
                                    String A_PriceStr = "";
                                    String B_PriceStr = "";
                                    if (TextUtils.isEmpty(productDetailPropertyUtils.childBean.data.get(selectPos).SalesPriceStr)) {//SalesPriceStr是有条件的折扣后的价格（和位数等配置有关），PriceStr是原价格
                                        A_PriceStr = productDetailPropertyUtils.childBean.data.get(selectPos).PriceStr;//格式化后的默认价格
                                    } else {
                                        A_PriceStr = productDetailPropertyUtils.childBean.data.get(selectPos).SalesPriceStr;//格式化后的打折价格（有条件）
                                    }
                                    if (TextUtils.isEmpty(productDetailPropertyUtils.childBean.data.get(selectPos).SalesPrice)) {//Price也是原价格，但是原始数据的格式
                                        B_PriceStr = productDetailPropertyUtils.childBean.data.get(selectPos).Price;//原始的默认价格
                                    } else {
                                        B_PriceStr = productDetailPropertyUtils.childBean.data.get(selectPos).SalesPrice;//原始的打折价格（有条件）
                                    }
                                    if (TextUtils.equals("766", "85")){//特定客户编号
                                        boolean isC = true;
                                        for (int i2 = 0; i2 < productDetailPropertyUtils.selectPropertyArr.length; i2++) {
                                            if (productDetailPropertyUtils.selectPropertyArr[i2] != null) {
                                                isC = false;
                                            }
                                        }
                                        if (isC){//未选择属性时不显示价格
                                            listener.onShowPriceRange("", "");//设置标价
                                        }else {
                                            listener.onShowPriceRange(A_PriceStr, B_PriceStr);//设置标价（当前属性的价格区间）
                                        }
                                    }else {
                                        listener.onShowPriceRange(A_PriceStr, B_PriceStr);//设置标价（当前属性的价格区间）
                                    }
                                } else {//listID = -1（未激活）
                                    if (TextUtils.equals("766", "85")){//特定客户编号
                                        boolean isC = true;
                                        for (int i2 = 0; i2 < productDetailPropertyUtils.selectPropertyArr.length; i2++) {
                                            if (productDetailPropertyUtils.selectPropertyArr[i2] != null) {
                                                isC = false;
                                            }
                                        }
                                        if (isC){//未选择属性时不显示价格
                                            listener.onShowPriceRange("", "");//设置标价
                                        }else {
                                            listener.onShowPriceRange(priceRange, "");//设置标价
                                        }
                                    }else {
                                        listener.onShowPriceRange(priceRange, "");//设置标价
                                    }
                                }
                            }
                        });
                    }

                }

            }
        }.start();
        if (listener != null) {
            // Stock text appears only when the app setting showQuantity is 1. The unit is plural
            // for counts above 1 or below -1: 1 or 0 gives "piece", 5 gives "Pieces".
            if (AppInfoUtils.getAppInfo(getContext()).data.showQuantity == 1) {//1 显示(此字段控制库存显示)
                String pieceStr = LanguageDaoUtils.getStrByFlag(getContext(), "piece");
                if (inventory > 1 || inventory < -1) {//n件
                    pieceStr = LanguageDaoUtils.getStrByFlag(getContext(), "Pieces");
                }
                listener.onShowInventory(LanguageDaoUtils.getStrByFlag(getContext(), "stock") + "：" + inventory + " " + pieceStr);
            } else {
                listener.onShowInventory("");
            }
            listener.onShowIsSell(isSell > 0, inventory);//是否可售/获取库存
        }
        String pTvValue = getPTvValue();
        // With nothing selected, a localized prompt is shown in place of the quoted values; the
        // literal-comparison branch appends the group names from getValue.
        if (TextUtils.isEmpty(pTvValue)) {
            if (TextUtils.equals("766", "85")){//特定客户编号
                pTvValue = LanguageDaoUtils.getStrByFlag(getContext(), "pleaseChoose")+getValue();
            }else {
                pTvValue = LanguageDaoUtils.getStrByFlag(getContext(), "SelectProperties");
            }
        }
        if (listener != null)
            listener.onShowSelectProperty(pTvValue);//已选属性
        // Each adapter gets the selection plus the id list from getListId, then redraws with both.
        for (int i1 = 0; i1 < adapterList.size(); i1++) {
            adapterList.get(i1).setSelectP(productDetailPropertyUtils.selectPropertyArr, list);//更新PropertyAdapter中的属性集

            adapterList.get(i1).notifyDataSetChanged();//更新adapter
        }
    }

    /**
     * Joins all group names with "/", such as "Color/Size"; returns "" when there are no groups or
     * no property data.
     */
    public String getValue() {
        String value = "";
        if (productDetailPropertyUtils.propertyBean != null && productDetailPropertyUtils.propertyBean.data != null
                && productDetailPropertyUtils.propertyBean.data.baseProperty.size() > 0) {
            for (int i = 0; i < productDetailPropertyUtils.propertyBean.data.baseProperty.size(); i++) {
                if (i == productDetailPropertyUtils.propertyBean.data.baseProperty.size() - 1) {
                    value += productDetailPropertyUtils.propertyBean.data.baseProperty.get(i).propertyName;
                } else {
                    value += productDetailPropertyUtils.propertyBean.data.baseProperty.get(i).propertyName + "/";
                }
            }
        }

        return value;
    }

    /**
     * A variant is compatible when every filled slot matches one of its sales properties: num
     * counts filled slots, num2 the matches. With no selection both are 0, so every variant
     * counts. Each compatible variant adds its IsSell and Inventory. It adds a price only if a
     * formatted price string exists: the sales price when non-empty and above 0, else the regular
     * price when above 0.
     */
    private List<String> getListId(List<Double> numList) {
        List<String> list = new ArrayList<>();
        for (int i1 = 0; i1 < productDetailPropertyUtils.childBean.data.size(); i1++) {
            int num = 0;

            int num2 = 0;
            for (PropertyBean.ChildsBean childsBean : productDetailPropertyUtils.selectPropertyArr) {
                if (childsBean == null) continue;
                num += 1;
                for (int i2 = 0; i2 < productDetailPropertyUtils.childBean.data.get(i1).SalesPropertys.size(); i2++) {
                    if (TextUtils.equals(childsBean.id, productDetailPropertyUtils.childBean.data.get(i1).SalesPropertys.get(i2).PropertyDetailId)) {
                        num2 += 1;
                    }
                }
            }
            if (num == num2) {//属性合适（num”=“num2”）
                //累计是否可售和库存 Inventory：库存   IsSell：是否可售
                isSell += productDetailPropertyUtils.childBean.data.get(i1).IsSell;
                inventory += productDetailPropertyUtils.childBean.data.get(i1).Inventory;

                //获取价格范围
                double SalesPrice = 0;//折扣价
                double Price = 0;//原价
                try {
                    // If a string fails to parse, the exception is only logged and that price
                    // stays 0.
                    SalesPrice = Double.parseDouble(productDetailPropertyUtils.childBean.data.get(i1).SalesPrice);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    Price = Double.parseDouble(productDetailPropertyUtils.childBean.data.get(i1).Price);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(productDetailPropertyUtils.childBean.data.get(i1).PriceStr)
                        || !TextUtils.isEmpty(productDetailPropertyUtils.childBean.data.get(i1).SalesPriceStr)) {//有原始或折扣价
                    if (!TextUtils.isEmpty(productDetailPropertyUtils.childBean.data.get(i1).SalesPrice) && !(SalesPrice <= 0)) {//有优惠价格
                        numList.add(SalesPrice);
                    } else if (Price > 0) {
                        numList.add(Price);
                    }
                }
                for (int i2 = 0; i2 < productDetailPropertyUtils.childBean.data.get(i1).SalesPropertys.size(); i2++) {
                    // bool latches true once any filled slot has this detail id. Only ids not
                    // already selected are collected, and the same id may be added once per
                    // compatible variant.
                    boolean bool = false;

                    for (PropertyBean.ChildsBean childsBean : productDetailPropertyUtils.selectPropertyArr) {
                        if (childsBean == null) continue;
                        if (bool || TextUtils.equals(productDetailPropertyUtils.childBean.data.get(i1).SalesPropertys.get(i2).PropertyDetailId, childsBean.id)) {
                            bool = true;
                        } else {
                            bool = false;
                        }
                    }
                    if (!bool) {
                        list.add(productDetailPropertyUtils.childBean.data.get(i1).SalesPropertys.get(i2).PropertyDetailId);
                    }
                }

            }
        }


        // Adds, for each filled slot, the other options of that same group that would still fit if
        // the slot were cleared. Duplicates are skipped because each check also covers ids added
        // earlier in this loop.
        List<String> oldListId = new ArrayList<>();
        for (int i1 = 0; i1 < productDetailPropertyUtils.selectPropertyArr.length; i1++) {
            if (productDetailPropertyUtils.selectPropertyArr[i1] == null) {
            } else {
                oldListId.addAll(getOldListId(i1));
            }
        }
        for (int i1 = 0; i1 < oldListId.size(); i1++) {
            boolean bool = false;
            for (int i2 = 0; i2 < list.size(); i2++) {
                if (bool || TextUtils.equals(oldListId.get(i1), list.get(i2))) {
                    bool = true;
                } else {
                    bool = false;
                }
            }
            if (!bool) {
                list.add(oldListId.get(i1));
            }
        }

        return list;
    }

    /**
     * Returns the options of the group selected in slot position1 that stay compatible with the
     * other slots. Example: with slots [red, L], clearing slot 0 keeps variants that contain L,
     * and their color ids that are not selected are returned.
     */
    private List<String> getOldListId(int position1) {
        String PropertyId = "";
        List<String> list = new ArrayList<>();
        PropertyBean.ChildsBean childsBean = productDetailPropertyUtils.selectPropertyArr[position1];
        // Finds the group id (PropertyId) of the selected option by scanning every variant; the
        // last match wins. It stays "" if the option appears in no variant.
        if (childsBean != null) {
            for (int i1 = 0; i1 < productDetailPropertyUtils.childBean.data.size(); i1++) {
                for (int i2 = 0; i2 < productDetailPropertyUtils.childBean.data.get(i1).SalesPropertys.size(); i2++) {
                    if (TextUtils.equals(productDetailPropertyUtils.selectPropertyArr[position1].id, productDetailPropertyUtils.childBean.data.get(i1).SalesPropertys.get(i2).PropertyDetailId)
                    ) {
                        PropertyId = productDetailPropertyUtils.childBean.data.get(i1).SalesPropertys.get(i2).PropertyId;
                    }
                }
            }
        }

        // A copy with slot position1 cleared, so the shared selection array is never modified
        // here.
        PropertyBean.ChildsBean[] arr = new PropertyBean.ChildsBean[productDetailPropertyUtils.selectPropertyArr.length];
        for (int i1 = 0; i1 < productDetailPropertyUtils.selectPropertyArr.length; i1++) {
            arr[i1] = productDetailPropertyUtils.selectPropertyArr[i1];
        }
        arr[position1] = null;


        for (int i1 = 0; i1 < productDetailPropertyUtils.childBean.data.size(); i1++) {
            int num = 0;//已选
            int num2 = 0;//与已选，属性匹配
            for (int i2 = 0; i2 < arr.length; i2++) {
                PropertyBean.ChildsBean childsBean1 = arr[i2];
                if (childsBean1 == null) continue;
                num += 1;
                for (int i3 = 0; i3 < productDetailPropertyUtils.childBean.data.get(i1).SalesPropertys.size(); i3++) {
                    if (TextUtils.equals(childsBean1.id, productDetailPropertyUtils.childBean.data.get(i1).SalesPropertys.get(i3).PropertyDetailId)) {
                        num2 += 1;
                    }
                }
            }
            // Same compatibility test as in getListId, but against the copy without slot
            // position1.
            if (num == num2) {
                for (int i2 = 0; i2 < productDetailPropertyUtils.childBean.data.get(i1).SalesPropertys.size(); i2++) {
                    boolean bool = false;

                    for (int i3 = 0; i3 < arr.length; i3++) {
                        PropertyBean.ChildsBean childsBean1 = arr[i3];
                        if (childsBean1 == null) continue;
                        if (bool || TextUtils.equals(productDetailPropertyUtils.childBean.data.get(i1).SalesPropertys.get(i2).PropertyDetailId, childsBean1.id)) {
                            bool = true;
                        } else {
                            bool = false;
                        }
                    }
                    // Keeps only ids from the cleared slot's group that are not in the remaining
                    // selection; ids can repeat across variants, and the caller removes repeats.
                    if (!bool && TextUtils.equals(productDetailPropertyUtils.childBean.data.get(i1).SalesPropertys.get(i2).PropertyId, PropertyId)) {
                        list.add(productDetailPropertyUtils.childBean.data.get(i1).SalesPropertys.get(i2).PropertyDetailId);
                    }
                }
            }
        }
        return list;
    }

}

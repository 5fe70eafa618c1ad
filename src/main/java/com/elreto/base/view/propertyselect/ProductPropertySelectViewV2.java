/*
 * Builds a vertical product-option picker: for each base property it adds a title, a selectable
 * value list and a grey separator, and keeps the user's choices in the selectPropertyArr of a
 * shared ProductDetailPropertyUtils. setPropertyData must be called before anything else, since it
 * stores that helper and the listener and then builds the views through initView. Each accepted
 * click toggles one slot and calls itemOnClikEvent, which matches the selection against the child
 * SKUs in childBean to total stock and sellability, build a price range, collect value ids for the
 * adapters and report all of it to OnPropertySelectListener. A background thread then looks for
 * the one child matching the selection and posts its exact price on the UI thread, and a request
 * counter drops stale replies.
 */
package com.elreto.base.view.propertyselect;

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
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.AppAreaUtils;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.ProductDetailPropertyUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.util.number.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductPropertySelectViewV2 extends LinearLayout {

    /**
     * Shared state holder; its selectPropertyArr slot i is the chosen value of base property row
     * i, or null when that row has nothing chosen.
     */
    private ProductDetailPropertyUtils productDetailPropertyUtils;
    /**
     * One adapter per base property row, in row order, so a refresh can push the new selection and
     * id list to every row.
     */
    private List<PropertyAdapter> adapterList = new ArrayList<>();


    public ProductPropertySelectViewV2(Context context) {
        super(context);
    }

    public ProductPropertySelectViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProductPropertySelectViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Receives the picture, price, stock, sell and summary callbacks; every call on it is guarded
     * by a null check.
     */
    private OnPropertySelectListener listener;

    /**
     * Entry point: initView reads productDetailPropertyUtils right away, so both arguments must be
     * set before the views can be built.
     */
    public void setPropertyData(ProductDetailPropertyUtils productDetailPropertyUtils, OnPropertySelectListener listener) {
        this.productDetailPropertyUtils = productDetailPropertyUtils;
        this.listener = listener;
        initView();
    }

    /**
     * Returns the POSChildProductId of the first child whose sales properties match every slot,
     * counting matches across all of them; it returns an empty string when childBean or its data
     * is null, when any slot is still null, or when no child reaches the full count.
     */
    public String getPosChildProductId() {
        if (productDetailPropertyUtils.childBean != null && productDetailPropertyUtils.childBean.data != null) {
            int currentIndex = -1;
            for (int i = 0; i < productDetailPropertyUtils.childBean.data.size(); i++) {

                int number = 0;

                for (int j = 0; j < productDetailPropertyUtils.childBean.data.get(i).SalesPropertys.size(); j++) {

                    for (int k = 0; k < productDetailPropertyUtils.selectPropertyArr.length; k++) {
                        if (productDetailPropertyUtils.selectPropertyArr[k] == null)
                            return "";
                        if (TextUtils.equals(productDetailPropertyUtils.selectPropertyArr[k].id, productDetailPropertyUtils.childBean.data.get(i).SalesPropertys.get(j).PropertyDetailId)) {
                            number++;
                        }
                    }
                }
                if (number == productDetailPropertyUtils.selectPropertyArr.length) {
                    currentIndex = i;
                    break;
                }
            }
            if (currentIndex < 0)
                return "";
            return productDetailPropertyUtils.childBean.data.get(currentIndex).POSChildProductId;
        } else {
            return "";
        }
    }

    /**
     * Joins the chosen values in slot order, each wrapped in curly quotes, e.g. Red and XL give
     * “Red”,“XL”; null slots are skipped, and an empty value is overwritten with a single space in
     * the shared bean itself.
     */
    private String getPTvValue() {

        String pTvValue = "";
        if (productDetailPropertyUtils.selectPropertyArr != null) {
            for (int i = 0; i < productDetailPropertyUtils.selectPropertyArr.length; i++) {
                if (productDetailPropertyUtils.selectPropertyArr[i] != null) {
                    if (TextUtils.isEmpty(productDetailPropertyUtils.selectPropertyArr[i].value)) {
                        productDetailPropertyUtils.selectPropertyArr[i].value = " ";
                    }
                    if ("".equals(pTvValue)) {
                        pTvValue = "“" + productDetailPropertyUtils.selectPropertyArr[i].value + "”";
                    } else {
                        pTvValue = pTvValue + ",“" + productDetailPropertyUtils.selectPropertyArr[i].value + "”";
                    }
                }
            }
        }
        return pTvValue;
    }

    /**
     * Rebuilds the whole picker from propertyBean; clearing adapterList together with the child
     * views keeps adapter indices equal to row indices.
     */
    public void initView() {
        setOrientation(VERTICAL);
        adapterList.clear();
        removeAllViews();
        // Each row gets a title, a value list and a separator, in that order.
        for (int i = 0; i < productDetailPropertyUtils.propertyBean.data.baseProperty.size(); i++) {
            PropertyBean.BasePropertyBean basePropertyBean = productDetailPropertyUtils.propertyBean.data.baseProperty.get(i);
            TextView textView = new TextView(getContext());
            textView.setText(basePropertyBean.propertyName);
            textView.setTextColor(getResources().getColor(R.color.black));
            textView.setTextSize(16f);

            textView.setPadding(ABLEStaticUtils.px2dip(getContext(), 10), ABLEStaticUtils.px2dip(getContext(), 10), 0, ABLEStaticUtils.px2dip(getContext(), 10));
            addView(textView);

            CustomListView customListView = new CustomListView(getContext(), null);

            // The adapter is given the current selection before it is attached, so rows that
            // already hold a choice draw it on first layout.
            PropertyAdapter adapter = new PropertyAdapter(getContext(), basePropertyBean);
            adapterList.add(adapter);
            customListView.setDividerHeight(ABLEStaticUtils.px2dip(getContext(), 60));
            customListView.setDividerWidth(ABLEStaticUtils.px2dip(getContext(), 40));
            adapter.setSelectP(productDetailPropertyUtils.selectPropertyArr);
            customListView.setAdapter(adapter);
            // The row index passed here is the selectPropertyArr slot that a click writes, so the
            // array needs at least one slot per base property row.
            customListView.setOnItemClickListener(new PItemClickListener(i));
            // Returning false leaves long presses unconsumed, so they do not change the selection.
            customListView.setOnItemLongClickListener(new OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                    return false;
                }
            });
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            customListView.setLayoutParams(layoutParams);
            addView(customListView);


            // Grey bar between property rows, with equal top and bottom margins.
            View view = new View(getContext());
            view.setBackgroundColor(Color.parseColor("#E5E5E5"));
            LayoutParams layoutParams1 = new LayoutParams(LayoutParams.MATCH_PARENT, ABLEStaticUtils.px2dip(getContext(), 10));
            layoutParams1.setMargins(0, ABLEStaticUtils.px2dip(getContext(), 40), 0, ABLEStaticUtils.px2dip(getContext(), 40));
            view.setLayoutParams(layoutParams1);
            addView(view);

        }
        // With -1, -1 the picture step is skipped, and the refresh only computes price, stock and
        // the summary for the current selection.
        itemOnClikEvent(-1, -1);
    }

    /**
     * Totals for the children that match the current selection; they are reset and refilled by
     * getListId on each refresh.
     */
    private int inventory;
    private int isSell;
    /**
     * Incremented on each refresh; the UI-thread callback applies its price only while its
     * captured id is still the latest one.
     */
    private int priceRequestId;

    /**
     * Click handler for one property row, bound to that row's index.
     */
    private class PItemClickListener implements OnItemClickListener {

        int position;

        PItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            // The adapter-set Boolean tag gates the click: a false tag leaves the selection
            // unchanged.
            boolean isSelect = (boolean) view.getTag();
            if (!isSelect)
                return;
            PropertyBean.ChildsBean childsBean = productDetailPropertyUtils.propertyBean.data.baseProperty.get(position).childs.get(i);
            // Clicking the value already held by this slot clears it; any other value replaces it,
            // so each row holds at most one choice.
            if (productDetailPropertyUtils.selectPropertyArr[position] != null && productDetailPropertyUtils.selectPropertyArr[position].id.equals(childsBean.id)) {
                productDetailPropertyUtils.selectPropertyArr[position] = null;
            } else {
                productDetailPropertyUtils.selectPropertyArr[position] = childsBean;
            }

            // Refreshes everything, passing the row and item so the picture step can use the
            // clicked value.
            itemOnClikEvent(position, i);

        }
    }

    /**
     * Full refresh after a selection change, run on the UI thread; the price range is reported at
     * once and then again when the background search for an exact child finishes.
     */
    private void itemOnClikEvent(int ayaIndex, int darIndex) {

        // Picture step: when any slot is filled and the clicked row has showType "2", the clicked
        // value's image with the sized suffix is sent once to the listener, and the loop breaks
        // after the first call.
        if (ayaIndex >= 0 || darIndex >= 0) {
            PropertyBean.ChildsBean childsBean = productDetailPropertyUtils.propertyBean.data.baseProperty.get(ayaIndex).childs.get(darIndex);
            for (int i = 0; i < productDetailPropertyUtils.selectPropertyArr.length; i++) {
                if (productDetailPropertyUtils.selectPropertyArr[i] != null && productDetailPropertyUtils.propertyBean.data.baseProperty.get(ayaIndex).showType.equals("2")) {
                    String imageUrl = childsBean.image + "_200x200.ashx";
                    if (listener != null && !TextUtils.isEmpty(imageUrl)) {
                        listener.onShowProductPic(imageUrl);
                        break;
                    } else {
                        if (listener != null)
                            listener.onShowProductPic(null);
                        break;
                    }
                }
            }
        }

        // Collects the prices of the matching children; getListId fills this list and the stock
        // totals in a single pass.
        List<Double> list = new ArrayList<>();
        inventory = 0;
        isSell = 0;
        // inventory and isSell must be zeroed before this call, because getListId only adds to
        // them.
        List<String> listId = getListId(list);


        // Copies the prices into an array and sorts them ascending with a pairwise exchange sort.
        Double[] array = new Double[list.size()];
        for (int i = 0; i < list.size(); i++) {
            array[i] = list.get(i);
        }
        for (int i = 0; i < array.length; i++) {
            for (int j = i + 1; j < array.length; j++) {
                if (array[i] > array[j]) {
                    double temp = array[i];
                    array[i] = array[j];
                    array[j] = temp;
                }
            }
        }
        // Rebuilds the list in sorted order, skipping null entries.
        list.clear();
        for (int i = 0; i < array.length; i++) {
            if (array[i] != null) {
                list.add(array[i]);
            }
        }

        // Example: prices 12.0, 9.5 and 12.0 sort to 9.5, 12.0, 12.0, so the text is the currency
        // symbol, the formatted 9.5, " - " and the formatted 12.0; with no prices the range stays
        // empty.
        String priceRange = "";
        if (list.size() > 0) {
            AppAreaUtils appAreaUtils = new AppAreaUtils();
            NumberUtils numberUtils = new NumberUtils();
            String price = "";
            // When the lowest and highest prices have the same text form, only one amount is
            // shown.
            if (TextUtils.equals("" + list.get(0), "" + list.get(list.size() - 1))) {
                price = appAreaUtils.getCurrencySymbol() + numberUtils.formatMoney(array[0]);
            } else {
                price = appAreaUtils.getCurrencySymbol() + numberUtils.formatMoney(array[0]) + " - " + numberUtils.formatMoney(array[array.length - 1]);
            }
            priceRange = price;
        }
        // Final copy of the range, so the UI-thread callback can fall back to it when no single
        // child matches.
        String fixPriceRange = priceRange;
        if (listener != null) {
            // 按客户代码区分：未选任何属性时不显示价格
            if (TextUtils.equals("766", "85")) {
                boolean isEmpity = true;
                for (int i = 0; i < productDetailPropertyUtils.selectPropertyArr.length; i++) {
                    if (productDetailPropertyUtils.selectPropertyArr[i] != null) {
                        isEmpity = false;
                    }
                }
                if (isEmpity) {
                    listener.onShowPriceRange("", "");
                } else {
                    listener.onShowPriceRange(priceRange, "");
                }
            } else {
                listener.onShowPriceRange(priceRange, "");
            }

        }

        // The thread works on a copy of the selection, so later clicks do not change the slots it
        // is counting.
        final PropertyBean.ChildsBean[] selectSnapshot = productDetailPropertyUtils.selectPropertyArr.clone();
        final int requestId = ++priceRequestId;
        new Thread() {
            @Override
            public void run() {
                if (listener != null) {
                    int currentIndex = -1;
                    if (productDetailPropertyUtils.childBean != null && productDetailPropertyUtils.childBean.data != null) {
                        for (int i = 0; i < productDetailPropertyUtils.childBean.data.size(); i++) {

                            int number = 0;

                            for (int j = 0; j < productDetailPropertyUtils.childBean.data.get(i).SalesPropertys.size(); j++) {

                                // A null slot ends the count for this sales property, so a partial
                                // selection usually falls short of the array length and finds no
                                // exact child.
                                for (int k = 0; k < selectSnapshot.length; k++) {
                                    if (selectSnapshot[k] == null)
                                        break;
                                    if (TextUtils.equals(selectSnapshot[k].id, productDetailPropertyUtils.childBean.data.get(i).SalesPropertys.get(j).PropertyDetailId)) {
                                        number++;
                                    }
                                }
                            }
                            // A child is picked only when its match count equals the slot count;
                            // the first such child wins.
                            if (number == selectSnapshot.length) {
                                currentIndex = i;
                                break;
                            }
                        }
                    }

                    // Results are posted only when the context is an Activity, because that is the
                    // only route to the UI thread here.
                    if (getContext() instanceof Activity) {
                        int selectPos = currentIndex;
                        ((Activity) getContext()).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {


                                // A newer refresh has started, so this result would overwrite
                                // fresher data and is dropped.
                                if (requestId != priceRequestId)
                                    return;
                                if (selectPos > -1) {
                                    // Records the matched child as the current POS child product.
                                    productDetailPropertyUtils.pOSChildProductId = productDetailPropertyUtils.childBean.data.get(selectPos).POSChildProductId;
                                    String price = "";
                                    String listPrice = "";
                                    // Shown price prefers SalesPriceStr and falls back to
                                    // PriceStr.
                                    if (TextUtils.isEmpty(productDetailPropertyUtils.childBean.data.get(selectPos).SalesPriceStr)) {
                                        price = productDetailPropertyUtils.childBean.data.get(selectPos).PriceStr;
                                    } else {
                                        price = productDetailPropertyUtils.childBean.data.get(selectPos).SalesPriceStr;
                                    }
                                    // List price prefers PriceStr and falls back to the raw Price.
                                    if (TextUtils.isEmpty(productDetailPropertyUtils.childBean.data.get(selectPos).PriceStr)) {
                                        listPrice = productDetailPropertyUtils.childBean.data.get(selectPos).Price;
                                    } else {
                                        listPrice = productDetailPropertyUtils.childBean.data.get(selectPos).PriceStr;
                                    }

                                    if (TextUtils.equals("766", "85")) {
                                        boolean isEmpity = true;
                                        for (int i = 0; i < productDetailPropertyUtils.selectPropertyArr.length; i++) {
                                            if (productDetailPropertyUtils.selectPropertyArr[i] != null) {
                                                isEmpity = false;
                                            }
                                        }
                                        if (isEmpity) {
                                            listener.onShowPriceRange("", "");
                                        } else {
                                            listener.onShowPriceRange(price, listPrice);
                                        }
                                    } else {
                                        listener.onShowPriceRange(price, listPrice);
                                    }
                                } else {
                                    if (TextUtils.equals("766", "85")) {
                                        boolean isEmpity = true;
                                        for (int i = 0; i < productDetailPropertyUtils.selectPropertyArr.length; i++) {
                                            if (productDetailPropertyUtils.selectPropertyArr[i] != null) {
                                                isEmpity = false;
                                            }
                                        }
                                        if (isEmpity) {
                                            listener.onShowPriceRange("", "");
                                        } else {
                                            listener.onShowPriceRange(fixPriceRange, "");
                                        }
                                    } else {
                                        listener.onShowPriceRange(fixPriceRange, "");
                                    }
                                }
                            }
                        });
                    }
                }


            }
        }.start();

        // Stock and sell state come from the totals that getListId built for the matching
        // children.
        if (listener != null) {
            // The stock line is shown only when the app info setting showQuantity equals 1;
            // otherwise an empty string clears it.
            if (AppInfoUtils.getAppInfo(getContext()).data.showQuantity == 1) {
                String stock = LanguageDaoUtils.getStrByFlag(getContext(), "piece");
                // Counts from -1 to 1 use the "piece" string and all other counts use "Pieces",
                // e.g. 5 gives the stock label, a full-width colon, then "5 Pieces".
                if (inventory > 1 || inventory < -1) {
                    stock = LanguageDaoUtils.getStrByFlag(getContext(), "Pieces");
                }
                listener.onShowInventory(LanguageDaoUtils.getStrByFlag(getContext(), "stock")
                        + "："
                        + inventory + " " + stock);
            } else {
                listener.onShowInventory("");
            }
            // The item counts as sellable when the summed IsSell of the matching children is
            // positive.
            listener.onShowIsSell(isSell > 0, inventory);
        }


        // Builds the summary of the chosen values; it is empty when no slot is filled.
        String pTvValue = getPTvValue();


        // When no slot is filled, the summary falls back to a localized prompt string.
        if (TextUtils.isEmpty(pTvValue)) {
            if (TextUtils.equals("766", "85")) {
                pTvValue = (LanguageDaoUtils.getStrByFlag(getContext(), "pleaseChoose") + getValue());
            } else {
                pTvValue = (LanguageDaoUtils.getStrByFlag(getContext(), "SelectProperties"));
            }
        }
        if (listener != null)
            listener.onShowSelectProperty(pTvValue);

        // Gives every row the new selection and the id list from getListId, then redraws it.
        for (int i = 0; i < adapterList.size(); i++) {
            adapterList.get(i).setSelectP(productDetailPropertyUtils.selectPropertyArr, listId);
            adapterList.get(i).notifyDataSetChanged();
        }
    }

    /**
     * Joins all base property names with "/", e.g. Color and Size give Color/Size; it gives an
     * empty string when there are no properties.
     */
    public String getValue() {
        String value = "";
        if (productDetailPropertyUtils.propertyBean != null && productDetailPropertyUtils.propertyBean.data != null && productDetailPropertyUtils.propertyBean.data.baseProperty.size() > 0) {
            for (int i = 0; i < productDetailPropertyUtils.propertyBean.data.baseProperty.size(); i++) {
                if (i == productDetailPropertyUtils.propertyBean.data.baseProperty.size() - 1) {
                    value = value + productDetailPropertyUtils.propertyBean.data.baseProperty.get(i).propertyName;

                } else {
                    value = value + productDetailPropertyUtils.propertyBean.data.baseProperty.get(i).propertyName + "/";
                }
            }
        }
        return value;
    }


    /**
     * 取到下架的规格id，同时统计库存、可售数量和价格
     */
    private List<String> getListId(List<Double> list) {


        // Gathers property value ids that occur on children matching the current selection but are
        // not themselves selected.
        List<String> notSelectList = new ArrayList<>();

        // A child matches when each non-null slot equals one of its sales properties; with nothing
        // selected, 0 equals 0, so every child matches.
        for (int i = 0; i < productDetailPropertyUtils.childBean.data.size(); i++) {

            int selectedCount = 0;
            int number = 0;

            for (PropertyBean.ChildsBean selectProperty : productDetailPropertyUtils.selectPropertyArr) {
                if (selectProperty != null) {
                    selectedCount = selectedCount + 1;
                    for (int j = 0; j < productDetailPropertyUtils.childBean.data.get(i).SalesPropertys.size(); j++) {
                        if (TextUtils.equals(selectProperty.id, productDetailPropertyUtils.childBean.data.get(i).SalesPropertys.get(j).PropertyDetailId)) {
                            number = number + 1;
                        }
                    }
                }
            }
            // Matching child: adds its IsSell and Inventory to the totals and may add one price to
            // the list.
            if (selectedCount == number) {
                isSell += productDetailPropertyUtils.childBean.data.get(i).IsSell;
                inventory += productDetailPropertyUtils.childBean.data.get(i).Inventory;
                // Prices that fail to parse stay 0 and are then ignored by the positive-price
                // checks below.
                double p = 0;
                double p2 = 0;
                try {
                    p = Double.parseDouble(productDetailPropertyUtils.childBean.data.get(i).SalesPrice);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    p2 = Double.parseDouble(productDetailPropertyUtils.childBean.data.get(i).Price);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A price is listed only when the child has a price string; SalesPrice is used if
                // it is non-empty and positive, otherwise Price if it is positive.
                if (!TextUtils.isEmpty(productDetailPropertyUtils.childBean.data.get(i).PriceStr) || !TextUtils.isEmpty(productDetailPropertyUtils.childBean.data.get(i).SalesPriceStr)) {
                    if (TextUtils.isEmpty(productDetailPropertyUtils.childBean.data.get(i).SalesPrice) || p <= 0) {
                        if (p2 > 0) {
                            list.add(p2);
                        }
                    } else {
                        list.add(p);
                    }
                }


                // Once one selected value equals this sales property, isin stays true, so it ends
                // up true if any slot matches; ids that match no slot are added, and duplicates
                // across children are possible.
                for (int j = 0; j < productDetailPropertyUtils.childBean.data.get(i).SalesPropertys.size(); j++) {
                    boolean isin = false;
                    for (PropertyBean.ChildsBean childsBean : productDetailPropertyUtils.selectPropertyArr) {
                        if (childsBean != null) {
                            if (isin || TextUtils.equals(productDetailPropertyUtils.childBean.data.get(i).SalesPropertys.get(j).PropertyDetailId, childsBean.id)) {
                                isin = true;
                            } else {
                                isin = false;
                            }
                        }
                    }
                    if (!isin) {
                        notSelectList.add(productDetailPropertyUtils.childBean.data.get(i).SalesPropertys.get(j).PropertyDetailId);
                    }
                }

            }
        }


        /**
         * 上面获取到的是未选属性的上下架，再用老的属性补充
         */
        List<String> list1 = new ArrayList<>();
        // For each filled slot, adds the values its own property could take given the other slots.
        for (int i = 0; i < productDetailPropertyUtils.selectPropertyArr.length; i++) {
            if (productDetailPropertyUtils.selectPropertyArr[i] != null) {
                List<String> listItemId = getOldListId(i);
                list1.addAll(listItemId);
            }
        }
        // Appends each of those ids unless it is already in the result, and the result grows as it
        // goes, so each id is added once.
        for (int i = 0; i < list1.size(); i++) {
            boolean isFind = false;
            for (int j = 0; j < notSelectList.size(); j++) {
                if (isFind || TextUtils.equals(list1.get(i), notSelectList.get(j))) {
                    isFind = true;
                } else {
                    isFind = false;
                }
            }
            if (!isFind) {
                notSelectList.add(list1.get(i));
            }
        }

        return notSelectList;
    }

    /**
     * 去掉第pos个已选属性后，取同一属性下其它可用的规格id
     */
    private List<String> getOldListId(int pos) {
        // For slot pos, finds the values of the same property that occur on children matching
        // every other slot. Example: with Red and XL chosen and pos on Red, it returns the colors
        // of the children that have XL.
        List<String> notSelectList = new ArrayList<>();


        String oldPId = "";
        // Looks up which property the chosen value belongs to by scanning all children's sales
        // properties; the last match sets oldPId.
        if (productDetailPropertyUtils.selectPropertyArr[pos] != null) {
            for (int i = 0; i < productDetailPropertyUtils.childBean.data.size(); i++) {
                for (int j = 0; j < productDetailPropertyUtils.childBean.data.get(i).SalesPropertys.size(); j++) {
                    if (TextUtils.equals(productDetailPropertyUtils.selectPropertyArr[pos].id,productDetailPropertyUtils.childBean.data.get(i).SalesPropertys.get(j).PropertyDetailId)) {
                        oldPId = productDetailPropertyUtils.childBean.data.get(i).SalesPropertys.get(j).PropertyId;
                    }
                }
            }
        }



        // Copies the selection and clears slot pos, so the matching below ignores that slot's own
        // choice.
        PropertyBean.ChildsBean[] selectOldPropertyArr = new PropertyBean.ChildsBean[productDetailPropertyUtils.selectPropertyArr.length];
        for (int i = 0; i < productDetailPropertyUtils.selectPropertyArr.length; i++) {
            selectOldPropertyArr[i] = productDetailPropertyUtils.selectPropertyArr[i];
        }
        selectOldPropertyArr[pos] = null;

        // Same rule as in getListId: a child matches when each remaining non-null slot is among
        // its sales properties.
        for (int i = 0; i < productDetailPropertyUtils.childBean.data.size(); i++) {
            int selectedCount = 0;
            int number = 0;

            for (PropertyBean.ChildsBean selectProperty : selectOldPropertyArr) {
                if (selectProperty != null) {
                    selectedCount = selectedCount + 1;
                    for (int j = 0; j < productDetailPropertyUtils.childBean.data.get(i).SalesPropertys.size(); j++) {
                        if (TextUtils.equals(selectProperty.id, productDetailPropertyUtils.childBean.data.get(i).SalesPropertys.get(j).PropertyDetailId)) {
                            number = number + 1;
                        }
                    }
                }
            }
            // For a matching child, keeps its unselected values whose PropertyId equals that of
            // slot pos.
            if (selectedCount == number) {

                for (int j = 0; j < productDetailPropertyUtils.childBean.data.get(i).SalesPropertys.size(); j++) {
                    boolean isin = false;
                    for (PropertyBean.ChildsBean childsBean : selectOldPropertyArr) {
                        if (childsBean != null) {
                            if (isin || TextUtils.equals(productDetailPropertyUtils.childBean.data.get(i).SalesPropertys.get(j).PropertyDetailId, childsBean.id)) {
                                isin = true;
                            } else {
                                isin = false;
                            }
                        }
                    }

                    if (!isin) {
                        if (TextUtils.equals(productDetailPropertyUtils.childBean.data.get(i).SalesPropertys.get(j).PropertyId, oldPId)) {
                            notSelectList.add(productDetailPropertyUtils.childBean.data.get(i).SalesPropertys.get(j).PropertyDetailId);
                        }
                    }
                }
            }
        }

        return notSelectList;
    }



}

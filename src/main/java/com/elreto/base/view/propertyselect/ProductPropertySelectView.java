/*
 * Builds a vertical product-option picker: for every base property in a PropertyBean it adds a
 * title, a CustomListView of options backed by a PropertyAdapter, and a divider, and keeps the
 * chosen option of each property in selectPropertyArr, one slot per property. setPropertyData must
 * run first; it sizes that array, preselects the options of the child whose POSChildProductId
 * matches the given id, and builds the views. Each click toggles a slot and calls itemOnClikEvent,
 * which recomputes from the ProductChildBean children that fit the selection the summed stock,
 * sell flag, price range, selectable option ids and selection text, and pushes them to the
 * OnPropertySelectListener. A background thread then looks for the child matching the full
 * selection and, on the UI thread, replaces the range with that child's price if the selection is
 * unchanged.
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
import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.model.product.ProductChildBean;
import com.elreto.base.model.product.PropertyBean;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.AppAreaUtils;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 类描述：自定义属性选择view
 */
public class ProductPropertySelectView extends LinearLayout {
    /**
     * Property definitions; the order of data.baseProperty fixes the slot indexes of
     * selectPropertyArr, and initView and the click handlers read data without null checks, so it
     * must carry data before initView runs.
     */
    private PropertyBean propertyBean;
    /**
     * Sellable children; each lists SalesPropertys whose PropertyDetailId is compared with option
     * ids and whose PropertyId names the owning property, plus price, stock and sell fields.
     */
    private ProductChildBean childBean;
    /**
     * One adapter per base property, in baseProperty order; initView clears and refills it, and
     * every itemOnClikEvent refreshes all of them.
     */
    private List<PropertyAdapter> adapterList = new ArrayList<>();
    /**
     * Slot k holds the chosen option of base property k or null; the same array object is handed
     * to every adapter and is compared against the snapshot in the async price lookup.
     */
    private PropertyBean.ChildsBean[] selectPropertyArr;//选择产品属性的内容
    /**
     * May be null; most calls on it are guarded.
     */
    private OnPropertySelectListener listener;//属性选择监听
    /**
     * Reset to zero at the start of each itemOnClikEvent and summed by getListId over the children
     * that fit the current selection.
     */
    private int inventory;
    /**
     * Summed the same way as inventory; only tested for being above zero when reported.
     */
    private int isSell;

    /**
     * None of the constructors builds content; the view stays empty until setPropertyData is
     * called.
     */
    public ProductPropertySelectView(Context context) {
        super(context);
    }

    public ProductPropertySelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProductPropertySelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param defaultChildId 默认商品id
     * @param propertyBean   属性集合
     * @param childBean      产品子属性集合
     * @param listener       选择属性监听
     */
    public void setPropertyData(String defaultChildId, PropertyBean propertyBean, ProductChildBean childBean, OnPropertySelectListener listener) {
        this.propertyBean = propertyBean;
        this.childBean = childBean;
        this.listener = listener;
        // One slot per base property; with no properties the array is empty, and
        // getPosChildProductId then returns the first child's id because a count of zero equals
        // the zero length.
        if (propertyBean != null && propertyBean.data != null && propertyBean.data.baseProperty.size() > 0) {
            selectPropertyArr = new PropertyBean.ChildsBean[propertyBean.data.baseProperty.size()];
        } else {
            selectPropertyArr = new PropertyBean.ChildsBean[0];
        }
        //项目编号为85时，默认不选择属性
        if (!TextUtils.equals("766", "85")) {
            if (childBean != null && childBean.data != null && childBean.data.size() > 0) {
                for (int i = 0; i < childBean.data.size(); i++) {
                    if (TextUtils.equals(defaultChildId, childBean.data.get(i).POSChildProductId)) {
                        if (propertyBean != null && propertyBean.data != null) {
                            for (int k = 0; k < propertyBean.data.baseProperty.size(); k++) {
                                for (int s = 0; s < propertyBean.data.baseProperty.get(k).childs.size(); s++) {
                                    for (int t = 0; t < childBean.data.get(i).SalesPropertys.size(); t++) {
                                        // Example: property 0 has red(11) and blue(12), property 1
                                        // has S(21) and M(22); a default child with SalesPropertys
                                        // 12 and 22 gives slots [blue, M]. If several options of
                                        // one property match, the last scanned wins; properties
                                        // with no match stay null.
                                        if (TextUtils.equals(propertyBean.data.baseProperty.get(k).childs.get(s).id, childBean.data.get(i).SalesPropertys.get(t).PropertyDetailId)) {
                                            selectPropertyArr[k] = propertyBean.data.baseProperty.get(k).childs.get(s);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Built after preselection so the adapters and the first itemOnClikEvent already see the
        // default options.
        initView();
    }

    /**
     * 获取选择的属性内容
     */
    public PropertyBean.ChildsBean[] getSelectPropertyArr() {
        // Returns the live array, so changes made by a caller alter the view's selection.
        return selectPropertyArr;
    }

    /**
     * 获取当前选择的posChildProductId
     */
    public String getPosChildProductId() {
        if (childBean != null && childBean.data != null) {
            int index = -1;
            for (int i = 0; i < childBean.data.size(); i++) {
                // k counts pairs of sales property and selected slot whose ids are equal; a child
                // wins when k equals the slot count, i.e. it carries every selected option.
                int k = 0;
                for (int s = 0; s < childBean.data.get(i).SalesPropertys.size(); s++) {
                    for (int t = 0; t < selectPropertyArr.length; t++) {
                        // A null slot returns "" as soon as it is reached, which happens only for
                        // a child with at least one sales property.
                        if (selectPropertyArr[t] != null) {
                            if (TextUtils.equals(selectPropertyArr[t].id, childBean.data.get(i).SalesPropertys.get(s).PropertyDetailId)) {
                                k += 1;
                            }
                        } else {
                            //如果属性没有选全直接跳出
                            return "";
                        }
                    }
                }
                //如果全部符合的话
                if (k == selectPropertyArr.length) {
                    index = i;
                    break;
                }
            }
            //没有符合的子商品
            if (index == -1) {
                return "";
            }
            return childBean.data.get(index).POSChildProductId;
        }
        return "";
    }

    /**
     * 当前范围选择的内容
     */
    private String getPTvValue() {
        // Joins the selected values, each in curly quotes, separated by commas; null slots are
        // skipped, so [blue, null, M] gives “blue”,“M” and no selection gives "".
        String s = "";
        if (selectPropertyArr != null) {
            for (int i = 0; i < selectPropertyArr.length; i++) {
                if (selectPropertyArr[i] != null) {
                    if (TextUtils.isEmpty(selectPropertyArr[i].value)) {
                        // Writes a space back into the bean itself, so an empty value stays
                        // replaced for later calls.
                        selectPropertyArr[i].value = " ";
                    }
                    if ("".equals(s)) {
                        s += ("“" + selectPropertyArr[i].value + "”");
                    } else {
                        s += (",“" + selectPropertyArr[i].value + "”");
                    }
                }
            }
        }
        return s;
    }

    /**
     * 方法描述：初始化控件
     */
    private void initView() {
        //设置获取布局的样式
        setOrientation(VERTICAL);
        //先删除全部的数据
        adapterList.clear();
        // Each pass appends a title, an option list and a divider for base property i, so the
        // views follow the baseProperty order.
        for (int i = 0; i < propertyBean.data.baseProperty.size(); i++) {
            PropertyBean.BasePropertyBean basePropertyBean = propertyBean.data.baseProperty.get(i);
            //添加属性说明
            TextView textView = new TextView(getContext());
            textView.setText(basePropertyBean.propertyName);
            textView.setTextColor(getResources().getColor(R.color.black));
            textView.setTextSize(16);
            textView.setPadding(ABLEStaticUtils.px2dip(getContext(), 10), ABLEStaticUtils.px2dip(getContext(), 10), 0, ABLEStaticUtils.px2dip(getContext(), 10));
            addView(textView);
            //添加属性框
            CustomListView listView = new CustomListView(getContext(), null);
            PropertyAdapter adapter = new PropertyAdapter(getContext(), basePropertyBean);
            adapterList.add(adapter);
            listView.setDividerHeight(ABLEStaticUtils.px2dip(getContext(), 60));
            listView.setDividerWidth(ABLEStaticUtils.px2dip(getContext(), 40));
            // Passes the shared selection array, so the adapter reads the current choices without
            // being told of each change.
            adapter.setSelectP(selectPropertyArr);
            listView.setAdapter(adapter);
            // The listener carries index i so a click knows which slot of selectPropertyArr to
            // change.
            listView.setOnItemClickListener(new PItemClickListener(i));
            listView.setOnItemLongClickListener(new OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            listView.setLayoutParams(params);
            addView(listView);
            //添加分割线
            View view = new View(getContext());
            view.setBackgroundColor(Color.parseColor("#E5E5E5"));
            LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    ABLEStaticUtils.px2dip(getContext(), 10));
            dividerParams.setMargins(0, ABLEStaticUtils.px2dip(getContext(), 40), 0, ABLEStaticUtils.px2dip(getContext(), 40));
            view.setLayoutParams(dividerParams);
            addView(view);
        }
        // Indexes of -1 skip the image step but still push the price range, stock, selection text
        // and selectable ids for the initial selection.
        itemOnClikEvent(-1, -1);
    }

    private class PItemClickListener implements OnItemClickListener {
        int selectedIndex;

        PItemClickListener(int selectedIndex) {
            this.selectedIndex = selectedIndex;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The item view's tag is read as a Boolean; false makes the item ignore clicks.
            if (!(boolean) view.getTag()) {
                return;
            }
            PropertyBean.ChildsBean childsBean = propertyBean.data.baseProperty.get(selectedIndex).childs.get(position);
            // Clicking the option already held in the slot clears it; any other option replaces
            // it, so a property holds at most one choice.
            if (selectPropertyArr[selectedIndex] != null && selectPropertyArr[selectedIndex].id.equals(childsBean.id)) {
                selectPropertyArr[selectedIndex] = null;
            } else {
                selectPropertyArr[selectedIndex] = childsBean;
            }
            // Recomputes everything from the updated selection.
            itemOnClikEvent(selectedIndex, position);
        }
    }

    /**
     * Joins all property names with "/", e.g. Color and Size give "Color/Size"; with no properties
     * it returns "". The result is also logged.
     */
    public String getValue() {
        //初始化字符串
        String path = "";
        if (propertyBean != null && propertyBean.data != null && propertyBean.data.baseProperty.size() > 0) {
            //循环规格的规格名称
            for (int i = 0; i < propertyBean.data.baseProperty.size(); i++) {
                if (i == propertyBean.data.baseProperty.size() - 1) {
                    path = path + propertyBean.data.baseProperty.get(i).propertyName;
                } else {
                    path = path + propertyBean.data.baseProperty.get(i).propertyName + "/";
                }
            }
        }
        ABLELogUtils.e("m_tag_", "数据为:" + path);
        return path;
    }

    private void itemOnClikEvent(int selectedIndex, int position) {
        // Only a real click passes; the initial call with -1, -1 skips this block.
        if (selectedIndex >= 0 || position >= 0) {
            PropertyBean.ChildsBean childsBean = propertyBean.data.baseProperty.get(selectedIndex).childs.get(position);
            //显示产品大图
            for (int i = 0; i < selectPropertyArr.length; i++) {
                // Runs only when the clicked property has showType "2"; it breaks at the first
                // non-null slot, so at most one image is reported per call, and none when every
                // slot is empty.
                if (selectPropertyArr[i] != null && propertyBean.data.baseProperty.get(selectedIndex).showType.equals("2")) {
                    // The image of the clicked option is reported, with a fixed size suffix
                    // appended.
                    String url = childsBean.image + "_200x200.ashx";
                    if (listener != null && !TextUtils.isEmpty(url)) {
                        listener.onShowProductPic(url);
                        break;
                    } else {
                        listener.onShowProductPic(null);
                        break;
                    }
                }
            }
        }

        //获取子商品之间的关系
        List<Double> prices = new ArrayList<>();
        // Must be reset here because getListId only adds to these fields.
        inventory = 0;
        isSell = 0;
        // Fills prices, inventory and isSell as side effects and returns the option ids the
        // adapters receive below.
        List<String> list = getListId(prices);
        if (listener != null) {
            // Reported before prices are sorted; inventory is the sum over every child that fits
            // the selection.
            listener.onShowIsSell(isSell > 0, inventory);
        }
        //获取最大价格和最小价格
        int count = prices.size();
        Double[] doubles = new Double[count];
        for (int i = 0; i < prices.size(); i++) {
            doubles[i] = prices.get(i);
        }
        // Exchange sort into ascending order, e.g. [30, 10, 20] becomes [10, 20, 30].
        for (int i = 0; i < count; i++) {
            for (int j = i + 1; j < count; j++) {
                if (doubles[i] > doubles[j]) {
                    double t = doubles[i];
                    doubles[i] = doubles[j];
                    doubles[j] = t;
                }
            }
        }
        prices.clear();
        for (int i = 0; i < count; i++) {
            if (doubles[i] != null) {
                prices.add(doubles[i]);
            }
        }
        String priceStr = "";
        if (prices.size() > 0) {
            AppAreaUtils areaUtils = new AppAreaUtils();
            // Smallest and largest are compared by their string forms: [10.0, 10.0] gives one
            // formatted price after the currency symbol, [10.0, 30.0] gives the two joined by " -
            // ".
            if (TextUtils.equals("" + prices.get(0), "" + prices.get(prices.size() - 1))) {
                priceStr = areaUtils.getCurrencySymbol() + ABLEStaticUtils.formatDouble(doubles[0]);
            } else {
                priceStr = areaUtils.getCurrencySymbol() + ABLEStaticUtils.formatDouble(doubles[0]) + " - " + areaUtils.getCurrencySymbol() + ABLEStaticUtils.formatDouble(doubles[count - 1]);
            }
        }
        // Captured so the UI-thread callback can resend the range when no single child matches.
        final String tempPriceStr = priceStr;
        if (listener != null) {
            //项目编号为85时，一个属性都没有选择的时候不显示价格
            if (TextUtils.equals("766", "85")) {
                boolean isInit = true;
                for (int i = 0; i < selectPropertyArr.length; i++) {
                    if (selectPropertyArr[i] != null) {
                        isInit = false;
                        break;
                    }
                }
                if (isInit) {
                    listener.onShowPriceRange("", "");
                } else {
                    listener.onShowPriceRange(priceStr, "");
                }
            } else {
                // This synchronous call sends the range with an empty second string; the async
                // result below may replace it.
                listener.onShowPriceRange(priceStr, "");
            }
        }
        //获取遍历当前的商品是哪一个
        final PropertyBean.ChildsBean[] snapshot = selectPropertyArr.clone();
        new Thread() {
            @Override
            public void run() {
                if (listener != null) {
                    int index = -1;
                    if (childBean != null && childBean.data != null) {
                        for (int i = 0; i < childBean.data.size(); i++) {
                            int k = 0;
                            for (int s = 0; s < childBean.data.get(i).SalesPropertys.size(); s++) {
                                // Unlike getPosChildProductId, a null slot only ends the inner
                                // loop, so an incomplete selection simply fails to match.
                                for (int t = 0; t < snapshot.length; t++) {
                                    if (snapshot[t] != null) {
                                        if (TextUtils.equals(snapshot[t].id, childBean.data.get(i).SalesPropertys.get(s).PropertyDetailId)) {
                                            k += 1;
                                        }
                                    } else {
                                        //如果属性没有选全直接跳出
                                        break;
                                    }
                                }
                            }
                            //如果全部符合的话
                            if (k == snapshot.length) {
                                // First child carrying every selected option, as in
                                // getPosChildProductId.
                                index = i;
                                break;
                            }
                        }
                    }
                    // Only an Activity context gets the second update; otherwise the synchronous
                    // range stands.
                    if (getContext() instanceof Activity) {
                        final int finalPos = index;
                        ((Activity) getContext()).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A result whose selection no longer matches the current one is dropped.
                                if (!Arrays.equals(snapshot, selectPropertyArr)) {
                                    // The comparison is element by element, so toggling back to
                                    // the same options before this runs still counts as unchanged.
                                    return;
                                }
                                if (finalPos > -1) {
                                    //显示价格
                                    String priceStr = "";
                                    // Shown price prefers SalesPriceStr and falls back to
                                    // PriceStr.
                                    if (TextUtils.isEmpty(childBean.data.get(finalPos).SalesPriceStr)) {
                                        priceStr = childBean.data.get(finalPos).PriceStr;
                                    } else {
                                        priceStr = childBean.data.get(finalPos).SalesPriceStr;
                                    }
                                    String priceStr2 = "";
                                    // Second price prefers PriceStr and falls back to the raw
                                    // Price.
                                    if (TextUtils.isEmpty(childBean.data.get(finalPos).PriceStr)) {
                                        priceStr2 = childBean.data.get(finalPos).Price;
                                    } else {
                                        priceStr2 = childBean.data.get(finalPos).PriceStr;
                                    }
                                    //项目编号为85时，一个属性都没有选择的时候不显示价格
                                    if (TextUtils.equals("766", "85")) {
                                        boolean isInit = true;
                                        for (int i = 0; i < selectPropertyArr.length; i++) {
                                            if (selectPropertyArr[i] != null) {
                                                isInit = false;
                                                break;
                                            }
                                        }
                                        if (isInit) {
                                            listener.onShowPriceRange("", "");
                                        } else {
                                            listener.onShowPriceRange(priceStr, priceStr2);
                                        }
                                    } else {
                                        listener.onShowPriceRange(priceStr, priceStr2);
                                    }
                                } else {
                                    //项目编号为85时，一个属性都没有选择的时候不显示价格
                                    if (TextUtils.equals("766", "85")) {
                                        boolean isInit = true;
                                        for (int i = 0; i < selectPropertyArr.length; i++) {
                                            if (selectPropertyArr[i] != null) {
                                                isInit = false;
                                                break;
                                            }
                                        }
                                        if (isInit) {
                                            listener.onShowPriceRange("", "");
                                        } else {
                                            listener.onShowPriceRange(tempPriceStr, "");
                                        }
                                    } else {
                                        // No child matches fully, so the range computed before the
                                        // thread started is sent again.
                                        listener.onShowPriceRange(tempPriceStr, "");
                                    }
                                }
                            }
                        });
                    }
                }
            }
        }.start();
        //是否显示库存
        if (AppInfoUtils.getAppInfo(getContext()).data.showQuantity == 1) {
            if (listener != null) {
                // Label, full-width colon, summed inventory and unit word, with both texts looked
                // up by flag.
                listener.onShowInventory(LanguageDaoUtils.getStrByFlag(getContext(), "stock") + "：" + inventory + LanguageDaoUtils.getStrByFlag(getContext(), "piece"));
            }
        }
        //修改选择数据
        String value = getPTvValue();
        // No option selected, so a localized prompt replaces the empty text.
        if (TextUtils.isEmpty(value)) {
            //如果没有选择属性的话，默认为显示-请选择属性-子项
            if (TextUtils.equals("766", "85")) {
                value = LanguageDaoUtils.getStrByFlag(getContext(), "pleaseChoose") + getValue();
            } else {
                value = LanguageDaoUtils.getStrByFlag(getContext(), "SelectProperties");
            }
        }
        if (listener != null) {
            listener.onShowSelectProperty(value);
        }
        //修改属性控件选择内容
        for (int i = 0; i < adapterList.size(); i++) {
            // Every adapter gets the same selection and selectable-id list, then redraws.
            adapterList.get(i).setSelectP(selectPropertyArr, list);
            adapterList.get(i).notifyDataSetChanged();
        }
    }

    /**
     * 返回可以被点击的position
     * list数组中存储的为propertyDetailId
     *
     * @param prices 获取最大价格最小价格数据
     */
    private List<String> getListId(List<Double> prices) {
        // Returns an empty list without touching prices, stock or sell flag when there are no
        // children.
        List<String> list = new ArrayList<>();
        if (childBean == null || childBean.data == null) {
            return list;
        }
        for (int i = 0; i < childBean.data.size(); i++) {
            int number = 0;
            int k = 0;
            // number counts selected slots and k counts matching ids in child i; with no selection
            // both stay 0, so every child fits.
            for (int a = 0; a < selectPropertyArr.length; a++) {
                if (selectPropertyArr[a] != null) {
                    number += 1;
                    for (int s = 0; s < childBean.data.get(i).SalesPropertys.size(); s++) {
                        if (TextUtils.equals(selectPropertyArr[a].id, childBean.data.get(i).SalesPropertys.get(s).PropertyDetailId)) {
                            k += 1;
                        }
                    }
                }
            }
            // The child carries every selected option, so it adds to stock, sell flag and prices.
            if (number == k) {
                isSell += childBean.data.get(i).IsSell;
                inventory += childBean.data.get(i).Inventory;
                double sy = 0;
                double yj;
                try {
                    // A missing or unparsable price leaves 0, which the checks below exclude.
                    sy = Double.parseDouble(childBean.data.get(i).SalesPrice);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    yj = Double.parseDouble(childBean.data.get(i).Price);
                } catch (Exception e) {
                    e.printStackTrace();
                    yj = 0;
                }
                if (!TextUtils.isEmpty(childBean.data.get(i).PriceStr) || !TextUtils.isEmpty(childBean.data.get(i).SalesPriceStr)) {
                    // Example: SalesPrice "8.5" and Price "10" add 8.5; SalesPrice "0" adds 10
                    // instead; nothing is added unless PriceStr or SalesPriceStr is non-empty.
                    if (!TextUtils.isEmpty(childBean.data.get(i).SalesPrice) && !(sy <= 0)) {
                        prices.add(sy);
                    } else if (yj > 0) {
                        prices.add(yj);
                    }
                }
                for (int s = 0; s < childBean.data.get(i).SalesPropertys.size(); s++) {
                    boolean isAdd = false;
                    for (int a = 0; a < selectPropertyArr.length; a++) {
                        if (selectPropertyArr[a] != null) {
                            //如果包含
                            if (isAdd || TextUtils.equals(childBean.data.get(i).SalesPropertys.get(s).PropertyDetailId, selectPropertyArr[a].id)) {
                                isAdd = true;
                            } else {
                                isAdd = false;
                            }
                        }
                    }
                    if (!isAdd) {
                        list.add(childBean.data.get(i).SalesPropertys.get(s).PropertyDetailId);
                    }
                }
            }
        }
        // Adds, for each selected slot, the other options of its own property that stay reachable
        // if that slot were cleared.
        List<String> oldList = new ArrayList<>();
        for (int i = 0; i < selectPropertyArr.length; i++) {
            if (selectPropertyArr[i] != null) {
                oldList.addAll(getOldListId(i));
            }
        }
        for (int s = 0; s < oldList.size(); s++) {
            boolean isAdd = false;
            for (int k = 0; k < list.size(); k++) {
                //如果包含
                if (isAdd || TextUtils.equals(oldList.get(s), list.get(k))) {
                    isAdd = true;
                } else {
                    isAdd = false;
                }
            }
            if (!isAdd) {
                list.add(oldList.get(s));
            }
        }
        return list;
    }

    /**
     * 根据属性在等于当前属性的时候有没有第三个属性值
     *
     * @param position 当前属性下标
     * @return 存储的为propertyDetailId
     */
    private List<String> getOldListId(int position) {
        List<String> list = new ArrayList<>();
        // Called only from getListId for non-null slots after its null check on childBean.
        PropertyBean.ChildsBean childsBean = selectPropertyArr[position];
        String basePropertyName = "";
        if (childsBean != null) {
            // Finds the PropertyId of the selected option from any child's sales properties; the
            // last match wins and "" remains if none.
            for (int s = 0; s < childBean.data.size(); s++) {
                for (int k = 0; k < childBean.data.get(s).SalesPropertys.size(); k++) {
                    if (TextUtils.equals(selectPropertyArr[position].id, childBean.data.get(s).SalesPropertys.get(k).PropertyDetailId)) {
                        basePropertyName = childBean.data.get(s).SalesPropertys.get(k).PropertyId;
                    }
                }
            }
        }
        // Copy with this slot cleared, so the search below ignores this property's current choice.
        PropertyBean.ChildsBean[] tSelectP = new PropertyBean.ChildsBean[selectPropertyArr.length];
        for (int i = 0; i < selectPropertyArr.length; i++) {
            tSelectP[i] = selectPropertyArr[i];
        }
        tSelectP[position] = null;
        for (int i = 0; i < childBean.data.size(); i++) {
            int number = 0;
            int k = 0;
            for (int a = 0; a < tSelectP.length; a++) {
                if (tSelectP[a] != null) {
                    number += 1;
                    for (int s = 0; s < childBean.data.get(i).SalesPropertys.size(); s++) {
                        if (TextUtils.equals(tSelectP[a].id, childBean.data.get(i).SalesPropertys.get(s).PropertyDetailId)) {
                            k += 1;
                        }
                    }
                }
            }
            // Child fits the remaining selection, with the same counting as getListId.
            if (number == k) {
                for (int s = 0; s < childBean.data.get(i).SalesPropertys.size(); s++) {
                    boolean isAdd = false;
                    for (int a = 0; a < tSelectP.length; a++) {
                        if (tSelectP[a] != null) {
                            //如果包含
                            if (isAdd || TextUtils.equals(childBean.data.get(i).SalesPropertys.get(s).PropertyDetailId, tSelectP[a].id)) {
                                isAdd = true;
                            } else {
                                isAdd = false;
                            }
                        }
                    }
                    if (!isAdd) {
                        // Keeps only options of the same property as the cleared slot, e.g. red
                        // and blue when the colour slot was cleared.
                        if (TextUtils.equals(childBean.data.get(i).SalesPropertys.get(s).PropertyId, basePropertyName)) {
                            list.add(childBean.data.get(i).SalesPropertys.get(s).PropertyDetailId);
                        }
                    }
                }
            }
        }
        return list;
    }
}

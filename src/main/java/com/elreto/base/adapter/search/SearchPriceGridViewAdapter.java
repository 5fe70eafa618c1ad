/*
 * Fills a grid with one checkbox cell per price range in scBean.data.priceRanges. Each cell is
 * labelled with that range's price string and starts checked when the range's isChecked flag is
 * set, so the bean is the only record of selection.
 */
package com.elreto.base.adapter.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elreto.base.model.search.SearchConditionBean;
import com.elreto.base.view.search.SmoothCheckBoxView;

/**
 * 价格区间筛选适配器
 */
public class SearchPriceGridViewAdapter extends BaseAdapter {
    private Context context;
    private SearchConditionBean scBean;

    public SearchPriceGridViewAdapter(Context context, SearchConditionBean scBean) {
        this.context = context;
        this.scBean = scBean;
    }

    @Override
    public int getCount() {
        // Throws if scBean, its data or the price range list is null.
        return scBean.data.priceRanges.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cell is built fresh on each call, so only the checked case needs setting below.
        SmoothCheckBoxView itemView = new SmoothCheckBoxView(context);
        itemView.titleTv.setText(scBean.data.priceRanges.get(position).getPriceString());
        if (scBean.data.priceRanges.get(position).isChecked) {
            // Marks the box without going through its listener, so filling the grid does not fire
            // selection callbacks.
            itemView.cb.setCheckedNoListener(true);
        }
        return itemView;
    }
}

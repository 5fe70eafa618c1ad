/*
 * Supplies a list view with one row per filter condition in scBean.data.condtionlist, where each
 * row is a SearchFactorItemView handed its position, the shared bean and the listener. The row
 * count is read from the list on every call, so the bean's current contents decide what is shown
 * after the adapter is refreshed.
 */
package com.elreto.base.adapter.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elreto.base.model.search.SearchConditionBean;
import com.elreto.base.view.search.SearchFactorItemView;
import com.elreto.base.view.search.intface.OnSearchFactorInterfaceListener;

/**
 * 筛选条件适配器
 */
public class SearchFactorListViewAdapter extends BaseAdapter {
    private Context context;
    private SearchConditionBean scBean;
    private OnSearchFactorInterfaceListener listener;

    public SearchFactorListViewAdapter(Context context, SearchConditionBean scBean, OnSearchFactorInterfaceListener listener) {
        this.context = context;
        this.scBean = scBean;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Throws if scBean, its data or the condition list is null.
        return scBean.data.condtionlist.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself rather than a condition entry, so callers must look up
        // scBean by index.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a new row view is built on every call, so no state from an
        // earlier row carries over.
        SearchFactorItemView itemView = new SearchFactorItemView(context);
        itemView.setBean(position, scBean, listener);
        return itemView;
    }
}

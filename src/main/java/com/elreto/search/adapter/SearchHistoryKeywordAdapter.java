/*
 * Adapts a list of SearchHistory records to a ListView, showing each record's keyword in one
 * TextView per row. The adapter keeps the caller's list by reference. setHistoryListData swaps
 * that list and triggers a redraw, and getView reuses recycled rows through a ViewHolder stored in
 * the row's tag.
 */
package com.elreto.search.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elreto.greendao.bean.SearchHistory;
import com.elreto.search.R;

import java.util.List;

public class SearchHistoryKeywordAdapter extends BaseAdapter {
    private Context context;
    private List<SearchHistory> historyListData;

    public SearchHistoryKeywordAdapter(Context context, List<SearchHistory> historyListData) {
        this.context = context;
        this.historyListData = historyListData;
    }

    /**
     * Replacing the list is followed by notifyDataSetChanged so the ListView re-reads getCount and
     * rebinds its rows; changing the old list in place would need that call made separately.
     */
    public void setHistoryListData(List<SearchHistory> historyListData) {
        this.historyListData = historyListData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The row count comes straight from the list, so the list must not be null; an empty list
        // gives zero rows.
        return historyListData.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no recycled row, so the layout is inflated once and
        // its TextView is cached in a ViewHolder on the tag. Recycled rows read the holder back
        // instead of calling findViewById again.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_search_history_tv_listview,
                    null);
            holder = new ViewHolder();
            holder.item_history_tv = (TextView) convertView.findViewById(R.id.item_history_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.item_history_tv.setText(historyListData.get(position).getKeyword());

        return convertView;
    }

    class ViewHolder {
        private TextView item_history_tv;
    }
}

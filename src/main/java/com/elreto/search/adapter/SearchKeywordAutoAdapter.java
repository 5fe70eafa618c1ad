/*
 * Adapts an array of suggested keyword strings to a ListView, one TextView per row, using the same
 * ViewHolder recycling pattern as the history adapter. The array is held by reference, and
 * setKeywordListData swaps it and triggers a redraw. Each bound row shows the keyword at its
 * position and takes its text color from the search_color resource.
 */
package com.elreto.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elreto.search.R;

public class SearchKeywordAutoAdapter extends BaseAdapter {
    private Context context;
    private String[] keywordAuto;

    public SearchKeywordAutoAdapter(Context context, String[] keywordAuto) {
        this.context = context;
        this.keywordAuto = keywordAuto;
    }

    /**
     * Swapping the array and then calling notifyDataSetChanged makes the ListView re-query the new
     * length and rebind its visible rows.
     */
    public void setKeywordListData(String[] keywordAuto) {
        this.keywordAuto = keywordAuto;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The row count is the array length, so the array must be non-null; an empty array shows
        // no rows.
        return keywordAuto.length;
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
        // Inflates and caches the TextView only when no recycled row is offered. Rows handed back
        // by the ListView already carry their holder in the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_search_keyword_auto_tv_listview,
                    null);
            holder = new ViewHolder();
            holder.item_auto_tv = (TextView) convertView.findViewById(R.id.item_auto_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.item_auto_tv.setText(keywordAuto[position]);

        if (TextUtils.equals("766", "766")) {
            holder.item_auto_tv.setTextColor(context.getResources().getColor(R.color.search_color));
        }

        return convertView;
    }

    class ViewHolder {
        private TextView item_auto_tv;
    }
}

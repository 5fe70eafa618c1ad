/*
 * Shows each string of an array as one keyword row in a CustomAdapter subclass. getView inflates
 * item_search_keyword_tv when no view is passed in, and otherwise reuses the ViewHolder kept in
 * the view's tag.
 */
package com.elreto.base.adapter.customlistview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.custom.vg.list.CustomAdapter;
import com.elreto.base.R;

public class HotSearchCustomAdapter extends CustomAdapter {

    private Context context;
    /**
     * Held by reference: its length is the row count and its elements are the row texts.
     */
    private String[] arr;

    public HotSearchCustomAdapter(Context context, String[] arr) {
        this.context = context;
        this.arr = arr;

    }

    @Override
    public int getCount() {
        return arr.length;
    }

    @Override
    public Object getItem(int i) {
        return arr[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.item_search_keyword_tv, null);
            holder.tvAtt = (TextView) view.findViewById(R.id.tv_att);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The text is reset on each bind, so a reused row shows the string for its new position.
        holder.tvAtt.setText(arr[i]);
        return view;
    }

    static class ViewHolder {
        private TextView tvAtt;
    }
}

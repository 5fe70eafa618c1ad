/*
 * Shows news label names as text views for a CustomAdapter-based view, one per entry of the given
 * list, and reuses each row's TextView through a holder kept in the row's tag.
 */
package com.elreto.ui.main.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.custom.vg.list.CustomAdapter;
import com.elreto.ui.main.fragment.R;
import com.elreto.ui.main.fragment.bean.NewsLabelBean;

import java.util.ArrayList;

public class NewsSearchCustomAdapter extends CustomAdapter {
    private Context context;
    private ArrayList<NewsLabelBean.LabelData> data;

    public NewsSearchCustomAdapter(Context context, ArrayList<NewsLabelBean.LabelData> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row is inflated only when none is passed in for reuse. A reused row already holds
        // its TextView in the tag, so only the text changes.
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.item_news_label_tv, null);
            holder.tvAtt = view.findViewById(R.id.tv_att);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tvAtt.setText(data.get(i).labelName);
        return view;
    }

    /**
     * Being static, a holder keeps no reference to the adapter.
     */
    static
    class ViewHolder {
        private TextView tvAtt;
    }
}

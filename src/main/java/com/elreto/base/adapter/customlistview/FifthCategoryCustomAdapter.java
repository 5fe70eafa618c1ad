/*
 * Feeds a list of FifthCategoryModel entries to a CustomAdapter subclass, one text row per entry,
 * with each row's selected state taken from the entry's isSelect flag. getView inflates
 * item_fifth_category_tv only when no view is passed in, and otherwise reuses the ViewHolder kept
 * in the view's tag.
 */
package com.elreto.base.adapter.customlistview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.custom.vg.list.CustomAdapter;
import com.elreto.base.R;
import com.elreto.base.model.FifthCategoryModel;

import java.util.List;

public class FifthCategoryCustomAdapter extends CustomAdapter {

    private Context context;
    /**
     * The caller's list is kept by reference, and getCount, getItem and getView read it directly.
     */
    private List<FifthCategoryModel> categoryModels;

    public FifthCategoryCustomAdapter(Context context, List<FifthCategoryModel> categoryModels) {
        this.context = context;
        this.categoryModels = categoryModels;

    }

    @Override
    public int getCount() {
        return categoryModels.size();
    }

    @Override
    public Object getItem(int i) {
        return categoryModels.get(i);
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
            view = View.inflate(context, R.layout.item_fifth_category_tv, null);
            holder.tvAtt = (TextView) view.findViewById(R.id.tv_att);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Selection and text are set on every bind, not only on inflate, so a recycled row does
        // not keep the previous entry's selected state.
        holder.tvAtt.setSelected(categoryModels.get(i).isSelect);
        holder.tvAtt.setText(categoryModels.get(i).name);
        return view;
    }

    static class ViewHolder {
        private TextView tvAtt;
    }
}

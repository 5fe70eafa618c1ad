// Stand-in for the unserved library com.fingerth.commonadapter (recycleradapter.Holder): the RecyclerView
// view holder of CommonRecyclerAdapter; caches child views and sets their text.
package com.fingerth.commonadapter.recycleradapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

public class Holder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public Holder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    public void setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
    }
}

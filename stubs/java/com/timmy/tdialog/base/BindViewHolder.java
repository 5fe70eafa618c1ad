// Stand-in for the unserved library com.timmy.tdialog (base.BindViewHolder): gives the views of a TDialog's
// layout to its bind and click listeners.
package com.timmy.tdialog.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

public class BindViewHolder {

    private final View bindView;
    private final SparseArray<View> views = new SparseArray<>();

    public BindViewHolder(View bindView) {
        this.bindView = bindView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = bindView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    public BindViewHolder setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }
}

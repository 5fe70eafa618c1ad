// Stand-in for the unserved library com.fingerth.commonadapter (pageradapter.PagerHolder): caches the
// child views of one ViewPager page and sets their text.
package com.fingerth.commonadapter.pageradapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

public class PagerHolder {

    private final View itemView;
    private final SparseArray<View> views = new SparseArray<>();

    public PagerHolder(View itemView) {
        this.itemView = itemView;
    }

    public View getItemView() {
        return itemView;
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

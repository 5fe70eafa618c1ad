// Stand-in for the unserved library com.timmy.tdialog (listener.OnBindViewListener): called once the
// dialog's layout is inflated, to fill its views.
package com.timmy.tdialog.listener;

import com.timmy.tdialog.base.BindViewHolder;

public interface OnBindViewListener {
    void bindView(BindViewHolder viewHolder);
}

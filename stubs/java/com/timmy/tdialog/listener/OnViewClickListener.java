// Stand-in for the unserved library com.timmy.tdialog (listener.OnViewClickListener): clicks on the view
// ids given to TDialog.Builder.addOnClickListener.
package com.timmy.tdialog.listener;

import android.view.View;

import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;

public interface OnViewClickListener {
    void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog);
}

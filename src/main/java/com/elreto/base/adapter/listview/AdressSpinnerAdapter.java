/*
 * Binds a list of strings to rows of a caller-supplied layout through CommonAdapter, writing each
 * string into row_spn_tv, so that layout must contain a view with that id.
 */
package com.elreto.base.adapter.listview;

import android.content.Context;

import com.elreto.base.R;
import com.fingerth.commonadapter.baseadapter.CommonAdapter;
import com.fingerth.commonadapter.baseadapter.ViewHolder;

import java.util.List;

public class AdressSpinnerAdapter extends CommonAdapter<String> {

    public AdressSpinnerAdapter(Context context, List<String> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, int position,String item) {
        holder.setText(R.id.row_spn_tv, item);
    }
}

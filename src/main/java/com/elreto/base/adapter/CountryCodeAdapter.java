/*
 * Binds country calling code entries to item_country_code_view, showing each entry's area code and
 * name in two text views; the CommonAdapter base inflates the row and calls convert for each
 * position.
 */
package com.elreto.base.adapter;

import android.content.Context;

import com.elreto.base.R;
import com.elreto.base.model.CountryCodeBean;
import com.fingerth.commonadapter.baseadapter.CommonAdapter;
import com.fingerth.commonadapter.baseadapter.ViewHolder;

import java.util.List;

/**
 * 国际区号适配器
 */
public class CountryCodeAdapter extends CommonAdapter<CountryCodeBean.CountryCode> {

    public CountryCodeAdapter(Context context, List<CountryCodeBean.CountryCode> data) {
        super(context, data, R.layout.item_country_code_view);
    }

    @Override
    public void convert(ViewHolder viewHolder, int position, CountryCodeBean.CountryCode item) {
        viewHolder.setText(R.id.code, item.areaCode);
        viewHolder.setText(R.id.name, item.name);
    }
}

/*
 * Fills item_country_code_view rows from a list of country codes through the CommonAdapter base,
 * which inflates the layout for each item; convert writes each entry's areaCode and name into the
 * row.
 */
package com.elreto.ui.member.adapter;

import android.content.Context;

import com.elreto.base.model.CountryCodeBean;
import com.elreto.ui.member.R;
import com.fingerth.commonadapter.baseadapter.CommonAdapter;
import com.fingerth.commonadapter.baseadapter.ViewHolder;

import java.util.List;

public class CountryCodeAdapter extends CommonAdapter<CountryCodeBean.CountryCode> {

    public CountryCodeAdapter(Context context, List<CountryCodeBean.CountryCode> dataList) {
        super(context, dataList, R.layout.item_country_code_view);
    }

    @Override
    public void convert(ViewHolder holder, int position, CountryCodeBean.CountryCode item) {
        holder.setText(R.id.code, item.areaCode);
        holder.setText(R.id.name, item.name);
    }
}

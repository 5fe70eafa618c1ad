/*
 * Lists pickup shops from a ZiQuDetailedAddressBeanV2 for a ListView, showing each shop's name and
 * showing the radio mark only on the row whose id equals the one given to the constructor. setBean
 * swaps the data and redraws, and the marked id stays as it was.
 */
package com.elreto.base.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elreto.base.R;
import com.elreto.base.model.ZiQuDetailedAddressBeanV2;
import com.elreto.base.view.radio.RadioButtonNormalStyleView;

public class CancelOrderListAdapter extends BaseAdapter {
    private ZiQuDetailedAddressBeanV2 ziQuDetailedBean;
    private String ziQuAdressId;
    private Context context;

    public CancelOrderListAdapter (Context context,ZiQuDetailedAddressBeanV2 ziQuDetailedBean, String AdressId) {
        this.context = context;
        this.ziQuDetailedBean = ziQuDetailedBean;
        this.ziQuAdressId = AdressId;
    }

    public void setBean(ZiQuDetailedAddressBeanV2 ziQuDetailedBean){
        this.ziQuDetailedBean = ziQuDetailedBean;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Reads data.list directly, so the bean, its data and its list must not be null.
        return ziQuDetailedBean.data.list.size();
    }

    @Override
    public Object getItem(int position) {
        // Item and id are just the position; callers look the shop up in the bean themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.cancel_order_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tvName = convertView.findViewById(R.id.tv_cancel_title);
            viewHolder.radioSelect = convertView.findViewById(R.id.cancel_radio_normal);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvName.setText(ziQuDetailedBean.data.list.get(position).shopName);
        // TextUtils.equals compares content and treats two nulls as equal, so a null id also marks
        // a shop whose id is null.
        if (TextUtils.equals(ziQuAdressId,ziQuDetailedBean.data.list.get(position).id)) {
            viewHolder.radioSelect.setVisibility(View.VISIBLE);
        } else {
            viewHolder.radioSelect.setVisibility(View.GONE);
        }

        return convertView;
    }

    static class ViewHolder {
        TextView tvName;
        RadioButtonNormalStyleView radioSelect;

    }
}

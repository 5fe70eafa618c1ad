/*
 * Adapts a list of cabinet rows to a ListView and reuses row views through a ViewHolder kept in
 * each view's tag. The constructor fixes edCode, the number that marks the selected row. setBean
 * swaps only the list, so the selected mark stays tied to the edCode given at construction.
 * getCount treats a null list as empty, while getItem and getView index the list directly.
 */
package com.elreto.base.adapter.listview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elreto.base.R;
import com.elreto.base.model.buy.SmartCabinetAreaBean;
import com.elreto.base.view.radio.RadioButtonNormalStyleView;
import com.elreto.base.view.radio.RadioButtonSelectStyleView;

import java.util.List;

/**
 * Lists the smart-cabinet pick-up points of one area, in the same row layout as the self-pick-up
 * shops (ZiQuListAdapter): name, address and opening time, with the selected mark on the cabinet
 * whose number equals the one chosen before.
 */
public class SmartCabinetAreaAdapter extends BaseAdapter {

    private Context context;
    private List<SmartCabinetAreaBean.ListBean> list;
    /**
     * Number of the cabinet chosen before. When it is null or empty, no row is marked.
     */
    private String edCode;

    public SmartCabinetAreaAdapter(Context context, List<SmartCabinetAreaBean.ListBean> list, String edCode) {
        this.context = context;
        this.list = list;
        this.edCode = edCode;
    }

    /**
     * Replaces the whole list and redraws the rows.
     */
    public void setBean(List<SmartCabinetAreaBean.ListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The child views are looked up once per new row and stored in the holder, so recycled
            // rows skip findViewById.
            convertView = View.inflate(context, R.layout.item_himself_addres, null);
            holder = new ViewHolder();
            holder.tvName = convertView.findViewById(R.id.tv_name);
            holder.tvAddress = convertView.findViewById(R.id.tv_address);
            holder.tvTime = convertView.findViewById(R.id.tv_time);
            holder.radioSelect = convertView.findViewById(R.id.radio_select);
            holder.radioNormal = convertView.findViewById(R.id.radio_normal);
            holder.linHimselfPhone = convertView.findViewById(R.id.lin_himself_phone);
            holder.linTime = convertView.findViewById(R.id.lin_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SmartCabinetAreaBean.ListBean item = list.get(position);
        holder.tvName.setText(item.name);
        holder.tvAddress.setText(item.address);
        // Cabinets have no phone number, so that row is always hidden.
        holder.linHimselfPhone.setVisibility(View.GONE);

        // Every visibility is set in both branches because a recycled row can still carry the
        // state of another item.
        if (!TextUtils.isEmpty(item.time)) {
            holder.linTime.setVisibility(View.VISIBLE);
            holder.tvTime.setText(item.time);
        } else {
            holder.linTime.setVisibility(View.GONE);
        }

        // A row is selected only when edCode is non-empty and equals the item's edCode. For
        // example, edCode "A1" marks the row whose item.edCode is "A1". An empty edCode marks no
        // row, even for an item whose edCode is also empty.
        if (!TextUtils.isEmpty(edCode) && TextUtils.equals(edCode, item.edCode)) {
            holder.radioSelect.setVisibility(View.VISIBLE);
            holder.radioNormal.setVisibility(View.GONE);
        } else {
            holder.radioSelect.setVisibility(View.GONE);
            holder.radioNormal.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Caches one row's child views. It is stored with setTag when the row is created and read back
     * with getTag on reuse.
     */
    static class ViewHolder {
        TextView tvName;
        TextView tvAddress;
        TextView tvTime;
        RadioButtonSelectStyleView radioSelect;
        RadioButtonNormalStyleView radioNormal;
        LinearLayout linHimselfPhone;
        LinearLayout linTime;
    }
}

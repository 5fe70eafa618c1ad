/*
 * Lists the pickup shops in ziQuDetailedBean.data.list, showing each shop's name and address. The
 * phone and business-hours lines appear only when those strings are non-empty. The row whose id
 * equals the id given to the constructor shows the selected radio view, and every other row shows
 * the normal one. setBean swaps in a new list and redraws, while the selected id stays as it was
 * at construction.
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
import com.elreto.base.model.ZiQuDetailedAddressBeanV2;
import com.elreto.base.view.radio.RadioButtonNormalStyleView;
import com.elreto.base.view.radio.RadioButtonSelectStyleView;

/**
 * 自取的适配器
 **/

public class ZiQuListAdapter extends BaseAdapter {

    private Context context;
    private ZiQuDetailedAddressBeanV2 ziQuDetailedBean;
    /**
     * Id of the shop shown as selected. It is set only in the constructor and compared with
     * TextUtils.equals on every bind.
     */
    private String ziQuAdressId;

    public ZiQuListAdapter(Context context, ZiQuDetailedAddressBeanV2 ziQuDetailedBean,String ziQuAdressId) {
        this.context = context;
        this.ziQuDetailedBean = ziQuDetailedBean;
        this.ziQuAdressId=ziQuAdressId;
    }

    /**
     * notifyDataSetChanged makes the list re-read getCount and rebind its rows from the new bean.
     */
    public void setBean(ZiQuDetailedAddressBeanV2 ziQuDetailedBean) {
        this.ziQuDetailedBean = ziQuDetailedBean;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Requires the bean, its data and its list to all be non-null.
        return ziQuDetailedBean.data.list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the shop entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The views are looked up once here and kept in the tag for later binds of this
            // recycled view.
            convertView = View.inflate(context, R.layout.item_himself_addres, null);
            holder = new ViewHolder();
            holder.tvName = convertView.findViewById(R.id.tv_name);
            holder.tvPhone = convertView.findViewById(R.id.tv_phone);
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

        holder.tvName.setText(ziQuDetailedBean.data.list.get(position).shopName);
        // Both branches set the visibility explicitly because a recycled row may have hidden this
        // line for an earlier shop.
        if (!TextUtils.isEmpty(ziQuDetailedBean.data.list.get(position).tel)){
            holder.linHimselfPhone.setVisibility(View.VISIBLE);
            holder.tvPhone.setText(ziQuDetailedBean.data.list.get(position).tel);
        }else {
            holder.linHimselfPhone.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(ziQuDetailedBean.data.list.get(position).businessHours)){
            holder.linTime.setVisibility(View.VISIBLE);
            holder.tvTime.setText(ziQuDetailedBean.data.list.get(position).businessHours);
        }else {
            holder.linTime.setVisibility(View.GONE);
        }

        // Exactly one of the two radio views is visible per row, chosen by id match. For example,
        // a row whose id equals ziQuAdressId shows radioSelect and hides radioNormal.
        if (TextUtils.equals(ziQuAdressId,ziQuDetailedBean.data.list.get(position).id)) {
            holder.radioSelect.setVisibility(View.VISIBLE);
            holder.radioNormal.setVisibility(View.GONE);
        }else {
            holder.radioSelect.setVisibility(View.GONE);
            holder.radioNormal.setVisibility(View.VISIBLE);
        }


        // The shop's description field is what is shown as the address.
        holder.tvAddress.setText(ziQuDetailedBean.data.list.get(position).description);


        return convertView;
    }

    /**
     * Holds the row's views so getView can fill them without repeating the findViewById lookups.
     */
    static class ViewHolder {

        TextView tvName;
        TextView tvPhone;
        TextView tvAddress;
        TextView tvTime;
        RadioButtonSelectStyleView radioSelect;
        RadioButtonNormalStyleView radioNormal;
        LinearLayout linHimselfPhone;
        LinearLayout linTime;


    }

}

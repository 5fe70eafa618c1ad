/*
 * Renders each address of an AddressListBean as a row with name, phone, address, a default
 * checkbox and edit and delete actions, with labels looked up from LanguageDaoUtils by key. The
 * adapter is its own click listener: getView tags four clickable layouts with the row position.
 * onClick reads that tag back, picks the action from the view id and calls the matching
 * AddressListlistener method. setBean swaps the data and triggers a redraw.
 */
package com.elreto.base.adapter.listview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elreto.base.R;
import com.elreto.base.model.member.AddressListBean;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;

public class AddressListAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    /**
     * bean.data must be non-null, and its size is the row count.
     */
    private AddressListBean bean;
    private AddressListlistener listlistener;

    public AddressListAdapter(Context context, AddressListBean bean, AddressListlistener listlistener) {
        this.context = context;
        this.bean = bean;
        this.listlistener = listlistener;
    }

    public void setBean(AddressListBean bean) {
        this.bean = bean;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return bean.data.size();
    }

    @Override
    public Object getItem(int i) {
        return bean.data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder vh;
        if (view == null) {
            view = View.inflate(context, R.layout.item_addresslist_listview_v2, null);
            vh = new ViewHolder(view);
            view.setTag(vh);
        }else
            vh=((ViewHolder)view.getTag());
            // This and the following lines run for both new and recycled rows, because the
            // braceless else above covers only the holder lookup.
            vh.tvName.setText(bean.data.get(i).getReceiverName(context));
            vh.tvPhone.setText(bean.data.get(i).getPhone());
            vh.tvAddress.setText(bean.data.get(i).getAdressString());

            // Only an isDefault of exactly 1 counts as default. Any other value shows the
            // unchecked box and the set-as-default label.
            if (bean.data.get(i).isDefault == 1) {
                AppInfoUtils.getBtnColor();
                LanguageDaoUtils.getStrByFlag(context,"default");
                vh.defaultBox.setChecked(true);
                vh.defaultTv.setText(LanguageDaoUtils.getStrByFlag(context,"default"));
            } else {
                vh.defaultBox.setChecked(false);
                vh.defaultTv.setText(LanguageDaoUtils.getStrByFlag(context,"setAsTheDefaultAddress"));
            }
            vh.editTv.setText(LanguageDaoUtils.getStrByFlag(context,"edit"));
            vh.delectTv.setText(LanguageDaoUtils.getStrByFlag(context,"delete"));
            // Tags are rewritten on every bind because a recycled row may still carry another
            // position, and onClick reads them.
            vh.detailLayout.setTag(i);
            vh.defaultLayout.setTag(i);
            vh.editLayout.setTag(i);
            vh.delectLayout.setTag(i);
            vh.detailLayout.setOnClickListener(this);
            vh.defaultLayout.setOnClickListener(this);
            vh.editLayout.setOnClickListener(this);
            vh.delectLayout.setOnClickListener(this);


        return view;
    }

    @Override
    public void onClick(View view) {
        // The ids compared below are those of the four layouts getView registers this listener on,
        // each tagged with its row position.
        int id = view.getId();
        // With no listener set, every click is a no-op.
        if (listlistener == null)
            return;
        // Tapping the detail area and tapping edit both lead to editAddressInAdapter.
        if (id == R.id.detail_layout || id == R.id.edit_layout) {//编辑地址
            int i = (int) view.getTag();
            listlistener.editAddressInAdapter(i);
        } else if (id == R.id.default_layout) {//设置为默认地址
            int i2 = (int) view.getTag();
            // The callback is skipped when the row is already the default, so taps on the default
            // row do nothing.
            if (bean.data.get(i2).isDefault != 1)
                listlistener.setDefaultAddressInAdapter(i2);
        } else if (id == R.id.delect_layout) {//删除地址
            int i3 = (int) view.getTag();
            listlistener.delectAddressInAdapter(i3);
        }
    }

    /**
     * Looks up the row's eleven child views once per inflated row, and getView stores it in the
     * row's tag.
     */
    class ViewHolder{
        LinearLayout detailLayout;
        TextView tvName;
        TextView tvPhone;
        TextView tvAddress;
        LinearLayout defaultLayout;
        TextView defaultTv;
        CheckBox defaultBox;
        LinearLayout editLayout;
        TextView editTv;
        LinearLayout delectLayout;
        TextView delectTv;

        ViewHolder(View view){
            detailLayout = (LinearLayout) view.findViewById(R.id.detail_layout);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvPhone = (TextView) view.findViewById(R.id.tv_phone);
            tvAddress = (TextView) view.findViewById(R.id.tv_address);
            defaultLayout = (LinearLayout) view.findViewById(R.id.default_layout);
            defaultTv = (TextView) view.findViewById(R.id.default_tv);
            defaultBox = (CheckBox) view.findViewById(R.id.default_box);
            editLayout = (LinearLayout) view.findViewById(R.id.edit_layout);
            editTv = (TextView) view.findViewById(R.id.edit_tv);
            delectLayout = (LinearLayout) view.findViewById(R.id.delect_layout);
            delectTv = (TextView) view.findViewById(R.id.delect_tv);
        }
    }

    /**
     * Each method receives the row position of the tapped address and matches one action
     * dispatched in onClick.
     */
    public interface AddressListlistener{
        void editAddressInAdapter(int postion);
        void delectAddressInAdapter(int postion);
        void setDefaultAddressInAdapter(int postion);
    }
}

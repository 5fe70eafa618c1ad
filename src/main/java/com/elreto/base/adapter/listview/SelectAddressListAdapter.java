/*
 * Lists a member's addresses from AddressListBean.data, showing the receiver name, phone and
 * address text. The address whose isDefault is 1 gets a red bracketed label, localised through
 * LanguageDaoUtils, in front of it. The adapter handles clicks on each row's address area and edit
 * icon itself: it reads the row position stored in the clicked view's tag and forwards it to the
 * listener given to the constructor.
 */
package com.elreto.base.adapter.listview;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elreto.base.R;
import com.elreto.base.model.member.AddressListBean;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;

public class SelectAddressListAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    private AddressListBean bean;
    private String addressId;
    private SelectAddressListAdapterListener listAdapterListener;

    public SelectAddressListAdapter(Context context, AddressListBean bean,String addressId,SelectAddressListAdapterListener listAdapterListener) {
        this.context = context;
        this.bean = bean;
        this.addressId = addressId;
        this.listAdapterListener=listAdapterListener;
    }

    public interface SelectAddressListAdapterListener{
        void onEidtItemInAdapter(int position);
        void onSelectItemInAdapter(int position);
    }

    @Override
    public int getCount() {
        // A null bean shows an empty list. A non-null bean must have a non-null data list.
        return bean==null?0:bean.data.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this assumes bean is non-null.
        return bean.data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_shopingaddresslist_listview_v2, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvName.setText(bean.data.get(position).getReceiverName(context));
        holder.tvPhone.setText(bean.data.get(position).getPhone());

        if (bean.data.get(position).isDefault == 1) {
            // The FONT COLOR markup is interpreted by Html.fromHtml. Only on the default row is
            // the address string parsed as HTML along with the label.
            String key = "<FONT COLOR='#FF0000'>[" + LanguageDaoUtils.getStrByFlag(context, "default") + "]</FONT>";
            holder.tvAddress.setText(Html.fromHtml(key + bean.data.get(position).getAdressString()));
        } else {
            holder.tvAddress.setText(bean.data.get(position).getAdressString());
        }
        // The position is stored on every bind because recycled views are reused for other
        // positions. onClick reads it back from the clicked view.
        holder.ivEdit.setTag(position);
        holder.addressLayout.setTag(position);
        // The adapter is the single listener for both views, and onClick tells them apart by view
        // id.
        holder.ivEdit.setOnClickListener(this);
        holder.addressLayout.setOnClickListener(this);

        return convertView;
    }

    @Override
    public void onClick(View v) {

        // Without a listener, clicks are ignored.
        if (listAdapterListener==null){
            return;
        }

        if (v.getId()==R.id.address_layout){
            // The tag holds the Integer set in getView for this row.
            listAdapterListener.onSelectItemInAdapter((Integer) v.getTag());
        }else if (v.getId()==R.id.edit_iv){
            listAdapterListener.onEidtItemInAdapter((Integer) v.getTag());
        }
    }

    /**
     * Looks up the row's views once, when the view is first inflated. getView then reuses them
     * through the view's tag.
     */
    static class ViewHolder {

        LinearLayout addressLayout;
        TextView tvName;
        TextView tvPhone;
        TextView tvAddress;
        ImageView ivEdit;


        ViewHolder(View view) {
            addressLayout = view.findViewById(R.id.address_layout);
            tvName=  view.findViewById(R.id.tv_name);
            tvPhone= view.findViewById(R.id.tv_phone);
            tvAddress= view.findViewById(R.id.tv_address);
            ivEdit=  view.findViewById(R.id.edit_iv);
        }
    }
}

/*
 * Binds the compact product rows nested inside each receipt card of ReceiptListAdapter, showing
 * only an image, the product name and its barcode.
 */
package com.elreto.ui.main.fragment.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.elreto.base.model.ReceiptBean;
import com.elreto.base.util.FingerthGlideUtils;
import com.elreto.ui.main.fragment.R;
import com.fingerth.commonadapter.recycleradapter.CommonRecyclerAdapter;
import com.fingerth.commonadapter.recycleradapter.Holder;

import java.util.List;

public class SubReceiptProductListAdapter extends CommonRecyclerAdapter<ReceiptBean.ProductListBean> {

    public SubReceiptProductListAdapter(Context context, List<ReceiptBean.ProductListBean> list) {
        super(context, list);
    }

    @Override
    public int setLayoutId(int i) {
        return R.layout.item_sub_receipt_product_list;
    }

    @Override
    public void onBind(Holder holder, int i, ReceiptBean.ProductListBean bean) {
        ImageView item_image = holder.getView(R.id.item_image);
        // Loads productImg with a 400x400 suffix, center-cropped over the default
        // FingerthGlideUtils options, with the 40x40-suffixed URL as a thumbnail shown while the
        // main load runs.
        Glide.with(context).load(bean.productImg + "_400x400.ashx").apply(FingerthGlideUtils.getDefaultOptions()
                .centerCrop()).thumbnail(Glide.with(context).load(bean.productImg + "_40x40.ashx")).into(item_image);
        holder.setText(R.id.item_name, bean.productName);
        holder.setText(R.id.item_property,bean.barcode);
    }
}

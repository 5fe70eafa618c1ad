/*
 * Shows a list of images, loading each ImageData url into the item's ivImage with Glide, using the
 * context passed to the constructor.
 */
package com.elreto.base.adapter.product;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elreto.base.R;

import java.util.List;

public class UmberofpapenrAdapter extends BaseQuickAdapter<OrderPayInfoAdapter.ImageData, BaseViewHolder> {

    private Context mContext;
    public UmberofpapenrAdapter(Context mContext, List<OrderPayInfoAdapter.ImageData> datas) {
        super(R.layout.umberofpapenr_item, datas);
        this.mContext = mContext;
    }
    @Override
    protected void convert(BaseViewHolder helper, OrderPayInfoAdapter.ImageData item) {
        ImageView ivImage = helper.getView(R.id.ivImage);
        // The URL is loaded as given, with no size suffix and no request options.
        Glide.with(mContext).load(item.url).into(ivImage);
    }
}

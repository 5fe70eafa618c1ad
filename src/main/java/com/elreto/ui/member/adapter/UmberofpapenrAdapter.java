/*
 * Shows the pictures attached to an order in detail view, one ImageView per ImageData, each loaded
 * by Glide from the item's url.
 */
package com.elreto.ui.member.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elreto.ui.member.R;
import com.elreto.ui.member.order.ABLEOrderDetailActivityV3;

import java.util.List;

public class UmberofpapenrAdapter extends BaseQuickAdapter<ABLEOrderDetailActivityV3.ImageData, BaseViewHolder> {

    private Context mContext;


    public UmberofpapenrAdapter(Context context, List<ABLEOrderDetailActivityV3.ImageData> list) {
        super(R.layout.umberofpapenr_item, list);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ABLEOrderDetailActivityV3.ImageData item) {
        ImageView img = helper.getView(R.id.ivImage);
        // Only url is read here; the local path is ignored, and there is no add cell or delete
        // action as in the editable grid.
        Glide.with(mContext).load(item.url).into(img);
    }
}

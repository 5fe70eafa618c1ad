/*
 * Binds each NotSelfProductListBean to a pick_item row, showing the product name, its sales
 * properties and an image loaded with Glide. The list passed in is handed to the BaseQuickAdapter
 * superclass and also kept in mDatas.
 */
package com.elreto.ui.buy.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elreto.base.R;
import com.elreto.base.model.member.ComfirmOrderBeanV2;

import java.util.List;

public class PickupAdapter extends BaseQuickAdapter<ComfirmOrderBeanV2.NotSelfProductListBean, BaseViewHolder> {

    public Context mContext;
    public List<ComfirmOrderBeanV2.NotSelfProductListBean> mDatas;

    public PickupAdapter(Context mContext, List<ComfirmOrderBeanV2.NotSelfProductListBean> mDatas) {
        super(R.layout.pick_item, mDatas);
        this.mContext = mContext;
        this.mDatas = mDatas;
    }

    @Override
    protected void convert(BaseViewHolder helper, ComfirmOrderBeanV2.NotSelfProductListBean item) {
        RequestOptions options = RequestOptions
                .placeholderOf(R.drawable.loading_spinner)
                .error(R.drawable.loading_spinner)
                .fitCenter();
        //商品名称
        helper.setText(R.id.tv_tag_title, item.productName);

        //商品属性
        helper.setText(R.id.item_pick_property, item.salesPropertys);

        // 加载图片
        ImageView imageView = helper.getView(R.id.item_image);
        // Both image URLs are built by appending a size suffix to imgPath. The _40x40 request runs
        // as a thumbnail shown until the _400x400 image arrives. The spinner drawable covers both
        // the waiting state and the error state.
        Glide.with(mContext)
                .load(item.imgPath + "_400x400.ashx")
                .apply(options)
                //缩略图
                .thumbnail(Glide.with(mContext)
                        .load(item.imgPath + "_40x40.ashx"))
                .into(imageView);
    }
}

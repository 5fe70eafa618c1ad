/*
 * Renders each product tag as its name on a row whose background is the tag's own color.
 */
package com.elreto.ui.product.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elreto.base.model.product.ProductDetailBean;
import com.elreto.ui.product.R;

import java.util.List;

public class DetailsTagAdapter extends BaseQuickAdapter<ProductDetailBean.ProductDetailData.tagBean, BaseViewHolder> {

    public Context mContext;
    public DetailsTagAdapter(Context context,List<ProductDetailBean.ProductDetailData.tagBean> data) {
        super(R.layout.tag_item, data);
        mContext =  context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductDetailBean.ProductDetailData.tagBean item) {
        LinearLayout lin_tag = helper.getView(R.id.lin_tag);
        // item.color must be a form Color.parseColor accepts, such as "#RRGGBB" or "#AARRGGBB";
        // anything else makes it throw IllegalArgumentException during binding.
        lin_tag.setBackgroundColor(Color.parseColor(item.color));
        helper.setText(R.id.tv_tag_title, item.name);
    }
}

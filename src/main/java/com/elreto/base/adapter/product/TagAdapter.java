/*
 * Shows up to three product tags, each as a label whose background colour comes from the tag's
 * color string.
 */
package com.elreto.base.adapter.product;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elreto.base.R;
import com.elreto.base.model.product.ProductListData;

import java.util.List;

public class TagAdapter extends BaseQuickAdapter<ProductListData.tagListData, BaseViewHolder> {
    public TagAdapter(Context mContext, List<ProductListData.tagListData> datas) {
        super(R.layout.tag_item, datas);
        this.mContext = mContext;
        mDatas = datas;
    }

    public Context mContext;
    public List<ProductListData.tagListData> mDatas;
    @Override
    public int getItemCount() {

        // Caps the count at three: a null or empty list gives 0, two tags give 2 and five tags
        // give 3, so only the first three entries are ever bound.
        if (mDatas == null || mDatas.size() <= 0) return  0;
        if (mDatas.size() > 0) {
            if (mDatas.size() > 3) {
                return 3;
            }else {
                return mDatas.size();
            }
        }
        return mDatas.size();
    }
    @Override
    protected void convert(BaseViewHolder helper, ProductListData.tagListData item) {

        LinearLayout lin_tag = helper.getView(R.id.lin_tag);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so each
        // tag's color must be a valid colour string such as "#RRGGBB".
        lin_tag.setBackgroundColor(Color.parseColor(item.color));
        helper.setText(R.id.tv_tag_title, item.name);
    }

}

/*
 * Shows at most three product tags, each a row whose background is the tag's color and whose title
 * is its name.
 */
package com.elreto.ui.main.fragment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elreto.base.model.product.ProductListData;
import com.elreto.ui.main.fragment.R;

import java.util.List;

public class TagAdapter extends BaseQuickAdapter<ProductListData.tagListData, BaseViewHolder> {

    public Context mContext;
    public List<ProductListData.tagListData> mDatas;

    public TagAdapter(Context context, List<ProductListData.tagListData> mDatas) {
        super(R.layout.tag_item, mDatas);
        this.mContext = context;
        this.mDatas = mDatas;
    }
    @Override
    public int getItemCount() {
        //最多显示3条数据
        if (mDatas != null && mDatas.size() > 0) {
            // Caps the count the RecyclerView sees, so only the first three items of mDatas are
            // bound. For example, 5 tags give 3, 2 give 2, and a null or empty list gives 0.
            return mDatas.size() > 0 ? mDatas.size() > 3 ? 3 : mDatas.size() : mDatas.size();
        }
        return 0;
    }
    @Override
    protected void convert(BaseViewHolder helper, ProductListData.tagListData item) {

        LinearLayout lin_tag = helper.getView(R.id.lin_tag);
        // item.color must be a string Color.parseColor accepts, such as "#FF5722"; otherwise
        // parseColor throws IllegalArgumentException.
        lin_tag.setBackgroundColor(Color.parseColor(item.color));

        helper.setText(R.id.tv_tag_title,item.name);
    }
}

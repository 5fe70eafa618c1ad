/*
 * Binds product tags into tag_item rows, painting lin_tag with each tag's color and showing the
 * tag's name.
 */
package com.elreto.base.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elreto.base.R;
import com.elreto.base.model.product.ProductListData;

import java.util.List;

public class SearchTagAdapter extends BaseQuickAdapter<ProductListData.tagListData, BaseViewHolder> {

    public Context mContext;

    public SearchTagAdapter(Context context, List<ProductListData.tagListData> listenerList) {
        super(R.layout.tag_item, listenerList);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ProductListData.tagListData item) {

        LinearLayout linearLayout = helper.getView(R.id.lin_tag);
        // Color.parseColor accepts forms such as #RRGGBB, #AARRGGBB or a named color and throws
        // IllegalArgumentException otherwise, so item.color must use one of them.
        linearLayout.setBackgroundColor(Color.parseColor(item.color));

        helper.setText(R.id.tv_tag_title, item.name);

    }
}

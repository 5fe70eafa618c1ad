/*
 * Binds each custom product property to one row of tabview_item, putting propertyName in the title
 * view and propertyValue in the content view.
 */
package com.elreto.ui.product.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elreto.base.model.product.PropertyBean;
import com.elreto.ui.product.R;

import java.util.List;

//宝贝详情
public class TabviewAdapter extends BaseQuickAdapter<PropertyBean.CustomPropertyBean, BaseViewHolder> {

    private Context mContext;

    public TabviewAdapter(Context context, List<PropertyBean.CustomPropertyBean> data) {
        super(R.layout.tabview_item, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PropertyBean.CustomPropertyBean bean) {
        // Rows show the bean's strings as given; no formatting or filtering happens here.
        helper.setText(R.id.tv_sheetRow_title, bean.propertyName);
        helper.setText(R.id.tv_sheetRow_content, bean.propertyValue);

    }
}

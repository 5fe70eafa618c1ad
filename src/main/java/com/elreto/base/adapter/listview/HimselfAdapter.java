/*
 * Sets up a BaseQuickAdapter over ZiQuDetailedAddressData items with the item_himself_addres
 * layout, and keeps the ziQuId passed to the constructor.
 */
package com.elreto.base.adapter.listview;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elreto.base.R;
import com.elreto.base.model.ZiQuDetailedAddressBeanV2;

import java.util.List;

public class HimselfAdapter extends BaseQuickAdapter<ZiQuDetailedAddressBeanV2.ZiQuDetailedAddressData, BaseViewHolder> {
    /**
     * Assigned once, from the constructor's ziQuId argument.
     */
    private String ziQuAdressId;


    public HimselfAdapter(Context context, List<ZiQuDetailedAddressBeanV2.ZiQuDetailedAddressData> data, String ziQuId) {

        super(R.layout.item_himself_addres, data);

        ziQuAdressId = ziQuId;

    }

    @Override
    protected void convert(BaseViewHolder helper, ZiQuDetailedAddressBeanV2.ZiQuDetailedAddressData item) {
    }
}

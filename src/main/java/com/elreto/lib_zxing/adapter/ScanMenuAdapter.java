/*
 * Binds each MenuBean to a grid cell, always with white label text, showing the pressed icon and
 * highlighted card background when the item's state flag is true and the normal icon and
 * background otherwise.
 */
package com.elreto.lib_zxing.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.widget.TextView;

import com.elreto.lib_zxing.R;
import com.elreto.lib_zxing.bean.MenuBean;
import com.fingerth.commonadapter.baseadapter.CommonAdapter;
import com.fingerth.commonadapter.baseadapter.ViewHolder;

import java.util.List;

public class ScanMenuAdapter extends CommonAdapter<MenuBean> {

    public ScanMenuAdapter(Context context, List<MenuBean> mDatas) {
        super(context, mDatas, R.layout.item_grid_view);
    }

    @Override
    public void convert(ViewHolder helper, int position, MenuBean item) {

        TextView menuName = helper.getView(R.id.item_menu_name);
        CardView myselfIconCardView = helper.getView(R.id.myself_icon_card_view);
        menuName.setTextColor(Color.parseColor("#ffffff"));
        // Both branches set the icon and the background, so a reused cell never keeps the selected
        // look of the item it showed before.
        if (item.state) { // 是否选中
            helper.setImageResource(R.id.item_menu_icon, item.icon_press);
            myselfIconCardView.setBackgroundResource(R.drawable.drawable_item_scan);
        } else {
            helper.setImageResource(R.id.item_menu_icon, item.icon_normal);
            myselfIconCardView.setBackgroundResource(R.drawable.drawable_item_scan_nomal);
        }
        menuName.setText(item.menuName);
    }

}

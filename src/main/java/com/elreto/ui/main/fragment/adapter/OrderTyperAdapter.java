/*
 * Binds each order-type entry to one order_type_item row: an icon loaded through Glide, the
 * entry's name as title, and a count badge. The badge shows orderCount whenever it is nonzero,
 * except for the entry whose typeEnum is TransactionComplete, which gets no badge.
 */
package com.elreto.ui.main.fragment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elreto.base.R;
import com.elreto.ui.main.fragment.bean.OrderRemainTipsBean;
import com.elreto.ui.main.fragment.view.me.OrderTypeOnClickListener;

import java.util.List;

/**
 * Function : 订单类型
 */
public class OrderTyperAdapter extends BaseQuickAdapter<OrderRemainTipsBean.DataBean.ModuleListOrderBean, BaseViewHolder> {

    /**
     * Held for the Glide.with calls in convert; it is the Context passed in by the caller.
     */
    private Context mContext;

    public OrderTyperAdapter(Context mContext, List<OrderRemainTipsBean.DataBean.ModuleListOrderBean> lists) {
        super(R.layout.order_type_item, lists);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderRemainTipsBean.DataBean.ModuleListOrderBean item) {
        ImageView order_type_icon = helper.getView(R.id.order_type_icon);
        // Requests imageUrl with an 800x800 suffix, plus the same URL with a 40x40 suffix as a
        // Glide thumbnail that shows until the main load finishes.
        Glide.with(mContext).load(item.imageUrl +"_800x800.ashx")
                .thumbnail(Glide.with(mContext).load(item.imageUrl +"_40x40.ashx"))
                .into(order_type_icon);
        helper.setText(R.id.tv_order_title,item.name);

        TextView tv1_tips_order = helper.getView(R.id.tv1_tips_order);
        // Any nonzero count, negative ones included, reaches this branch. For example, orderCount
        // 3 with any other typeEnum shows "3", while 0 hides the badge.
        if (!(item.orderCount == 0)) {
            if (TextUtils.equals("TransactionComplete", item.typeEnum)) {
                tv1_tips_order.setVisibility(View.GONE);
            } else {
                tv1_tips_order.setVisibility(View.VISIBLE);
            }
            // The text is set even when the badge is hidden, so the view always holds the current
            // count.
            tv1_tips_order.setText(String.valueOf(item.orderCount));
        } else {
            tv1_tips_order.setVisibility(View.GONE);
        }

    }


    private OrderTypeOnClickListener listener;
}

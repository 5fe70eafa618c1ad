/*
 * Renders each receipt as a card with its time, its status, a nested product list, localized total
 * and number labels, and a detail link. Products are shown by a SubReceiptProductListAdapter built
 * on each bind. Tapping the detail label hands the receipt's receiptId to the listener registered
 * through setReceiptDetailListener.
 */
package com.elreto.ui.main.fragment.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elreto.base.model.ReceiptBean;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.ui.main.fragment.R;
import com.fingerth.commonadapter.recycleradapter.CommonRecyclerAdapter;
import com.fingerth.commonadapter.recycleradapter.Holder;

import java.util.List;

public class ReceiptListAdapter extends CommonRecyclerAdapter<ReceiptBean> {

    /**
     * Read at click time, so a listener set after rows are bound still receives taps; while it is
     * null, taps do nothing.
     */
    private ToReceiptDetailListener listener;

    public ReceiptListAdapter(Context context, List<ReceiptBean> list) {
        super(context, list);
    }

    @Override
    public int setLayoutId(int i) {
        return R.layout.item_receipt_recycle_view;
    }

    @Override
    public void onBind(Holder holder, int i, final ReceiptBean bean) {
        RecyclerView rv = holder.getView(R.id.rv);
        holder.setText(R.id.order_time, bean.createT);
        holder.setText(R.id.order_style, bean.receiptStatusStr);

        // A null or empty productList hides the nested list instead of giving it an empty adapter.
        if (bean.productList == null || bean.productList.size() <= 0) {
            // 没有数据
            rv.setVisibility(View.GONE);
        } else {
            rv.setVisibility(View.VISIBLE);
            // A fresh LinearLayoutManager and adapter are created on every bind, so a recycled
            // card shows the current receipt's products and not a previous one's.
            rv.setLayoutManager(new LinearLayoutManager(context));
            rv.setAdapter(new SubReceiptProductListAdapter(context,bean.productList));
        }
        // The quantity sits between two localized labels fetched by flag, and the total and the
        // receipt number are each prefixed with their label and ": ".
        holder.setText(R.id.total_tv1, LanguageDaoUtils.getStrByFlag("There"));
        holder.setText(R.id.total_tv2, bean.getQuantityStr());
        holder.setText(R.id.total_tv3, LanguageDaoUtils.getStrByFlag("Products"));
        holder.setText(R.id.total_money1, LanguageDaoUtils.getStrByFlag("total") + ": ");
        // For example, currencyStr "USD" and receiptMoney 12.5 give "USD 12.5".
        holder.setText(R.id.total_money2, bean.currencyStr + " " + bean.receiptMoney);
        holder.setText(R.id.order_number, LanguageDaoUtils.getStrByFlag("ReceiptNo") + ": " + bean.receiptNo);
        holder.setText(R.id.order_detail, LanguageDaoUtils.getStrByFlag("ReceiptDetail"));
        holder.getView(R.id.order_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.toDetail(bean.receiptId);
                }
            }
        });
    }

    public interface ToReceiptDetailListener {
        void toDetail(String id);
    }

    /**
     * Replaces any earlier listener; the click handlers already set on bound rows pick up the new
     * one because they read the field when tapped.
     */
    public void setReceiptDetailListener(ToReceiptDetailListener listener) {
        this.listener = listener;
    }
}

/*
 * Draws one row per product attribute: the attribute name on the left, followed by one cell per
 * value. Two flags can hide rows whose values are all the same or shade the rows that differ, and
 * each setter redraws every row.
 */
package com.elreto.ui.product.view.compare;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elreto.base.model.ShowAttributesListBean;
import com.elreto.ui.product.R;
import com.fingerth.commonadapter.recycleradapter.CommonRecyclerAdapter;
import com.fingerth.commonadapter.recycleradapter.Holder;

import java.util.List;

public class CompareAdapter extends CommonRecyclerAdapter<ShowAttributesListBean> {

    public CompareAdapter(Context context, List<ShowAttributesListBean> data) {
        super(context, data);
    }

    /**
     * When true, rows where isSame() is true are collapsed to zero height.
     */
    public boolean isHideSame;//是否隐藏相同内容

    public void setHideSame(boolean hideSame) {
        this.isHideSame = hideSame;
        notifyDataSetChanged();
    }

    /**
     * When true, rows whose values differ get a grey background.
     */
    public boolean isDarkBg;//是否以灰色背景标出不同内容

    public void setDarkBg(boolean darkBg) {
        isDarkBg = darkBg;
        notifyDataSetChanged();
    }

    @Override
    public int setLayoutId(int position) {
        return R.layout.item_shop_attributes_layout;
    }

    @SuppressLint("InflateParams")
    @Override
    public void onBind(Holder holder, int position, ShowAttributesListBean dataBean) {
        LinearLayout ll_layout = (LinearLayout) holder.getView(R.id.item);

        // Rows are recycled, so every branch sets the layout params. A row collapsed earlier must
        // get WRAP_CONTENT height back when it is bound to data that is not the same, or when
        // hiding is turned off.
        if (isHideSame) {
            if (dataBean.isSame()) {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) ll_layout
                        .getLayoutParams();
                layoutParams.height = 0;
                ll_layout.setLayoutParams(layoutParams);
            } else {
                RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ll_layout.setLayoutParams(layoutParams);
            }
        } else {
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ll_layout.setLayoutParams(layoutParams);
        }


        // Every branch sets a colour so that a recycled row never keeps the grey from an earlier
        // binding.
        if (isDarkBg) {
            if (!dataBean.isSame()) {
                //开灰色背景
                ll_layout.setBackgroundColor(Color.parseColor("#edeeef"));
            } else {
                ll_layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
        } else {
            ll_layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }

        LinearLayout llLayout = (LinearLayout) holder.getView(R.id.ll_layout);
        // A recycled row still holds the cells from its last binding, so they are removed before
        // new ones are added.
        llLayout.removeAllViews();

        View itemLeftView = LayoutInflater.from(context).inflate(R.layout
                .item_shop_attributes_left_content_layout, null);

        llLayout.addView(itemLeftView);

        ((TextView) itemLeftView.findViewById(R.id.tv_title)).setText(dataBean.attributeName);

        // A null entry still adds an empty cell, so each value keeps its own position in the row.
        if (dataBean.attributesDataList != null) {
            for (int i = 0; i < dataBean.attributesDataList.size(); i++) {
                View itemView = LayoutInflater.from(context).inflate(R.layout
                        .item_shop_attributes_content_layout, null);

                TextView textView = (TextView) itemView.findViewById(R.id.tv_text);

                if (dataBean.attributesDataList.get(i) != null) {
                    textView.setText(dataBean.attributesDataList.get(i).attributeValue);
                }

                llLayout.addView(itemView);
            }
        }
    }
}

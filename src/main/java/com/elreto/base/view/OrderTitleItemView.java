/*
 * Shows a titled group of label-value rows. Each row is an OrderTitleValueView filled from
 * matching positions in two parallel lists.
 */
package com.elreto.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elreto.base.R;

import java.util.List;

public class OrderTitleItemView extends FrameLayout {
    private LinearLayout valueLayout;
    private TextView itemTitle;

    public OrderTitleItemView(Context context) {
        this(context,null);
    }

    public OrderTitleItemView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public OrderTitleItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_order_title_item, this);
        itemTitle = view.findViewById(R.id.item_title);
        valueLayout = view.findViewById(R.id.value_layout);
    }

    /**
     * Reads values by the indexes of titles, so values must hold at least as many entries as
     * titles. With titles empty, only the heading is set.
     */
    public void setTitleValue(String itemTitle,List<String> titles,List<String> values){
        this.itemTitle.setText(itemTitle);
        // Clears old rows first so repeated calls replace the list instead of adding to it.
        valueLayout.removeAllViews();
        for(int i=0;i<titles.size();i++){
            OrderTitleValueView orderTitleValueView =new OrderTitleValueView(getContext());
            orderTitleValueView.setTitleValue(titles.get(i),values.get(i));
            valueLayout.addView(orderTitleValueView);
        }
    }
}

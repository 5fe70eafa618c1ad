/*
 * Holds public references to the views of one product item so they can be looked up once and
 * reused; it has no constructor logic or methods, so callers assign and read the fields directly.
 */
package com.elreto.base.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 商品
 */

public class ProdouctViewHolder {

    public RelativeLayout image_layout;
    public ImageView      itemIcon1;
    public TextView       itemName;
    public TextView       itemPrice;
    public TextView       itemOldPrice;
    public TextView       itemZhekou;
    public View           zhekou_view_bg;
    public LinearLayout   viewGroup;
    public FrameLayout    itemzhekouBgLayout;
}

/*
 * Shows one promotion line in the cart: its category, its title and a localized "modify" label
 * with an arrow. The two-argument constructor stores the promotion and fills the layout; the
 * one-argument constructor inflates nothing.
 */
package com.elreto.base.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.elreto.base.R;
import com.elreto.base.model.ShopCartPromotionsItem;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;

public class ShopCartPromotionsChangeView extends FrameLayout {

    public ShopCartPromotionsItem ps;

    private TextView category_tv,tv,right_tv;
    private ImageView right;

    public ShopCartPromotionsChangeView(Context context) {
        super(context);
    }

    /**
     * ps may be null: the layout is still inflated and the "modify" label set, but the category
     * and title stay blank and the arrow keeps its layout default visibility.
     */
    public ShopCartPromotionsChangeView(Context context, ShopCartPromotionsItem ps) {
        this(context);
        this.ps = ps;
        initView();
    }

    private void initView(){
        View v = LayoutInflater.from(getContext()).inflate(R.layout.view_shop_cart_promotions_change,this);
        category_tv = v.findViewById(R.id.category_tv);
        tv = v.findViewById(R.id.tv);
        right_tv = v.findViewById(R.id.right_tv);
        right = v.findViewById(R.id.right);
        if(ps!=null){
            category_tv.setText(ps.getCategoryStr());
            right.setVisibility(VISIBLE);
            tv.setText(ps.title);
        }
        // Set whether or not a promotion was given.
        right_tv.setText(LanguageDaoUtils.getStrByFlag(getContext(),"modify"));
    }
}

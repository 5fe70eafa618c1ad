/*
 * Shows one gift product line for a gift that is given once a spending condition is met, taking
 * the gift's product at the given index. When isStart is true the line shows the "Gift" label, and
 * if the gift's giving type is optional it also shows a "ReplacementGift" action. That action
 * posts ChangeShopCartSufficeToGiftEvent with the promotion id and the gift. Other lines hide the
 * label but keep its space, and every line shows the product name and quantity.
 */
package com.elreto.base.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elreto.base.R;
import com.elreto.base.eventbus.ChangeShopCartSufficeToGiftEvent;
import com.elreto.base.model.ExchangeProductListBean;
import com.elreto.base.model.SufficeToGiftModel;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;

import org.greenrobot.eventbus.EventBus;

public class ShopCartPromotionsSufficeToGiftItemView extends FrameLayout {

    private ExchangeProductListBean ps;
    private SufficeToGiftModel gift;
    private TextView category_tv,tv,quantity,right_tv;
    private View right_layout;

    private int promotionId;
    private boolean isStart;
    private boolean hasSelect;
    public ShopCartPromotionsSufficeToGiftItemView(Context context) {
        super(context);
    }

    /**
     * gift, its giftProductList and its givingType must be non-null and index in range, since all
     * are read before inflation.
     */
    public ShopCartPromotionsSufficeToGiftItemView(Context context, int promotionId, SufficeToGiftModel gift, int index, boolean isStart) {
        this(context);
        this.gift = gift;
        this.promotionId = promotionId;
        this.ps = gift.giftProductList.get(index);
        this.isStart = isStart;
        // Lower-casing first makes "Optional" and "OPTIONAL" match; any other value, including one
        // with extra spaces, turns the action off.
        this.hasSelect = TextUtils.equals("optional", gift.givingType.toLowerCase());
        initView();
    }

    private void initView(){
        View v = LayoutInflater.from(getContext()).inflate(R.layout.view_shop_cart_promotions_suffice_to_gift_item,this);
        category_tv = v.findViewById(R.id.category_tv);
        tv = v.findViewById(R.id.tv);
        quantity = v.findViewById(R.id.quantity);
        right_layout = v.findViewById(R.id.right_layout);
        right_tv = v.findViewById(R.id.right_tv);
        if(ps!=null){
            // Unlike the other gift row, this label is read through the view's context and is not
            // trimmed.
            category_tv.setText(LanguageDaoUtils.getStrByFlag(getContext(), "Gift"));
            if(isStart){
                category_tv.setVisibility(VISIBLE);
                if(hasSelect){
                    right_layout.setVisibility(VISIBLE);
                    right_tv.setText(LanguageDaoUtils.getStrByFlag(getContext(),"ReplacementGift"));
                }else{
                    right_layout.setVisibility(GONE);
                }
                // Attached even when the action is GONE; it can only be tapped when the giving
                // type is optional.
                right_layout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick( View view ) {
                        EventBus.getDefault().post(new ChangeShopCartSufficeToGiftEvent((Activity) getContext(),promotionId,gift));
                    }
                });
            }else{
                // INVISIBLE keeps the label's space so later gift names line up under the first
                // line's.
                category_tv.setVisibility(INVISIBLE);
                right_layout.setVisibility(GONE);
            }
            tv.setText(ps.name);
            quantity.setText(" x"+ps.quantity);
        }
    }

}

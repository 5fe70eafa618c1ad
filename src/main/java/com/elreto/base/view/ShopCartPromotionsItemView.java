/*
 * Shows one gift product line of a cart promotion, taking the gift's product at the given index.
 * isStart marks the first line of a gift group: it shows the "Gift" label and, when hasSelect is
 * true, a "ReplacementGift" action. That action posts ChangeShopCartGiftEvent with the promotion
 * id, product id and whole gift. Other lines hide the label but keep its space, and every line
 * shows the product name and quantity.
 */
package com.elreto.base.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elreto.base.R;
import com.elreto.base.app.ABLEBaseApplication;
import com.elreto.base.eventbus.ChangeShopCartGiftEvent;
import com.elreto.base.model.ExchangeProductListBean;
import com.elreto.base.model.ShopCartPromotions;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;

import org.greenrobot.eventbus.EventBus;

public class ShopCartPromotionsItemView extends FrameLayout {

    private ExchangeProductListBean ps;

    private ShopCartPromotions.Gift gift;
    private TextView category_tv,tv,quantity,right_tv;
    private View right_layout;

    private String productId;
    private int promotionId;
    private boolean isStart;
    private boolean hasSelect;

    public ShopCartPromotionsItemView(Context context) {
        super(context);
    }

    /**
     * gift and its giftProductList must be non-null and index must be in range; otherwise the
     * exception comes before anything is inflated.
     */
    public ShopCartPromotionsItemView(Context context, int promotionId, String productId, ShopCartPromotions.Gift gift, int index, boolean isStart, boolean hasSelect) {
        this(context);
        this.gift = gift;
        this.productId = productId;
        this.promotionId = promotionId;
        this.ps = gift.giftProductList.get(index);
        this.isStart = isStart;
        this.hasSelect = hasSelect;
        initView();
    }

    private void initView(){
        View v = LayoutInflater.from(getContext()).inflate(R.layout.view_shop_cart_promotions_item,this);
        category_tv = v.findViewById(R.id.category_tv);
        tv = v.findViewById(R.id.tv);
        quantity = v.findViewById(R.id.quantity);
        right_layout = v.findViewById(R.id.right_layout);
        right_tv = v.findViewById(R.id.right_tv);
        if(ps!=null){
            // Text comes from the application object rather than the view's context and is trimmed
            // of surrounding spaces.
            category_tv.setText(LanguageDaoUtils.getStrByFlag(ABLEBaseApplication.app, "Gift").trim());
            if(isStart){
                category_tv.setVisibility(VISIBLE);
                if(hasSelect){
                    right_layout.setVisibility(VISIBLE);
                    right_tv.setText(LanguageDaoUtils.getStrByFlag(getContext(),"ReplacementGift"));
                }else{
                    right_layout.setVisibility(GONE);
                }
                // The listener is attached even when the action is GONE, but a GONE view receives
                // no taps, so it only fires when hasSelect is true.
                right_layout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick( View view ) {
                        EventBus.getDefault().post(new ChangeShopCartGiftEvent((Activity) getContext(),promotionId,productId,gift));
                    }
                });
            }else{
                // INVISIBLE rather than GONE keeps the label's width, so the names of later gift
                // lines stay aligned with the first one.
                category_tv.setVisibility(INVISIBLE);
                right_layout.setVisibility(GONE);
            }
            tv.setText(ps.name);
            // The leading space separates the quantity from the name, giving text such as " x2".
            quantity.setText(" x"+ps.quantity);
        }
    }
}

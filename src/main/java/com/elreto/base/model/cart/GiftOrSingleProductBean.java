package com.elreto.base.model.cart;

import com.elreto.base.model.ExchangeProductListBean;

/**
 * A gift or exchange product chosen for a promotion. It is kept apart from the cart lines so the
 * choice can be restored on the promotion's products after the cart reloads.
 */
public class GiftOrSingleProductBean {
    public int promotionId;
    public String posChildProductId;
    public int itemId;
    public String giftKey;

    /**
     * From a gift or exchange row of the cart reply.
     */
    public GiftOrSingleProductBean(ShopCartV5Bean.ShopCartCommonSales sales) {
        this.promotionId = sales.promotionId;
        this.posChildProductId = sales.posChildProductId;
        this.itemId = sales.itemId;
        this.giftKey = sales.giftKey;
    }

    /**
     * From a product the user checked in a promotion's list.
     */
    public GiftOrSingleProductBean(int promotionId, String giftKey, ExchangeProductListBean bean) {
        this.promotionId = promotionId;
        this.giftKey = giftKey;
        this.posChildProductId = bean.productId;
        this.itemId = bean.itemId;
    }
}

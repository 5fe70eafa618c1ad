/*
 * Callback for coupon product rows: open a product's detail, or select its properties.
 */
package com.elreto.base.adapter.couponcombination;

public interface OnClickCouponItemListener {

    void toProductDetail(String productId);

    void toSelcetPropert(int position, String productId,String PosProductId);
}

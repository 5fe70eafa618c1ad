package com.elreto.line.ui.product;

import com.elreto.ui.product.ABLECouponCombinationSelcetPropertyActivity;

/**
 * Property picker for one item of a product bundle, opened for a result from ProductDetailActivity
 * and SuitDetailActivity. All of its work is done by ABLECouponCombinationSelcetPropertyActivity.
 */
public class CouponCombinationSelcetPropertyActivity extends ABLECouponCombinationSelcetPropertyActivity {
}

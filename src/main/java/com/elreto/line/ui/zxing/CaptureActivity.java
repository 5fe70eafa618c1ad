package com.elreto.line.ui.zxing;

import android.content.Intent;

import com.elreto.base.model.product.ProductDetailBody;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.lib_zxing.activity.ABLEScanActivity;
import com.elreto.line.R;
import com.elreto.line.ui.member.coupon.MyCouponActivity;
import com.elreto.line.ui.product.ProductDetailActivity;

/**
 * Scan screen of this app (scan icon of the home and category tabs). Scanning, the mode menu, the
 * torch and album decoding are ABLEScanActivity's; this class only picks the screens a result leads
 * to.
 */
public class CaptureActivity extends ABLEScanActivity {

    /**
     * Product code: the scanned code resolved to a product, which opens on its detail screen.
     */
    @Override
    public void toProductDetail(String qrProductId) {
        Intent intent = new Intent(this, ProductDetailActivity.class);
        intent.putExtra("ProductDetailBody", new ProductDetailBody(qrProductId, 0));
        startActivity(intent);
        overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);
        finish();
    }

    /**
     * Sign-in code. This app has no screen to confirm a login for another device (the sign-in scan
     * mode is only offered on other sites, and no concrete ABLEScanSignActivity exists here), so
     * the scanner simply starts again.
     */
    @Override
    public void toScanSign(String qrLoginQr) {
        toReStart();
    }

    /**
     * "View now" after a coupon was added by its code: the member's coupon list.
     */
    @Override
    public void toCoupon() {
        Intent intent = new Intent(this, MyCouponActivity.class);
        intent.putExtra("title", LanguageDaoUtils.getStrByFlag(this, "coupon"));
        startActivity(intent);
        overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);
        finish();
    }
}

/*
 * Scanner screen whose inherited base calls these hooks: three of them forward bottom-menu taps to
 * MenuUtils (main with the tapped position, cart, news), and setBottomView builds the shared
 * bottom bar.
 */
package com.elreto.line.ui.qr;

import com.elreto.lib_zxing.activity.ABLEQrCodeActivity;
import com.elreto.line.util.MenuUtils;
import com.elreto.line.util.PublicBottomUtils;

public class QrCodeActivity extends ABLEQrCodeActivity {

    @Override
    protected void startToMain(int position) {
        MenuUtils.toMain(this, position);
    }

    @Override
    protected void startToCart() {
        MenuUtils.toCart(this);
    }

    @Override
    protected void startToNews() {
        MenuUtils.toNews(this);
    }

    @Override
    public void setBottomView() {
        PublicBottomUtils bottomUtils = new PublicBottomUtils();
        bottomUtils.setBottomView(this);
    }
}

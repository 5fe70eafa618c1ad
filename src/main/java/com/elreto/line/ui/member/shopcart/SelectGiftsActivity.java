/*
 * Fills in the gift selection screen's bottom bar by passing this activity to a new
 * PublicBottomUtils.
 */
package com.elreto.line.ui.member.shopcart;

import com.elreto.line.util.PublicBottomUtils;
import com.elreto.ui.main.fragment.cart.ABLESelectGiftsActivity;

public class SelectGiftsActivity extends ABLESelectGiftsActivity {

    @Override
    public void setBottomView() {
        //底部bottom view的初始化
        PublicBottomUtils publicBottomUtils = new PublicBottomUtils();
        publicBottomUtils.setBottomView(this);
    }
}

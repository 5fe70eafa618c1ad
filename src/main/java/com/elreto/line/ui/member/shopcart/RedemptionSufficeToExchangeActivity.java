/*
 * Gives the redemption exchange screen the shared bottom bar by passing this activity to a newly
 * created PublicBottomUtils each time setBottomView runs.
 */
package com.elreto.line.ui.member.shopcart;

import com.elreto.line.util.PublicBottomUtils;
import com.elreto.ui.main.fragment.cart.ABLERedemptionSufficeToExchangeActivity;

public class RedemptionSufficeToExchangeActivity extends ABLERedemptionSufficeToExchangeActivity {

    @Override
    public void setBottomView() {
        //底部bottom view的初始化
        PublicBottomUtils publicBottomUtils = new PublicBottomUtils();
        publicBottomUtils.setBottomView(this);
    }

}

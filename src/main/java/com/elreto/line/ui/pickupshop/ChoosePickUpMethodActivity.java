/*
 * Gives the inherited pick-up method screen the shared bottom navigation bar by handing this
 * activity to a new PublicBottomUtils.
 */
package com.elreto.line.ui.pickupshop;

import com.elreto.line.util.PublicBottomUtils;
import com.elreto.ui.buy.choose.ABLEChoosePickUpMethodActivity;

public class ChoosePickUpMethodActivity extends ABLEChoosePickUpMethodActivity {
    @Override
    public void setBottomView() {
        PublicBottomUtils publicBottomUtils = new PublicBottomUtils();
        publicBottomUtils.setBottomView(ChoosePickUpMethodActivity.this);
    }
}

/*
 * Promotion message detail screen that only adds the shared bottom bar, built by a new
 * PublicBottomUtils; the rest comes from ABLEMessagePromotionsDetailActivity.
 */
package com.elreto.line.ui.message;

import com.elreto.line.util.PublicBottomUtils;
import com.elreto.ui.main.fragment.message.ABLEMessagePromotionsDetailActivity;

public class MessagePromotionsDetailActivity extends ABLEMessagePromotionsDetailActivity {
    @Override
    public void setBottomView() {
        new PublicBottomUtils().setBottomView(this);
    }
}

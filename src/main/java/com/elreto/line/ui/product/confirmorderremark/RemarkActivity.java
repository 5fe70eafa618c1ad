/*
 * Gives the inherited order remark screen the shared bottom view; all other behaviour comes from
 * ABLERemarkActivity.
 */
package com.elreto.line.ui.product.confirmorderremark;

import com.elreto.line.util.PublicBottomUtils;
import com.elreto.ui.buy.remark.ABLERemarkActivity;

public class RemarkActivity extends ABLERemarkActivity {

    @Override
    public void setBottomView() {
        new PublicBottomUtils().setBottomView(this);
    }
}

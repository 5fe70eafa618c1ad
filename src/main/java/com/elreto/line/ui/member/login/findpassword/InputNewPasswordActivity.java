/*
 * Subclass of ABLEInputNewPasswordActivity whose only override builds the shared bottom view
 * through PublicBottomUtils.
 */
package com.elreto.line.ui.member.login.findpassword;

import com.elreto.line.util.PublicBottomUtils;
import com.elreto.ui.member.login.findpassword.ABLEInputNewPasswordActivity;

public class InputNewPasswordActivity extends ABLEInputNewPasswordActivity {

    @Override
    public void setBottomView() {
        new PublicBottomUtils().setBottomView(this);
    }
}

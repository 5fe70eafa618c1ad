/*
 * Subclass of ABLEInputPhoneActivity whose only override builds the shared bottom view through
 * PublicBottomUtils.
 */
package com.elreto.line.ui.member.information.send.noverify;

import com.elreto.line.util.PublicBottomUtils;
import com.elreto.ui.member.profile.send.noverify.ABLEInputPhoneActivity;

public class InputPhoneActivity extends ABLEInputPhoneActivity {

    @Override
    public void setBottomView() {
        new PublicBottomUtils().setBottomView(this);
    }
}

/*
 * Subclass of ABLEInputEmailActivity whose only override builds the shared bottom view through
 * PublicBottomUtils.
 */
package com.elreto.line.ui.member.information.send.noverify;

import com.elreto.line.util.PublicBottomUtils;
import com.elreto.ui.member.profile.send.noverify.ABLEInputEmailActivity;

public class InputEmailActivity extends ABLEInputEmailActivity {

    @Override
    public void setBottomView() {
        new PublicBottomUtils().setBottomView(this);
    }
}

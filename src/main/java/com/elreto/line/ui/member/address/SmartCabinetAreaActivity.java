/*
 * Adds only the shared bottom bar from PublicBottomUtils to the inherited cabinet area screen.
 */
package com.elreto.line.ui.member.address;

import com.elreto.line.util.PublicBottomUtils;
import com.elreto.ui.buy.smart.ABLESmartCabinetAreaActivity;

public class SmartCabinetAreaActivity extends ABLESmartCabinetAreaActivity {
    @Override
    public void setBottomView() {
        new PublicBottomUtils().setBottomView(this);
    }
}

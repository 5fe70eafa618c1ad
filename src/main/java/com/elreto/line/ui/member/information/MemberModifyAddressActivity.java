/*
 * Only provides the bottom bar for the address editor, handing this activity to a new
 * PublicBottomUtils.
 */
package com.elreto.line.ui.member.information;

import com.elreto.line.util.PublicBottomUtils;
import com.elreto.ui.member.profile.ABLEMemberModifyAddressActivity;

public class MemberModifyAddressActivity extends ABLEMemberModifyAddressActivity {
    @Override
    public void setBottomView() {
        new PublicBottomUtils().setBottomView(this);
    }
}

/*
 * Only provides the bottom bar for the field editor, handing this activity to a new
 * PublicBottomUtils.
 */
package com.elreto.line.ui.member.information;

import com.elreto.line.util.PublicBottomUtils;
import com.elreto.ui.member.profile.ABLEMemberModifyActivityV3;

public class MemberModifyActivity extends ABLEMemberModifyActivityV3 {




    @Override
    public void setBottomView() {
        new PublicBottomUtils().setBottomView(this);
    }
}

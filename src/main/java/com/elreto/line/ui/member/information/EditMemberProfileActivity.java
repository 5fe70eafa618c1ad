/*
 * Only supplies the bottom bar for the profile editing screen, passing this activity to a new
 * PublicBottomUtils.
 */
package com.elreto.line.ui.member.information;

import com.elreto.line.util.PublicBottomUtils;
import com.elreto.ui.member.profile.ABLEEditMemberProfileActivity;

public class EditMemberProfileActivity extends ABLEEditMemberProfileActivity {


    @Override
    public void setBottomView() {
        new PublicBottomUtils().setBottomView(this);
    }
}

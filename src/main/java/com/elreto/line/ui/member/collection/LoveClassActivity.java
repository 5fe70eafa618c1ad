/*
 * Only fills in the bottom bar, handing this activity to a fresh PublicBottomUtils instance.
 */
package com.elreto.line.ui.member.collection;

import com.elreto.line.util.PublicBottomUtils;
import com.elreto.ui.member.collection.ABLELoveClassActivity;

public class LoveClassActivity extends ABLELoveClassActivity {
    @Override
    public void setBottomView() {
        new PublicBottomUtils().setBottomView(this);
    }
}

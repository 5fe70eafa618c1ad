/*
 * Message detail screen that only adds the shared bottom bar, built by a new PublicBottomUtils;
 * the rest of its behaviour comes from ABLEMessageDetailActivity.
 */
package com.elreto.line.ui.message;

import com.elreto.line.util.PublicBottomUtils;
import com.elreto.ui.main.fragment.message.ABLEMessageDetailActivity;

public class MessageDetailActivity extends ABLEMessageDetailActivity {
    @Override
    public void setBottomView() {
        new PublicBottomUtils().setBottomView(this);
    }
}

/*
 * Hosts the member area as a standalone screen. It installs the shared bottom bar and places a
 * MeFragment_model_1 into me_frame_layout.
 */
package com.elreto.line.ui.member;

import android.os.Bundle;

import com.elreto.line.R;
import com.elreto.line.ui.main.fragment.MeFragment_model_1;
import com.elreto.line.util.PublicBottomUtils;
import com.elreto.ui.main.fragment.me.ABLEMeActivity;

public class MeActivity extends ABLEMeActivity {

    @Override
    public void setBottomView() {
        new PublicBottomUtils().setBottomView(this);
    }

    @Override
    public void initMe() {
        MeFragment_model_1 fragment = new MeFragment_model_1();

        Bundle bundle = new Bundle();
        // The fragment gets action "activity" in its arguments before it is attached. commit only
        // schedules the replace and does not run it at once.
        bundle.putString("action", "activity");
        fragment.setArguments(bundle);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.me_frame_layout, fragment).commit();

    }

}

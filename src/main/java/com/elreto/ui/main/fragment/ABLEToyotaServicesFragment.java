/*
 * Abstract screen with two full-width banner images, which send test-drive and repair requests to
 * a web form through toLinkWeb, implemented by subclasses. The layout, title bar styling and view
 * lookup run through the base fragment's hooks.
 */
package com.elreto.ui.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elreto.base.basefragment.ABLEBaseFragment;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.view.TitlebarFrameLayout;
import com.elreto.ui.main.R;

public abstract class ABLEToyotaServicesFragment extends ABLEBaseFragment implements View.OnClickListener {
    private ImageView drive;
    private ImageView repair;

    @Override
    protected int setLayoutId() {
        return R.layout.able_fragment_toyota_services;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // The title bar is styled as a membership-card bar using the layout's public title view.
        setMembershipCardBar((TitlebarFrameLayout) mRootView.findViewById(R.id.public_title_layout));
    }

    @Override
    protected void initView() {
        drive = (ImageView) mRootView.findViewById(R.id.drive);
        repair = (ImageView) mRootView.findViewById(R.id.repair);
        int w = ABLEStaticUtils.getSysWidth(getActivity());
        // Height is 5/8 of screen width with integer division, e.g. 1080 gives 675, so both images
        // keep the same aspect ratio.
        int h = w * 5/8;
        drive.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h));
        repair.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h));
        drive.setOnClickListener(this);
        repair.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.drive){
            // Each image passes a display title and its own form address; the subclass decides how
            // the page opens.
            toLinkWeb("TEST DRIVE", "https://forms.example/admin/Form/Default?url=K93H3&langId=87");
        } else if(v.getId() == R.id.repair){
            toLinkWeb("REPAIR", "https://forms.example/admin/Form/Default?url=K3F9G&langId=87");
        }
    }

    public abstract void toLinkWeb(String title, String url);
}

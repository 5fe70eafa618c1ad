/*
 * Base screen for a membership card: onCreate inflates the card layout, sets the title bar from
 * the intent's "title" extra, and only then calls the subclass's initMembershipCard, so that hook
 * can rely on the views.
 */
package com.elreto.ui.main.fragment.membershipcard;

import android.os.Bundle;

import com.elreto.base.ui.ABLENavigationActivity;
import com.elreto.base.view.TitlebarFrameLayout;
import com.elreto.ui.main.fragment.R;

public abstract class ABLEMembershipCardActivity extends ABLENavigationActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.able_activity_membershipcard);

        initViews();

        initMembershipCard();
    }

    public void initViews() {
        TitlebarFrameLayout view = findViewById(R.id.public_title_layout);
        // A missing extra gives null, which is passed on unchanged.
        String title = getIntent().getStringExtra("title");
        setNavigationBar(view, title);
    }

    public abstract void initMembershipCard();
}

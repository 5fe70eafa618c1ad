/*
 * Base screen for the message list. It inflates the message layout, sets the title bar from the
 * "title" extra, and then hands loading to the subclass through initMessage.
 */
package com.elreto.ui.main.fragment.message;

import android.os.Bundle;
import android.text.TextUtils;

import com.elreto.base.ui.ABLENavigationActivity;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.view.TitlebarFrameLayout;
import com.elreto.ui.main.fragment.R;

public abstract class ABLEMessageActivity extends ABLENavigationActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_message);
        // initViews runs before initMessage, so the title bar is in place when the subclass starts
        // loading.
        initViews();
        initMessage();
    }

    public abstract void initMessage();

    public void initViews() {
        TitlebarFrameLayout layout = (TitlebarFrameLayout) findViewById(R.id.public_title_layout);
        String title = getIntent().getStringExtra("title");
        // A missing or empty "title" extra falls back to the localized "news" string.
        if (TextUtils.isEmpty(title)) {
            String newsTip = LanguageDaoUtils.getStrByFlag(this, "news");
            setNavigationBar(layout, newsTip);
        } else {
            setNavigationBar(layout, title);
        }

    }
}

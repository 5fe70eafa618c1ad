/*
 * Routes the registration screen. Completion opens RegisterSuccessfullyActivity with the title
 * type and closes registration, and links open in LinkWebActivity; the bottom view is shared.
 */
package com.elreto.line.ui.member.login;

import android.content.Intent;

import com.elreto.line.ui.web.LinkWebActivity;
import com.elreto.line.util.PublicBottomUtils;
import com.elreto.ui.member.login.ABLERegisterActivityV2;

public class RegisterActivity extends ABLERegisterActivityV2 {

    @Override
    public void toCompleteProfile(String type) {
        Intent intent = new Intent(this, RegisterSuccessfullyActivity.class);
        intent.putExtra("titleType",type);
        startActivity(intent);
        // Closing registration keeps Back on the success screen from reopening the form.
        finish();
    }

    @Override
    public void setBottomView() {
        new PublicBottomUtils().setBottomView(this);
    }

    @Override
    public void toLinkWeb(String title, String link) {
        Intent intent = new Intent(this, LinkWebActivity.class);
        intent.putExtra("title", title);
        // LinkWebActivity receives both values under "title" and "link"; a null link is passed
        // through unchanged.
        intent.putExtra("link", link);
        startActivity(intent);
    }
}

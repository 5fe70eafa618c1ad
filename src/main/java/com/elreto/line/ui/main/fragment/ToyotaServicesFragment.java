/*
 * Opens an in-app web page for a service entry, passing the URL under "link" and the entry's title
 * under "title" to LinkWebActivity.
 */
package com.elreto.line.ui.main.fragment;

import android.content.Intent;

import com.elreto.line.ui.web.LinkWebActivity;
import com.elreto.ui.main.fragment.ABLEToyotaServicesFragment;

public class ToyotaServicesFragment extends ABLEToyotaServicesFragment {
    @Override
    public void toLinkWeb(String title, String connectUrl) {
        Intent webIntent = new Intent(getContext(), LinkWebActivity.class);
        webIntent.putExtra("link", connectUrl);
        webIntent.putExtra("title", title);
        startActivity(webIntent);
    }
}

/*
 * Builds a web fragment whose URL travels in its arguments bundle, which Android keeps when it
 * re-creates the fragment.
 */
package com.elreto.line.ui.main.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.elreto.ui.main.fragment.web.ABLEWebFragment;

public class WebFragment extends ABLEWebFragment {
    public static WebFragment newInstance(String url) {
        // Null or empty input is stored as "", so the url argument is never null.
        if(TextUtils.isEmpty(url)){
            url = "";
        }
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }
}

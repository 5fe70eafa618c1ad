/*
 * Declares the profile operations: uploading a file, submitting supplementary member info and
 * loading member info. Each reports back through an OnProfileModelListener.
 */
package com.elreto.ui.member.mvp.profile.memberprofile;

import android.app.Activity;

import java.io.File;
import java.util.Map;

public interface ProfileModel {

    void onUpdateFile(Activity activity, File file, OnProfileModelListener listener);

    void onSupplementInfo(Activity activity, Map<String,String> map, OnProfileModelListener listener);

    void onGetInfo(Activity activity, OnProfileModelListener listener);
}

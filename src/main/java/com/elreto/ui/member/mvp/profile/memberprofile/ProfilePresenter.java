/*
 * Declares the profile screen's calls to load info, upload a file and submit supplementary info.
 */
package com.elreto.ui.member.mvp.profile.memberprofile;

import android.app.Activity;

import java.io.File;
import java.util.Map;

public interface ProfilePresenter {

    void onGetInfo(Activity activity);

    void onUpdateFile(Activity activity, File file);

    void onSupplementInfo(Activity activity, Map<String,String> map);
}

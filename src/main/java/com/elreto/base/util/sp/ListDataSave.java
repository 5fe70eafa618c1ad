package com.elreto.base.util.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A preferences file, named by the caller, for saved lists.
 */
public class ListDataSave {

    private final SharedPreferences preferences;

    public ListDataSave(Context context, String preferenceName) {
        preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
    }
}

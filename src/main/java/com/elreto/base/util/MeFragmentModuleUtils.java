/*
 * Stores the Me screen module JSON in private SharedPreferences after passing it through
 * DESUtil.EncryptAsDoNet. It reads the JSON back with DecryptDoNet and parses it into MeModuleV5
 * with a GsonUtils Gson. Nothing is cached in memory, so every getMeModule call reads, decrypts
 * and parses again.
 */
package com.elreto.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.elreto.base.model.MeModuleV5;
import com.elreto.base.util.gson.GsonUtils;
import com.elreto.base.util.pay.DESUtil;

public class MeFragmentModuleUtils {
    private static final String ME_FRAGMENT_MODULE_SHARED_PREFERENCES = "me_fragment_module_shared_preferences";
    private static final String ME_FRAGMENT_MODULE = "me_fragment_module";

    public static void setMeModule(Context context, MeModuleV5 meModule, String meModuleDataJson) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(ME_FRAGMENT_MODULE_SHARED_PREFERENCES, Context.MODE_PRIVATE);
        // If encryption throws, the error is printed and nothing is written, leaving the
        // previously stored value.
        try {
            DESUtil desUtil = new DESUtil();
            String encryptAsDoNet = desUtil.EncryptAsDoNet(meModuleDataJson);
            sharedPreferences.edit().putString(ME_FRAGMENT_MODULE, encryptAsDoNet).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static MeModuleV5 getMeModule(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(ME_FRAGMENT_MODULE_SHARED_PREFERENCES, Context.MODE_PRIVATE);
        String meModule = null;
        try {
            DESUtil desUtil = new DESUtil();
            String decrypt = sharedPreferences.getString(ME_FRAGMENT_MODULE, "");
            meModule = desUtil.DecryptDoNet(decrypt);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If decryption failed, meModule is still null and Gson returns null for it; a parse error
        // also gives null.
        try {
            GsonUtils gson = new GsonUtils();
            MeModuleV5 meModuleV5 = gson.getGson().fromJson(meModule, MeModuleV5.class);

            if (meModuleV5 != null && meModuleV5.data != null && meModuleV5.data.moduleList != null) {
                int size = meModuleV5.data.moduleList.size();
            }

            return meModuleV5;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

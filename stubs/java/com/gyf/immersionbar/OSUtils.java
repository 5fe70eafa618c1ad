// Stand-in for the unserved library com.gyf.immersionbar (OSUtils): tells whether the device runs Huawei
// EMUI 3.1, read from the system property ro.build.version.emui.
package com.gyf.immersionbar;

public class OSUtils {

    public static boolean isEMUI3_1() {
        String version = systemProperty("ro.build.version.emui");
        return "EmotionUI_3.1".equals(version) || version.contains("EmotionUI 3.1");
    }

    private static String systemProperty(String key) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Object value = c.getMethod("get", String.class, String.class).invoke(null, key, "");
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }
}

package com.elreto.base.model;

/**
 * AppVersion/GetNewVersionV5 reply; code 990202 means a new version is available.
 */
public class VersionBean {
    public int code;
    public VersionData data;

    public static class VersionData {
        public String newVersion;
        public String upgradeContent;
        public int forced;
        public String downloadUrl;
    }
}

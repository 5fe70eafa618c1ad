package com.elreto.base.model.login;

/**
 * Reply of a file upload: the public URL of the stored file, or an error text in msg.
 */
public class UpLoadPicBean {
    public String msg;
    public UpLoadPicData data;

    public static class UpLoadPicData {
        public String Url;
    }
}

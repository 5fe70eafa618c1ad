/*
 * Response shape for a list of top-level categories: status, code and message fields, plus a data
 * list that starts empty rather than null when nothing replaces it.
 */
package com.elreto.ui.main.fragment.bean;

import java.util.ArrayList;

public class CateGoryFirstParentIdBean {

    public int status;
    public String msg;
    public int code;
    public String message;
    public ArrayList<FirstParentIdData> data = new ArrayList<>();

    public class FirstParentIdData {

        public String ClassID;
        public String IconPath;
        public String ImgPath;
        public String Name;
        public int HasChild;
        public int IsSuit;
        public String Summary;
    }
}

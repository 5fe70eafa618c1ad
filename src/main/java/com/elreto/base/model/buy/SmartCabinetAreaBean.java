/*
 * Gson-mapped response holding a list of locations, each with a name, code, coordinates kept as
 * strings, address, time and a private field.
 */
package com.elreto.base.model.buy;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SmartCabinetAreaBean {

    public int code;
    public String message;
    public String reason;
    public DataBean data;

    public class DataBean {
        public List<ListBean> list;
    }

    public class ListBean {
        public String name;              //自提位名称
        public String longtitude;       //所在经度
        public String edCode;           //自提位编号
        public String time;
        public String address;
        public String latitude;         //所在纬度
        /**
         * private is a Java keyword, so the JSON key is mapped onto privateX.
         */
        @SerializedName("private")
        public String privateX;
    }
}

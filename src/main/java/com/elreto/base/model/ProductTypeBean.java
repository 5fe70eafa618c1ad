/*
 * Envelope of code, reason and message around a list of entries with a name and a brandID; the
 * types hold data only.
 */
package com.elreto.base.model;

import java.util.List;

public class ProductTypeBean {

    public int code;
    public ProductTypeListData data;
    public String reason;
    public String message;

    public class ProductTypeListData{
        public List<ProductTypeData> list;
    }

    public class ProductTypeData{
        public String name;
        public String brandID;
    }


}

/*
 * Envelope of code, reason and message around child products, each with a canSell flag and custom
 * attributes; CustomAttributesList is static, so it can be built without an enclosing instance.
 */
package com.elreto.base.model;

import java.util.List;

public class ShopAttributesBean {

    public int code;
     public ShopAttributesData data;
    public String reason;
    public String message;
    public class ShopAttributesData{
        public List<ShopAttributesListData> list;
    }
    public class ShopAttributesListData{

        public String childProductID;
        public int canSell;
        public List<CustomAttributesList> customAttributesList;
    }
    public static class CustomAttributesList{

        public int sortNo;
        public String attributeValue;
        public String attributeID;
        public String attributeName;

    }
}

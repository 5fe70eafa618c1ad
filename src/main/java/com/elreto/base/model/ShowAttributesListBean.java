/*
 * Describes one product attribute and its values; isSame reports whether all listed values are
 * equal.
 */
package com.elreto.base.model;

import java.util.List;

public class ShowAttributesListBean {

    public int sortNo;

    public String attributeID;

    public String attributeName;

    public List<AttributesData> attributesDataList;


    public static class AttributesData {

        public int canSell;

        public String childProductID;

        public String attributeValue;

    }

    /**
     * Returns false for a null list or one with at most one entry. Otherwise every non-null entry
     * must have a non-null attributeValue equal to entry 0's. For example, "M", "M", null gives
     * true, and "M", "L" gives false.
     */
    public boolean isSame(){

        if (attributesDataList == null){
            return false;
        }

        int size = attributesDataList.size();

        boolean isSame = false;

        if (size > 1){
            isSame = true;
            // null entries are skipped; every other entry must match the first value
            for(int i = 1; i < attributesDataList.size(); i++){
                if (attributesDataList.get(i) != null && ((attributesDataList.get(0).attributeValue == null) || (attributesDataList.get(i).attributeValue  == null) || !attributesDataList.get(0).attributeValue.equals(attributesDataList.get(i).attributeValue))){
                    isSame = false;
                    break;
                }
            }
        }

        return isSame;
    }
}

package com.elreto.base.model.search;

import java.util.ArrayList;

/**
 * One filter condition with its checked values, sent as a JSON array in attributeStr or
 * PropertyStr of search/conditionresult2v5.
 */
public class SearchConditionListRequestBean {
    public String PropName;
    public int PropertyType;
    public ArrayList<String> Ids = new ArrayList<>();

    public SearchConditionListRequestBean(String PropName, int PropertyType) {
        this.PropName = PropName;
        this.PropertyType = PropertyType;
    }
}

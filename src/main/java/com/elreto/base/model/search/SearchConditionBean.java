/*
 * Holds the search filter options and the choices made on them. data starts as a new
 * SearchConditionData with empty price range and condition lists, so a new bean can be read before
 * any reply fills it. getCondtionListForJson collects the checked values into request entries, and
 * setRestData clears every flag again. The class and all its nested types are Serializable, so the
 * whole filter state can move as one object.
 */
package com.elreto.base.model.search;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * search/conditionlist reply: hot keywords, price ranges and filter conditions. The isChecked
 * flags are the user's choices, kept on the client.
 */
public class SearchConditionBean implements Serializable {
    public SearchConditionData data = new SearchConditionData();

    public SearchConditionBean() {
    }

    public static class SearchConditionData implements Serializable {
        /**
         * Not initialised, so it is null until a reply sets it, unlike the two lists below.
         */
        public String[] keywords;
        public List<PriceRange> priceRanges = new ArrayList<>();
        public List<Condition> condtionlist = new ArrayList<>();
    }

    public static class PriceRange implements Serializable {
        public String PriceMin;
        public String PriceMax;
        public boolean isChecked;

        /**
         * "min - max", or "min+" when the range has no upper bound.
         */
        public String getPriceString() {
            // TextUtils.isEmpty treats null and empty alike. For example, min 100 with max null
            // gives "100+", and min 100 with max 200 gives "100 - 200".
            if (TextUtils.isEmpty(PriceMax)) {
                return PriceMin + "+";
            }
            return PriceMin + " - " + PriceMax;
        }
    }

    public static class Condition implements Serializable {
        public String PropName;
        public int PropertyType;
        public List<ConditionValue> DetailList;
        /**
         * getCondtionListForJson never reads this flag; it looks only at the flags of the values.
         */
        public boolean isChecked;
    }

    public static class ConditionValue implements Serializable {
        public String Id;
        public String Value;
        public boolean isChecked;
    }

    /**
     * One entry per condition that has at least one checked value, carrying the checked ids.
     */
    public ArrayList<SearchConditionListRequestBean> getCondtionListForJson() {
        // A fresh list on each call, so callers get an empty list rather than null when there is
        // no data.
        ArrayList<SearchConditionListRequestBean> list = new ArrayList<>();
        if (data == null || data.condtionlist == null) {
            return list;
        }
        for (int i = 0; i < data.condtionlist.size(); i++) {
            Condition condition = data.condtionlist.get(i);
            if (condition == null || condition.DetailList == null) {
                continue;
            }
            // Built before any value is checked and kept only if it gets an id. For example,
            // values red (checked) and blue (unchecked) yield one entry whose Ids hold only red's
            // Id.
            SearchConditionListRequestBean bean = new SearchConditionListRequestBean(condition.PropName, condition.PropertyType);
            for (int j = 0; j < condition.DetailList.size(); j++) {
                ConditionValue value = condition.DetailList.get(j);
                if (value != null && value.isChecked) {
                    // Ids follow the order of DetailList.
                    bean.Ids.add(value.Id);
                }
            }
            if (bean.Ids.size() > 0) {
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * Unchecks every price range, condition and value.
     */
    public void setRestData() {
        // Null data and null lists are skipped, but every entry inside the lists must be non-null,
        // because each one is dereferenced directly.
        if (data == null) {
            return;
        }
        if (data.priceRanges != null) {
            for (int i = 0; i < data.priceRanges.size(); i++) {
                data.priceRanges.get(i).isChecked = false;
            }
        }
        if (data.condtionlist != null) {
            for (int i = 0; i < data.condtionlist.size(); i++) {
                Condition condition = data.condtionlist.get(i);
                condition.isChecked = false;
                if (condition.DetailList != null) {
                    for (int j = 0; j < condition.DetailList.size(); j++) {
                        condition.DetailList.get(j).isChecked = false;
                    }
                }
            }
        }
    }
}

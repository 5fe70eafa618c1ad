/*
 * Holds one product's image URL, its child variants and its property tree, and works out which
 * value in each property group the chosen child variant carries. The constructor settles
 * pOSChildProductId and then fills selectPropertyArr from it. setSelectPropertyArr can be called
 * again with another id to redo that mapping. getPTvValue and getPValue only read
 * selectPropertyArr, so their text follows whichever id was mapped last.
 */
package com.elreto.base.util;

import android.text.TextUtils;

import com.elreto.base.model.product.ProductChildBean;
import com.elreto.base.model.product.PropertyBean;

public class CarCommodityPropertyUtils {
    public String ImageUrl;
    public ProductChildBean childBean;
    public String pOSChildProductId;
    /**
     * Quantity that getPTvValue appends to its text; it starts at 1.
     */
    public int buyNum = 1;
    /**
     * Holds one slot per baseProperty group, in the same order; a slot stays null when the chosen
     * child lists no value from that group.
     */
    public PropertyBean.ChildsBean[] selectPropertyArr;
    public PropertyBean propertyBean;

    public CarCommodityPropertyUtils(String ImageUrl,ProductChildBean childBean,PropertyBean ProductPropertyBean,String posChildProductId) {
        this.ImageUrl=ImageUrl;
        this.childBean=childBean;
        this.propertyBean=ProductPropertyBean;
        // With a non-empty id, pOSChildProductId is set only when a child carries that exact id,
        // and it stays null otherwise; an empty id falls back to the first child's id, if any.
        if(!TextUtils.isEmpty(posChildProductId)&&childBean!=null&&childBean.data!=null&&childBean.data.size()>0){
            for (int i = 0; i < childBean.data.size(); i++) {
                if(TextUtils.equals(posChildProductId,childBean.data.get(i).POSChildProductId)){
                    this.pOSChildProductId=childBean.data.get(i).POSChildProductId;
                    break;
                }
            }
        }else if(childBean!=null&&childBean.data!=null&&childBean.data.size()>0){
            this.pOSChildProductId=childBean.data.get(0).POSChildProductId;
        }
        // Runs after pOSChildProductId is settled, so the array matches the resolved child; when
        // no child matched the id, every slot stays null.
        setSelectPropertyArr();
    }

    /**
     * 根据商品子Id 获取选中的商品属性
     */
    public void setSelectPropertyArr() {
        setSelectPropertyArr(pOSChildProductId);

    }

    /**
     * 根据商品子Id 获取选中的商品属性
     */
    public void setSelectPropertyArr(String posChildProductId) {
        // The array is sized before the search so that every group index j in the loop below is in
        // range; with no groups it is empty.
        if (propertyBean != null && propertyBean.data != null && propertyBean.data.baseProperty.size() > 0) {
            selectPropertyArr = new PropertyBean.ChildsBean[propertyBean.data.baseProperty.size()];
        } else {
            selectPropertyArr = new PropertyBean.ChildsBean[0];
        }
        if (childBean != null && childBean.data != null&&childBean.data.size()>0) {

                for (int i = 0; i < childBean.data.size(); i++) {
                    if (TextUtils.equals(posChildProductId, childBean.data.get(i).POSChildProductId)) {
                        if (propertyBean!= null && propertyBean.data != null) {
                            for (int j = 0; j < propertyBean.data.baseProperty.size(); j++) {
                                for (int k = 0; k < propertyBean.data.baseProperty.get(j).childs.size(); k++) {
                                    for (int l = 0; l < childBean.data.get(i).SalesPropertys.size(); l++) {
                                        if (TextUtils.equals(propertyBean.data.baseProperty.get(j).childs.get(k).id, childBean.data.get(i).SalesPropertys.get(l).PropertyDetailId)) {
                                            // Each value id of the child is compared against every
                                            // value of group j, so if the child lists two values
                                            // from one group, the later match wins.
                                            selectPropertyArr[j] = propertyBean.data.baseProperty.get(j).childs.get(k);
                                        }
                                    }

                                }
                            }
                        }
                    }
                }

        }

    }

    /**
     * Joins the selected values with ", " after a leading space and then adds the quantity. For
     * example, values Red and XL with buyNum 2 give " Red, XL,x 2", and no selections give "x2".
     * An empty value is rewritten to a single space inside the shared array, so getPValue sees
     * that space too.
     */
    public String getPTvValue() {
        String str = "";
        if (selectPropertyArr != null) {
            for (int i = 0; i < selectPropertyArr.length; i++) {
                if (selectPropertyArr[i] != null) {
                    if (TextUtils.isEmpty(selectPropertyArr[i].value)) {
                        selectPropertyArr[i].value = " ";
                    }
                    if ("".equals(str)) {
                        str = " " + selectPropertyArr[i].value;
                    } else {
                        str = str + ", " + selectPropertyArr[i].value;
                    }
                }
            }
        }
        // The two literals differ, so the quantity suffix is appended on every call.
        if(!TextUtils.equals("641","766")){
            if (TextUtils.isEmpty(str)) {
                str = "x" + buyNum;
            } else {
                str = str + ",x " + buyNum;
            }
        }

        return str;
    }
    /**
     * Walks the array the same way as getPTvValue but adds no leading space and no quantity, and
     * puts a comma plus two spaces between values. Red and XL give "Red,  XL", and no selections
     * give an empty string.
     */
    public String getPValue() {
        String str = "";
        if (selectPropertyArr != null) {
            for (int i = 0; i < selectPropertyArr.length; i++) {
                if (selectPropertyArr[i] != null) {
                    if (TextUtils.isEmpty(selectPropertyArr[i].value)) {
                        selectPropertyArr[i].value = " ";
                    }
                    if ("".equals(str)) {
                        str =  selectPropertyArr[i].value;
                    } else {
                        str = str + ",  " + selectPropertyArr[i].value;
                    }
                }
            }
        }
        return  str;
    }
}

/*
 * Tracks which option in each product property group belongs to the chosen child product, and
 * turns those options into display text. The constructor stores the beans, takes the first child's
 * POS child ID as the default and fills selectPropertyArr from it. Calling
 * setSelectPropertyArr(String) later rebuilds the array for another child. getPValue and
 * getPTvValue only read that array, so they show whichever child was matched most recently.
 */
package com.elreto.base.util;

import android.text.TextUtils;

import com.elreto.base.model.product.ProductChildBean;
import com.elreto.base.model.product.ProductDetailBean;
import com.elreto.base.model.product.PropertyBean;

public class ProductDetailPropertyUtils {
  //商品详情
  public ProductDetailBean productDetailBean;
  //默认属性
  public PropertyBean.ChildsBean[] selectPropertyArr;
  //商品子属性
  public ProductChildBean childBean;
  //商品属性bean
  public PropertyBean propertyBean;
  //商品 POS子属性ID
  public String pOSChildProductId;
  //访问的商品子属性ID
  public String childId;
  //购买数量
  public int buyNum = 1;
  //是否需要选择详情
  public int is_Selected = 0;//0 = false , 1 = true

  public ProductDetailPropertyUtils(ProductDetailBean productDetailBean, ProductChildBean childBean, PropertyBean propertyBean,int is_Selected,String childId) {
    this.productDetailBean = productDetailBean;
    this.childBean = childBean;
    this.propertyBean = propertyBean;
    this.is_Selected = is_Selected;
    this.childId = childId;
    // The default selection is the first entry of childBean.data, so that list must be non-null
    // and non-empty when this object is built.
    pOSChildProductId = childBean.data.get(0).POSChildProductId;
    setSelectPropertyArr();
  }

  public void setSelectPropertyArr(){
    setSelectPropertyArr(pOSChildProductId);
  }

  /**
   * Rebuilds the array with one slot per base property group. For the child whose
   * POSChildProductId equals the argument, slot j gets the option of group j whose id equals one
   * of that child's PropertyDetailIds. Example: groups Color [Red id 1, Blue id 2] and Size [S id
   * 5, M id 6], with a child holding detail IDs 2 and 6, give [Blue, M]. A group with no match
   * keeps a null slot, and if several options in a group match, the last one checked wins.
   */
  public void setSelectPropertyArr(String pOSChildProductId) {
    //设置创建默认
    if (propertyBean != null && propertyBean.data != null && propertyBean.data.baseProperty.size() > 0) {
      // A new array is made on every call, so no option chosen for an earlier child survives the
      // switch.
      selectPropertyArr = new PropertyBean.ChildsBean[propertyBean.data.baseProperty.size()];
    } else {
      selectPropertyArr = new PropertyBean.ChildsBean[0];
    }

    if (childBean != null && childBean.data != null && childBean.data.size() > 0) {
      for (int i = 0; i < childBean.data.size(); i++) {
        if (TextUtils.equals(pOSChildProductId, childBean.data.get(i).POSChildProductId)) {
          if (propertyBean != null && propertyBean.data != null) {
            for (int j = 0; j < propertyBean.data.baseProperty.size(); j++) {
              for (int k = 0; k < propertyBean.data.baseProperty.get(j).childs.size(); k++) {

                for (int l = 0; l < childBean.data.get(i).SalesPropertys.size(); l++) {
                  if (TextUtils.equals(propertyBean.data.baseProperty.get(j).childs.get(k).id, childBean.data.get(i).SalesPropertys.get(l).PropertyDetailId)) {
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
   * Joins the values of the non-null slots with " | ", so [Blue, M] gives "Blue | M". A null value
   * is first replaced by an empty string inside the option bean itself.
   */
  public String getPTvValue() {
    String content = "";
    if (selectPropertyArr != null) {
      for (int i = 0; i < selectPropertyArr.length; i++) {
        if (selectPropertyArr[i] == null) {
          continue;
        }
        if (TextUtils.isEmpty(selectPropertyArr[i].value)) {
          selectPropertyArr[i].value = "";
        }
        if ("".equals(content)) {
          content += selectPropertyArr[i].value;
        } else {
          content += " | " + selectPropertyArr[i].value;
        }
      }
    }

    if (!(TextUtils.equals("641", "766") || TextUtils.equals("766", "766"))) {
      if (TextUtils.isEmpty(content)) {
        content = "x" + buyNum;
      } else {
        content = content + " | x " + buyNum;
      }
    }

    return content;
  }

  /**
   * Performs the same join as getPTvValue but with " |  " (two spaces after the bar), giving "Blue
   * |  M", and it never adds the buy count.
   */
  public String getPValue() {
    String value = "";
    if (selectPropertyArr != null) {
      for (int i = 0; i < selectPropertyArr.length; i++) {
        if (selectPropertyArr[i] == null) {
          continue;
        }
        if (TextUtils.isEmpty(selectPropertyArr[i].value)) {
          selectPropertyArr[i].value = "";
        }
        if ("".equals(value)) {
          value += selectPropertyArr[i].value;
        } else {
          value += " |  " + selectPropertyArr[i].value;
        }
      }
    }
    return value;
  }


}

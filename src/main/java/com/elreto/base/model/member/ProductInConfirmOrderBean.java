/*
 * Holds one product item of the confirm-order response, copied by ProductForOrder.
 * posChildProductId becomes its productId, salesPropertys its propertyString and productNo its
 * confirmOroductNo.
 */
package com.elreto.base.model.member;

import java.util.List;

public class ProductInConfirmOrderBean {
    public String imgPath;
    public String productName;
    public String grayPrice;
    public String quantity;
    public String posChildProductId;
    public String eshopProductId;
    public String productNo;
    public String showPrice;
    public String salesPropertys;
    public String category;
    public String title;
    public String mode;

    public String reason;

    public List<RemovalServiceBean> removalServices;

}

package com.elreto.base.model.cart;

import java.util.List;

/**
 * The legacy "buy now" cart. No caller reads its own fields, only its item rows.
 */
public class ShopCartBean {
    public static class ShopCartItems {
        public String ProductName;
        public String Quantity;
        public String PriceStr;
        public String ImgPath;
        public String detail;
        public List<SalesProperty> SalesPropertys;
        public boolean isCoupon;
        public boolean hasCoupon;
        public String PackageName;
        public String SavingMoney;
        public String Information;
        public String LackQuantity;
        public String DecreaseNumber;
    }

    public static class SalesProperty {
        public String PropertyName;
        public String Value;
    }
}

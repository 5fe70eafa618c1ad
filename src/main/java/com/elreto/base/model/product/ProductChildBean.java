/*
 * Holds a response listing a product's child variants, each with its number, prices, stock
 * figures, sellable flag and the sales properties that identify it. Each price appears twice, once
 * as a plain number in a string and once as a formatted display string. Most stock figures are
 * strings, while IsSell and Inventory are ints.
 */
package com.elreto.base.model.product;

import java.io.Serializable;
import java.util.List;

public class ProductChildBean implements Serializable {

    /**
     * status : 0
     * msg :
     * data : [{"POSChildProductId":"516","ProductNo":"232069100016","Price":"60","Inventory_BuyQuantity":"0","Inventory_CanBuy":"0","Inventory_TotalQuantity":"0","Inventory_CannotBuyErrMsg":"缺货","IsSell":0,"SalesPrice":"55","Inventory":0,"PriceStr":"S$60.00","SalesPriceStr":"S$55.00"},{"POSChildProductId":"517","ProductNo":"232069200015","Price":"60","Inventory_BuyQuantity":"1","Inventory_CanBuy":"200","Inventory_TotalQuantity":"200","Inventory_CannotBuyErrMsg":"","IsSell":1,"SalesPrice":"55","Inventory":200,"PriceStr":"S$60.00","SalesPriceStr":"S$55.00"}]
     */

    public String status;
    public String msg;
    public List<ProductChildBean.ProductChildData> data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<ProductChildBean.ProductChildData> getData() {
        return data;
    }

    public void setData(List<ProductChildBean.ProductChildData> data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so constructing one needs an enclosing ProductChildBean. In the
     * sample, the out-of-stock variant has IsSell 0, Inventory 0 and a non-empty
     * Inventory_CannotBuyErrMsg, while the sellable one has IsSell 1 and Inventory 200.
     */
    public class ProductChildData implements Serializable {
        /**
         * POSChildProductId : 516
         * ProductNo : 232069100016
         * Price : 60
         * Inventory_BuyQuantity : 0
         * Inventory_CanBuy : 0
         * Inventory_TotalQuantity : 0
         * Inventory_CannotBuyErrMsg : 缺货
         * IsSell : 0
         * SalesPrice : 55
         * Inventory : 0
         * PriceStr : S$60.00
         * SalesPriceStr : S$55.00
         */

        public String POSChildProductId;
        public String ProductNo;
        public String Price;
        public String Inventory_BuyQuantity;
        public String Inventory_CanBuy;
        public String Inventory_TotalQuantity;
        public String Inventory_CannotBuyErrMsg;
        public int IsSell;
        public String SalesPrice;
        public int Inventory;
        public String PriceStr;
        public String SalesPriceStr;
        /**
         * Each entry pairs a PropertyId with a PropertyDetailId; this list does not appear in the
         * sample payload above, so it stays null when a response omits it.
         */
        public List<ProductChildBean.SalesProperty> SalesPropertys;
    }

    public class SalesProperty implements Serializable {
        public String PropertyId;
        public String PropertyDetailId;
    }

}

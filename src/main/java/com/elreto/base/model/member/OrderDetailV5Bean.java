/*
 * Holds an order-detail response in which the products sit inside subOrderList rather than in
 * promotion groups. The three money getters turn an empty or literal "null" amount into "0".
 * getContactName builds the display name from contactName and salutation according to the app's
 * language. Unlike the V7 bean, none of these classes implement Serializable.
 */
package com.elreto.base.model.member;

import android.content.Context;
import android.text.TextUtils;

import com.elreto.base.util.AppAreaUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;

import java.util.ArrayList;

public class OrderDetailV5Bean {
    public int code;
    public String message;
    public String reason;

    public OrderDetailData data;

    /**
     * Non-static inner class, so each instance holds a reference to its enclosing
     * OrderDetailV5Bean.
     */
    public class OrderDetailData {
        public String orderId;
        public String orderNo;
        public String orderCreateDate;
        public String deliveryDate;
        public String orderStatus;
        public String orderIntegral;
        public String orderFrom;
        public String useIntegral;
        public String couponNumber;
        public String paymentName;

        /**
         * These amounts are private and read only through the getters below.
         */
        private String moneyOrder;
        private String moneyProducts;
        private String moneyFreightTotal;

        /**
         * Both "" and the four-letter text "null" give "0": "null" becomes "0", while "12.50" is
         * returned as is.
         */
        public String getMoneyProducts(){
            if (TextUtils.isEmpty(moneyProducts)|| TextUtils.equals("null",moneyProducts)){
                return "0";
            }
            return moneyProducts;
        }

        /**
         * Same rule for the freight total.
         */
        public String getMoneyFreightTotal(){
            if (TextUtils.isEmpty(moneyFreightTotal)|| TextUtils.equals("null",moneyFreightTotal)){
                return "0";
            }
            return moneyFreightTotal;
        }

        /**
         * Same rule for the order total.
         */
        public String getMoneyOrder() {
            if (TextUtils.isEmpty(moneyOrder) || TextUtils.equals("null",moneyOrder)){
                return "0";
            }
            return moneyOrder;
        }
        public String moneyIntegral;
        public String moneyCoupon;
        public String moneyTax;
        public String moneySurcharge;

        public String contactName;
        public String salutation;

        /**
         * Same formatting as the V7 getContactName, but built on contactName, with the Context
         * passed to the language lookup. A null salutation gives no prefix.
         */
        public String getContactName(Context context) {
            String prefix = "" ;
            switch (salutation == null ? "" : salutation){
                case "1":
                    // This lookup takes the Context as an argument, while the V7 bean calls the
                    // single-argument form.
                    prefix = LanguageDaoUtils.getStrByFlag(context, "Mr");
                    break;
                case "2":
                    prefix = LanguageDaoUtils.getStrByFlag(context, "Ms");
                    break;
                case "3":
                    prefix = LanguageDaoUtils.getStrByFlag(context, "Mrs");
                    break;
            }

            if (TextUtils.isEmpty(prefix)){
                return contactName;

            }

            String language = new AppAreaUtils().getLanguage(context);
            // With prefix "Ms" and contactName "Alex", "en" gives "Ms Alex" and any other language
            // gives "Alex(Ms)".
            switch (language){
                case "en":
                    return prefix+" "+contactName;
                default:
                    return contactName+"("+prefix+")";

            }

        }
        public String contactPhone;

        public String shopPickupShopAddress;
        public String shopPickupShopName;
        public String shopPickupShopPhone;
        public String shopPickupBusinessHours;

        public String smartPickupShopAddress;
        public String smartPickupShopName;
        public String smartPickupBusinessHours;

        public String selfTakeAddress;
        public String selfTakeName;
        public String selfTakePhone;
        public String selfTakeBusinessHours;
        public String selfTakeDesc;

        public String receiveAddress;
        public String shippingName;
        public int shopPingType;
        public int isDeliver;
        public String receiptImage;

        public String remark;
        public String paymentTime;

        public int canPay;
        public int cancelOrder;
        public int uploadReceipt;
        public int deliveryNoteCount;

        public String countdownStr;

        /**
         * Each SubOrder carries its own number, freight and surcharge together with the
         * ProductInOrder lines that belong to it.
         */
        public ArrayList<SubOrder> subOrderList;
    }
}

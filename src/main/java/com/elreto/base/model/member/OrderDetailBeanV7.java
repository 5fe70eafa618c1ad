/*
 * Holds the order-detail response: a code, message and reason around one OrderDetailData, whose
 * lists carry promotion groups, products outside any promotion, delivery notes and payment
 * records. The money getters turn an empty amount into "0". getContactName adds a localized
 * salutation to the receiver name, and getOneProductId picks a single product id from the two
 * product lists. Every class here implements Serializable so the whole tree can be serialized as
 * one object, and the non-static inner classes serialize together with their enclosing bean.
 */
package com.elreto.base.model.member;

import android.content.Context;
import android.text.TextUtils;

import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.AppAreaUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;

import java.io.Serializable;
import java.util.List;

public class OrderDetailBeanV7 implements Serializable {
    public int code;
    public String message;
    public Object reason;
    public OrderDetailData data;

    /**
     * As a non-static inner class, each OrderDetailData keeps a hidden reference to its
     * OrderDetailBeanV7 and cannot be created without one.
     */
    public class OrderDetailData implements Serializable{
        public int cancelOrder;
        public String useCredits;
        /**
         * moneyProducts, moneyOrder and sendPrice are private and are read only through getters
         * that default them to "0".
         */
        private String moneyProducts;
        public String orderIntegral;
        public String moneyIntegral;
        public String payTime;
        /**
         * Products bought outside any promotion; getOneProductId falls back to this list when the
         * promotion groups give no id.
         */
        public List<ProductDetailsBean> noActivityDetails;
        public String taxPrice;
        public String receiptImage;
        public int orderStatus;
        public String moneyCoupon;
        public int uploadReceipt;
        public int canPay;
        public String orderNo;
        public int hasBuyAgain;
        public String orderFrom;
        public String selfTakeDesc;
        public String surcharge;
        public String paymentContent;
        public int deliveryNoteCount;
        /**
         * Each group holds its own promotionProductDetails list, and getOneProductId searches
         * these groups first.
         */
        public List<PromotionDetailsBean> promotionDetails;
        public String createDate;
        public String paymentTypeMessage;
        public String businessHours;
        public String shippingName;
        public List<PayListBean> payList;
        public String payNo;
        public String detailAddress;
        public String coupon;
        public String receiverPhone;
        public int payStatus;
        public String businessPhone;
        public String businessAddress;
        public List<DeliveryNoteDetailsBean> deliveryNoteDetails;
        public String paymentName;
        public String thriftTotalPrice;
        public String receiverName;
        public String promotionAmount;
        public String countdownStr;
        public int shippingType;
        private String moneyOrder;
        public String remark;
        public String orderId;
        public String payStatusName;
        public int promotionConsumptionIntegral;
        public String promotionFullAmount;
        public Object deliveredState;
        public String warehouseName;
        public String unpaidAmount;
        public int promotionPresentIntegral;
        public String deliveryTime;
        private String sendPrice;
        public String salutation;


        public List<PayListBean> getPayList() {
            return payList;
        }

        public void setPayList(List<PayListBean> payList) {
            this.payList = payList;
        }

        /**
         * Returns moneyProducts, or "0" when ABLEStaticUtils.valueIsEmpty(false, moneyProducts)
         * reports it empty, so a blank amount still reads as a number.
         */
        public String getMoneyProducts(){
            if (ABLEStaticUtils.valueIsEmpty(false, moneyProducts)){
                return "0";
            }
            return moneyProducts;
        }

        /**
         * The freight total is read from the private sendPrice field, with the same "0" default as
         * getMoneyProducts.
         */
        public String getMoneyFreightTotal(){
            if (ABLEStaticUtils.valueIsEmpty(false, sendPrice)){
                return "0";
            }
            return sendPrice;
        }

        /**
         * Same "0" default for the order total held in moneyOrder.
         */
        public String getMoneyOrder() {
            if (ABLEStaticUtils.valueIsEmpty(false, moneyOrder)){
                return "0";
            }
            return moneyOrder;
        }

        /**
         * A null salutation is treated as an empty code. Codes "1", "2" and "3" map to the Mr, Ms
         * and Mrs texts. Any other code leaves the prefix empty.
         */
        public String getContactName(Context context) {
            String prefix = "" ;
            switch (salutation == null ? "" : salutation){
                case "1":
                    prefix = LanguageDaoUtils.getStrByFlag("Mr");
                    break;
                case "2":
                    prefix = LanguageDaoUtils.getStrByFlag("Ms");
                    break;
                case "3":
                    prefix = LanguageDaoUtils.getStrByFlag("Mrs");
                    break;
            }

            // The prefix is also empty when getStrByFlag returns an empty text for the flag, and
            // the bare receiverName is then returned.
            if (TextUtils.isEmpty(prefix)){
                return receiverName;

            }

            // For "en" the prefix comes first, so prefix "Mr" and name "Alex" give "Mr Alex"; any
            // other language appends the prefix in brackets, giving "Alex(Mr)".
            String language = new AppAreaUtils().getLanguage(context);
            switch (language){
                case "en":
                    return prefix+" "+receiverName;
                default:
                    return receiverName+"("+prefix+")";

            }
        }

        /**
         * Prefers the id of the first product in the first promotion group, then the first product
         * outside promotions, and only counts ids above zero. For example, with promotionDetails
         * empty and noActivityDetails[0].productId = 42, the first branch fails and the second
         * returns "42".
         */
        public String getOneProductId(){
            if (promotionDetails!=null&&promotionDetails.size()>0&&promotionDetails.get(0)!=null
                    &&promotionDetails.get(0).promotionProductDetails!=null&&promotionDetails.get(0).promotionProductDetails.size()>0
                    &&promotionDetails.get(0).promotionProductDetails.get(0)!=null&& promotionDetails.get(0).promotionProductDetails.get(0).productId>0){
                // Each null or empty link in the chain is checked before the id is read, so a
                // missing group or product falls through to the next branch without throwing.
                return promotionDetails.get(0).promotionProductDetails.get(0).productId+"";
            }else if (noActivityDetails!=null&&noActivityDetails.size()>0&&
                    noActivityDetails.get(0)!=null&& noActivityDetails.get(0).productId>0){
                return noActivityDetails.get(0).productId+"";
            }
            // Empty text when neither list yields a positive id, including when both lists are
            // null.
            return "";
        }

    }

    /**
     * When category equals "package" in any letter case, ProductForOrder copies quantity into its
     * packQuantity as text.
     */
    public class PromotionDetailsBean implements Serializable{
        public List<ProductDetailsBean> promotionProductDetails;
        public String category;
        public String title;
        public String fixedPrice;
        public String mode;
        public String discount;
        public int quantity;
        public int isSuit;
        public int isFixedPrice;
    }

    /**
     * productId is an int, so zero or a negative value counts as having no id in getOneProductId.
     */
    public class ProductDetailsBean implements Serializable{
        public String imgPath;
        public String productName;
        public String grayPrice;
        public String quantity;
        public String eshopProductId;
        public int productId;
        public String showPrice;
        public String productNo;
        public int gift;
        public int promotionId;
        public List<RemovalServiceBean> removalServices;
        public String propertyString;
    }

    /**
     * The static nested classes can be created without an outer bean, unlike the inner ones.
     */
    public static class DeliveryNoteDetailsBean implements Serializable{
        public List<ProductsBean> products;
        public String deliveryTime;
        public String status;
        public String courierNo;
        public String receiverName;
        public String receiverPhone;
        public String deliveryNoteNo;
        public String shipping;
        public String harvestAddress;
    }

    public static class ProductsBean implements Serializable{
        public String price;
        public List<PropertysBean> propertys;
        public String productName;
        public int quantity;
        public int deliveryquantity;
        public String productImg;
        public String totalPrice;
    }

    public static class PropertysBean implements Serializable{
        public String property;
        public String propertyValue;
    }

    /**
     * One payment record of the order, with its own payStatus and uploadReceipt flags next to the
     * order-level ones.
     */
    public class PayListBean implements Serializable{
        public String paymentIcon;
        public String paymentContent;
        public String paymentName;
        public String paymentTime;
        public String orderPayAmount;
        public int payStatus;
        public int payId;
        public int uploadReceipt;
        public String payStatusName;
        public String url;
    }
}

/*
 * Models a receipt detail: an envelope of code, reason and message around receipt data made of
 * basic receipt fields, product lines grouped into packages, payment entries and preferential
 * entries. Nearly every value is kept as text. The few helper methods turn that text into display
 * strings and fall back to defaults when it does not parse.
 */
package com.elreto.base.model;

import java.util.List;

public class ReceiptDetailBean {

    public int code;
    public ReceiptDetailData data;
    public String reason;
    public String message;

    public class ReceiptDetailData{

        public String currencyStr;
        public ReceiptBasicBean receiptBasic;
        public ProductInfoBean productInfo;
        public String remarks;
        /**
         * Joins every payment name with commas and no spaces, in list order: the names Cash and
         * Card give "Cash,Card"; a null or empty payList gives an empty string.
         */
        public String getPayMethodStr(){
            StringBuilder payName=new StringBuilder();
            if(payList!=null&&payList.size()>0) {
                for(int i=0;i<payList.size();i++){
                    if(i==0){
                        payName=new StringBuilder(payList.get(i).payName);
                    }else{
                        payName.append(",");
                        payName.append(payList.get(i).payName);
                    }
                }
            }
            return payName.toString();
        }
        public List<PayListBean> payList;

        public List<PreferentialBean> preferential;


    }

    public class ReceiptBasicBean{

        public String receiptId;
        public String receiptNo;
        public String receiptNo2;
        public String paymentStatusEnum;
        public String paymentStatusStr;
        public String transT;
        public String receiptMoney;
        public String sales;
        public String taxMoney;
        public String paidMoney;
        public String backMoney;
        public String currency;
        public String saleId;
        public String receiptStatusStr;
        public String createT;
    }

    public class ProductInfoBean{

        public List<ProductListBean> productList;
        public String productTotalMoney;
    }
    public class ProductListBean{

        public int sort;
        public String packageName;
        public String packageId;
        public String packagePrice;
        public String packageQuantity;
        public List<PListBean> pList;
    }

    public class PListBean{

        public String barcode;
        public int priceType;
        public String itemPrice;
        public String parentProductId;
        public int isGifts;
        public String productName;
        public String discount;
        public int isSuit;
        public String singlePrice;
        public String originalPrice;
        public String quantity;
        public int sort;
        public String productType;
        public String childProductId;
        public int isHandChange;
        public int isHandChangePrice;
        public String productImg;
        /**
         * quantity is parsed as a decimal and cut toward zero, so "2.0" and "2.9" both give "x2";
         * null or unparsable text is logged and gives "x0".
         */
        public String getQuantityStr(){
            int num;
            try {
                num=(int)Double.parseDouble(quantity);
            } catch (Exception e) {
                e.printStackTrace();
                num=0;
            }
            return "x"+num;
        }
        /**
         * Returns the original discount text with a percent sign, so "15" gives "15%"; a value
         * equal to zero such as "0.00", or null or unparsable text, gives an empty string.
         */
        public String getDisStr(){
            double dis;
            try {
                dis=Double.parseDouble(discount);
            } catch (Exception e) {
                e.printStackTrace();
                dis=0;
            }
            if(dis==0){
                return "";
            }else{
                return discount+"%";
            }
        }

    }

    public class PayListBean{

        public String payIcon;
        public String payTypeEnum;
        public String payName;
        public String payCard;
        public String payMoney;
    }

    public class PreferentialBean{

        public String barcode;
        public String type;
        public String couponMoney;
    }
}

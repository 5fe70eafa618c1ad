/*
 * Models the order-confirmation response: a code, message and reason around a ComfirmOrderData
 * that holds money totals as display strings, coupon and points status, and an OrderProductList
 * grouping items into promotion groups, non-promotion items and invalid items. Promotion groups
 * hold ProductItem entries, which carry their own gift and removal-service lists, while
 * notSelfProductList is kept apart from the groups. A static JSON sample of a success response is
 * kept in demo_str.
 */
package com.elreto.base.model.member;

import com.elreto.base.util.ABLEStaticUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ComfirmOrderBeanV2 implements Serializable {

	/**
	 * code is a String here, whereas OrderComment and MemberInfoBeanV6 use an int for the same
	 * key.
	 */
	public String code;
	public String message;
	public ComfirmOrderData data;
	public String reason;

	/**
	 * Non-static inner class, as are most nested types here, so each instance is tied to an
	 * enclosing ComfirmOrderBeanV2.
	 */
	public class ComfirmOrderData implements Serializable {
		public String fullOffer;
		public String totalDiscount;
		public ArrayList<ConfirmOrderCoupon> couponList;
		public String moneyCoupon;
		/**
		 * Private so reads go through getMoneyFreightTotal, which puts "0" in place of an empty
		 * value.
		 */
		private String moneyFreightTotal;
		public String moneyIntegral;

		public String integralUseQuantity;
		public int integralStatus;
		public String moneyProducts;
		public String moneyTax;
		public String moneyOrder;
		public OrderProductList productList;
		public List<NotSelfProductListBean> notSelfProductList;
		public String moneySurcharge;
		public int couponStatus;
		public String couponUnavailable;
		public String integralUnavailable;
		public String moneyProductsStr;
		public int isPickup;
		public int integralErrorStatus;
		public String integralMsg;
		public String integralToMoneyMsg;
		public int availableIntegral;



		/**
		 * Returns "0" whenever ABLEStaticUtils.valueIsEmpty(false, ...) reports the stored value
		 * empty; otherwise the stored text is passed through as is.
		 */
		public String getMoneyFreightTotal() {
			if (ABLEStaticUtils.valueIsEmpty(false,moneyFreightTotal)) return "0";
			return moneyFreightTotal;
		}

		/**
		 * Returns fullOffer as stored, with no formatting or empty check.
		 */
		public String getUIFullOfferStr(){
			return fullOffer;
		}
	}

	/**
	 * Splits the confirmed items into invalidList, promotionsSalesList and unPromotionSalesList;
	 * item-level freight and surcharge are kept as display strings.
	 */
	public class OrderProductList implements Serializable {
		public ArrayList<ProductInConfirmOrderBean> invalidList;
		public String moneyItemSurcharge;
		public String moneyItemFreight;
		public ArrayList<PromotionsSales> promotionsSalesList;
		public ArrayList<ProductInConfirmOrderBean> unPromotionSalesList;
	}

	/**
	 * One product line inside a promotion group; prices and quantity are strings, and
	 * selectedGiftList and removalServices hold lists attached to this line.
	 */
	public class ProductItem implements Serializable {
		public String grayPrice;
		public String quantity;
		public String imgPath;
		public String eshopProductId;
		public String showPrice;
		public String productNo;
		public String posChildProductId;
		public String productName;
		public String salesPropertys;
		public ArrayList<ProductInConfirmOrderBean> selectedGiftList;
		public List<RemovalServiceBean> removalServices;
	}

	/**
	 * Describes one promotion group by its title, category, mode and price terms, with
	 * exchangeList and productItem holding its products.
	 */
	public class PromotionsSales implements Serializable {
		public String title;
		public String category;
		public String mode;
		public int isFixedPrice;
		public String fixedPrice;
		public String discount;
		public String packQuantity;

		public ArrayList<ProductInConfirmOrderBean> exchangeList;
		public ArrayList<ProductItem> productItem;

		@Override
		public String toString() {
			return "PromotionsSales{" +
					"title='" + title + '\'' +
					", category='" + category + '\'' +
					", mode='" + mode + '\'' +
					", isFixedPrice=" + isFixedPrice +
					", fixedPrice='" + fixedPrice + '\'' +
					", discount='" + discount + '\'' +
					", packQuantity='" + packQuantity + '\'' +
					'}';
		}
	}

	/**
	 * A coupon shown at confirmation; canUse is an int, while amounts such as theMoney and
	 * targetAmount and both dates are strings.
	 */
	public class ConfirmOrderCoupon implements Serializable{

		public String endDate;
		public String title;
		public String remark;
		public String preferentialType;
		public String stateTips;
		public int    canUse;
		public String twoCode;
		public String id;
		public String oneCode;
		public String version;
		public String applicableProductType;
		public String startDate;
		public String imageUrl;
		public String message;
		public String theMoney;
		public String targetAmount;
		public String barcode;

	}

	/**
	 * Static nested class, unlike the others here, so it can be created without an outer
	 * ComfirmOrderBeanV2; its two product IDs are ints, while ProductItem keeps them as strings.
	 */
	public static class NotSelfProductListBean implements Serializable {
		/**
		 * productNo : 790220.222
		 * posChildProductId : 2277571
		 * quantity : 1
		 * productName : 小王子
		 * eshopProductId : 2269082
		 * showPrice : 99.00
		 * salesPropertys :
		 */

		public String productNo;
		public int posChildProductId;
		public String productName;
		public String grayPrice;
		public int eshopProductId;
		public String showPrice;
		public String salesPropertys;
		public String imgPath;
	}

	/**
	 * Sample success response as a JSON string literal. Amounts are preformatted with currency,
	 * for example moneyOrder "EUR 22,203.02", productList nests promotionsSalesList, salesList and
	 * an empty invalidList, and reason is null.
	 */
	public static final String demo_str = "{\n" +
			"    \"code\":0,\n" +
			"    \"message\":\"操作成功\",\n" +
			"    \"data\":{\n" +
			"        \"moneyCoupon\":\"\",\n" +
			"        \"moneyIntegral\":\"\",\n" +
			"        \"integralUnavailable\":\"\",\n" +
			"        \"integralUseQuantity\":0,\n" +
			"        \"integralStatus\":0,\n" +
			"        \"moneyProducts\":\"22203.02\",\n" +
			"        \"moneyTax\":\"\",\n" +
			"        \"moneyOrder\":\"EUR 22,203.02\",\n" +
			"        \"moneyFreightTotal\":\"+ EUR 0.01\",\n" +
			"        \"productList\":{\n" +
			"            \"promotionsSalesList\":[\n" +
			"                {\n" +
			"                    \"title\":\"滿2件可換購商品\",\n" +
			"                    \"promotionId\":41,\n" +
			"                    \"category\":\"Single\",\n" +
			"                    \"products\":[\n" +
			"                        {\n" +
			"                            \"eshopProductId\":39773,\n" +
			"                            \"posChildProductId\":30354,\n" +
			"                            \"quantity\":1,\n" +
			"                            \"productName\":\"iphone5s\",\n" +
			"                            \"salesPropertys\":\"網絡類型:移動4G；手機顏色:；色板:\",\n" +
			"                            \"showPrice\":\"EUR 0.02\",\n" +
			"                            \"imgPath\":\"https://file02.shop.example/upload/F8653A49CD7CAE9B/201606/4804587917484712020.jpg\"\n" +
			"                        },\n" +
			"                        {\n" +
			"                            \"eshopProductId\":39774,\n" +
			"                            \"posChildProductId\":30355,\n" +
			"                            \"quantity\":1,\n" +
			"                            \"productName\":\"iphone7s\",\n" +
			"                            \"salesPropertys\":\"網絡類型:移動4G；手機顏色:紅色；色板:紅色\",\n" +
			"                            \"showPrice\":\"EUR 3.00\",\n" +
			"                            \"imgPath\":null\n" +
			"                        }\n" +
			"                    ],\n" +
			"                    \"selectedList\":[\n" +
			"                        {\n" +
			"                            \"eshopProductId\":48904,\n" +
			"                            \"posChildProductId\":42304,\n" +
			"                            \"productName\":\"iphone6\",\n" +
			"                            \"quantity\":2,\n" +
			"                            \"salesPropertys\":\"紅色,紅色,全網通4G\",\n" +
			"                            \"showPrice\":\"2200\",\n" +
			"                            \"imgPath\":\"https://tfile02.shop.example/upload/F8653A49CD7CAE9B/201812/5683024516477144291.jpg\"\n" +
			"                        }\n" +
			"                    ]\n" +
			"                }\n" +
			"            ],\n" +
			"            \"salesList\":[\n" +
			"                {\n" +
			"                    \"productItem\":[\n" +
			"                        {\n" +
			"                            \"quantity\":1,\n" +
			"                            \"imgPath\":null,\n" +
			"                            \"eshopProductId\":39774,\n" +
			"                            \"showPrice\":\"EUR 20,000.00\",\n" +
			"                            \"posChildProductId\":37664,\n" +
			"                            \"productName\":\"iphone7s\",\n" +
			"                            \"salesPropertys\":\"網絡類型:移動4G；手機顏色:紅色；色板:白色\"\n" +
			"                        }\n" +
			"                    ],\n" +
			"                    \"moneyItemSurcharge\":\"\",\n" +
			"                    \"moneyItemFreight\":\"EUR 0.01\"\n" +
			"                }\n" +
			"            ],\n" +
			"            \"invalidList\":[\n" +
			"\n" +
			"            ]\n" +
			"        },\n" +
			"        \"moneySurcharge\":\"\",\n" +
			"        \"couponStatus\":0,\n" +
			"        \"couponUnavailable\":\"\",\n" +
			"        \"moneyProductsStr\":\"EUR 12,000.00\"\n" +
			"    },\n" +
			"    \"reason\":null\n" +
			"}";

}

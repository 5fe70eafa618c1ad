/*
 * Splits a shopping-cart response into ordinary items and gift-related items for display. The
 * response fields code, message, reason and data hold the cart as received.
 * removeSingeAndGiftProduct reads data.salesList and data.invalidList and writes a fresh
 * ShopCartV5Bean into cartListData. It routes each entry by its gift flag and category: ordinary
 * entries (gift 0) stay in the copy's own salesList or invalidList, while gift entries are wrapped
 * in GiftOrSingleProductBean and placed in one of four shared lists. Each ShopCartCommonSales row
 * also carries a view-type code, read through getsalesType, that sorts it into valid, failed or
 * title groups.
 */
package com.elreto.base.model.cart;

import android.text.TextUtils;

import com.elreto.base.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ShopCartV5Bean {
    public String code;
    public String message;
    public String reason;
    /**
     * Holds the cart as received; its two lists are the only input removeSingeAndGiftProduct
     * sorts, and that method reads them without modifying them.
     */
    public ShopCartData data;

    //商品列表拆分
    public List<GiftOrSingleProductBean> singleList;
    /**
     * These four lists are filled only on the cartListData copy; removeSingeAndGiftProduct never
     * assigns them on the bean it is called on. Gift entries from both the valid and the invalid
     * input lists land in the same four lists, with valid ones first because salesList is walked
     * first.
     */
    public List<GiftOrSingleProductBean> giftList;
    public List<GiftOrSingleProductBean> sufficeToGiftList;
    public List<GiftOrSingleProductBean> sufficeToExchangeList;

    /**
     * Null until removeSingeAndGiftProduct runs; each call replaces it with a new bean, so a
     * reference to an older copy no longer follows later calls.
     */
    public ShopCartV5Bean cartListData;

    @Override
    public String toString() {
        return "ShopCartV5Bean{" +
                "data=" + data +
                '}';
    }

    /**
     * Builds the split copy in one pass over each input list. The header fields and the counts
     * invalidTotalNum, isAllSelect and selectNum are copied over; if data is null the copy still
     * gets an empty ShopCartData whose lists stay null. Example: salesList entries with (gift,
     * category) of (0, any), (1, "Single") and (2, "SufficeGift") end up in the copy's
     * data.salesList, singleList and sufficeToGiftList respectively, because category is compared
     * in lower case.
     */
    public void removeSingeAndGiftProduct() {
        cartListData = new ShopCartV5Bean();
        cartListData.singleList = new ArrayList<>();
        cartListData.giftList = new ArrayList<>();
        cartListData.sufficeToGiftList = new ArrayList<>();
        cartListData.sufficeToExchangeList = new ArrayList<>();
        cartListData.code = code;
        cartListData.message = message;
        cartListData.reason = reason;
        // ShopCartData is an inner class, so it is created through cartListData to bind it to the
        // copy rather than to this bean.
        cartListData.data = cartListData.new ShopCartData();

        if (data != null) {
            cartListData.data.invalidTotalNum = data.invalidTotalNum;
            cartListData.data.isAllSelect = data.isAllSelect;
            cartListData.data.selectNum = data.selectNum;

            //产品列表
            cartListData.data.salesList = new ArrayList<>();
            //失效产品列表
            cartListData.data.invalidList = new ArrayList<>();

            if (data.salesList != null && data.salesList.size() > 0) {
                for (int i = 0; i < data.salesList.size(); i++) {
                    ShopCartCommonSales childGiftList = data.salesList.get(i);
                    // Entries with a gift value other than 0, 1 or 2 match no case and are left
                    // out of the copy.
                    switch (childGiftList.gift) {
                        case 0:
                            // The same object is added, not a copy, so edits made through the
                            // split list also show in the entry held by data.salesList.
                            cartListData.data.salesList.add(childGiftList);
                            break;
                        // A single-item gift whose category is null, empty, "gift" or any unlisted
                        // value is left out; "sufficegift" here goes to sufficeToExchangeList, not
                        // sufficeToGiftList.
                        case 1:
                            if (!TextUtils.isEmpty(childGiftList.category)) {
                                switch (childGiftList.category.toLowerCase()) {
                                    case "single":
                                        cartListData.singleList.add(new GiftOrSingleProductBean(childGiftList));
                                        break;
                                    case "sufficegift":
                                        cartListData.sufficeToExchangeList.add(new GiftOrSingleProductBean(childGiftList));
                                        break;
                                    case "gift":
                                        //类型为gift则跳过
                                        break;
                                    default:
                                }
                            }
                            break;
                        // For gift 2 the "sufficegift" category goes to sufficeToGiftList, so the
                        // same category lands in a different list depending on the gift flag;
                        // "single" and other values are left out.
                        case 2:
                            if (!TextUtils.isEmpty(childGiftList.category)) {
                                switch (childGiftList.category.toLowerCase()) {
                                    case "gift":
                                        cartListData.giftList.add(new GiftOrSingleProductBean(childGiftList));
                                        break;
                                    case "sufficegift":
                                        cartListData.sufficeToGiftList.add(new GiftOrSingleProductBean(childGiftList));
                                        break;
                                    default:
                                }
                            }
                            break;
                    }
                }
            }

            // Invalid entries follow the same routing as valid ones, except that ordinary entries
            // go to the copy's invalidList.
            if (data.invalidList != null && data.invalidList.size() > 0) {
                for (int i = 0; i < data.invalidList.size(); i++) {
                    ShopCartCommonSales childGiftList = data.invalidList.get(i);
                    switch (childGiftList.gift) {
                        case 0:
                            cartListData.data.invalidList.add(childGiftList);
                            break;
                        case 1:
                            if (!TextUtils.isEmpty(childGiftList.category)) {
                                switch (childGiftList.category.toLowerCase()) {
                                    case "single":
                                        cartListData.singleList.add(new GiftOrSingleProductBean(childGiftList));
                                        break;
                                    case "sufficegift":
                                        cartListData.sufficeToExchangeList.add(new GiftOrSingleProductBean(childGiftList));
                                        break;
                                    case "gift":
                                        //类型为gift则跳过
                                        break;
                                    default:
                                }
                            }
                            break;
                        case 2:
                            if (!TextUtils.isEmpty(childGiftList.category)) {
                                switch (childGiftList.category.toLowerCase()) {
                                    case "gift":
                                        cartListData.giftList.add(new GiftOrSingleProductBean(childGiftList));
                                        break;
                                    case "sufficegift":
                                        cartListData.sufficeToGiftList.add(new GiftOrSingleProductBean(childGiftList));
                                        break;
                                    default:
                                }
                            }
                            break;
                    }
                }
            }
        }
    }

    /**
     * One cart row. Its gift and category fields steer it in removeSingeAndGiftProduct, and
     * salesType, read through getsalesType, is the view-type code compared against the class
     * constants.
     */
    public class ShopCartCommonSales {
        public double numPrice;
        public String category; //类型，如 gift、single、sufficegift
        public String invalidReason;
        public int inventory;

        public int isSuit;    //等于1表示是套装类商品

        public int isSelect; //是否选择 1被选择0未选择(0 可以被选择  1可以被取消)
        public String invalidTotalNumStr; //保存失效商品title

        /**
         * Zero means unset; getsalesType then reports SALES_TYPE.
         */
        private int salesType;

        public String productNo;
        public String productName;
        public String salesPropertys;

        public String posChildProductId;
        public String posProductId; //父商品
        public String eshopProductId; //商品ID
        public String imgPath;
        public String showPrice;
        public int itemId; //购物车ID
        public int promotionId; //活动ID
        public int quantityMin; //最小购买数量
        public int quantityMax; //首购限购

        public String quantity; //商品数量
        public String grayPrice; //已选商品重量

        public String assembleKey;  //套装标识，同一个套装中商品的 assembleKey 必须相同
        public String giftKey; //列表中的商品均有相同的 giftKey, 为父商品的 ItemId(SSN_ID),
        public List<RemovalServicesBean> removalServices;

        public int gift;   //gift0表示普通商品 1表示单品礼物  2表示赠品

        public ArrayList<PackageChildProductBean> packageProductDto;

        public String quantityPurchaseStr; //首次限购 数量


        /**
         * One removal service attached to a row. equals and hashCode cover all five fields, so two
         * instances with identical values compare equal and hash alike.
         */
        public class RemovalServicesBean {
            /**
             * quantity : 2
             * removalServiceId : 3362
             * removalServiceName : 取件服務
             * salesPrice : 180
             * salesPriceStr : $180.00
             */

            public int quantity;
            public int removalServiceId;
            public String removalServiceName;
            public double salesPrice;
            public String salesPriceStr;

            public String getSalesPriceStr() {
                return salesPriceStr;
            }

            public void setSalesPriceStr(String salesPriceStr) {
                this.salesPriceStr = salesPriceStr;
            }

            public int getQuantity() {
                return quantity;
            }

            public void setQuantity(int quantity) {
                this.quantity = quantity;
            }

            public int getRemovalServiceId() {
                return removalServiceId;
            }

            public void setRemovalServiceId(int removalServiceId) {
                this.removalServiceId = removalServiceId;
            }

            public String getRemovalServiceName() {
                return removalServiceName;
            }

            public void setRemovalServiceName(String removalServiceName) {
                this.removalServiceName = removalServiceName;
            }

            public double getSalesPrice() {
                return salesPrice;
            }

            public void setSalesPrice(double salesPrice) {
                this.salesPrice = salesPrice;
            }

            @Override
            public String toString() {
                return "RemovalServicesBean{" +
                        "quantity=" + quantity +
                        ", removalServiceId=" + removalServiceId +
                        ", removalServiceName='" + removalServiceName + '\'' +
                        ", salesPrice=" + salesPrice +
                        ", salesPriceStr='" + salesPriceStr + '\'' +
                        '}';
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;
                RemovalServicesBean that = (RemovalServicesBean) o;
                // Double.compare treats two NaN prices as equal and treats 0.0 and -0.0 as
                // different, unlike ==.
                return quantity == that.quantity && removalServiceId == that.removalServiceId && Double.compare(that.salesPrice, salesPrice) == 0 && Objects.equals(removalServiceName, that.removalServiceName) && Objects.equals(salesPriceStr, that.salesPriceStr);
            }

            @Override
            public int hashCode() {
                return Objects.hash(quantity, removalServiceId, removalServiceName, salesPrice, salesPriceStr);
            }
        }


        public String getSalesPropertys() {
            return salesPropertys;
        }

        public void setSalesPropertys(String salesPropertys) {
            this.salesPropertys = salesPropertys;
        }

        public String getPosChildProductId() {
            return posChildProductId;
        }

        public void setPosChildProductId(String posChildProductId) {
            this.posChildProductId = posChildProductId;
        }

        public String getPosProductId() {
            return posProductId;
        }

        public void setPosProductId(String posProductId) {
            this.posProductId = posProductId;
        }

        public int getItemId() {
            return itemId;
        }

        public void setItemId(int itemId) {
            this.itemId = itemId;
        }

        /**
         * Lower-cases the raw category and returns what CommonUtils.getCategoryStr makes of it,
         * not the stored value.
         */
        public String getCategory() {
            return new CommonUtils().getCategoryStr(category.toLowerCase());
        }

        /**
         * Turns this row into the header for the invalid section. 153 equals INVALID_SALES_TITLE,
         * so isSalesType then returns false, and the given text is kept in invalidTotalNumStr.
         */
        public void setTypeForInvalidSalesTitle(String invalidTotalNum) {
            salesType = 153;
            invalidTotalNumStr = invalidTotalNum;
        }

        /**
         * True for 102 or 119 (SALES_TYPE, SALES_PACKAGE_TYPE); a row whose salesType was never
         * set counts as valid through the zero default.
         */
        public boolean isValidSalesType() {
            return getsalesType() == SALES_TYPE || getsalesType() == SALES_PACKAGE_TYPE;
        }

        /**
         * True for 136 or 85 (INVALID_SALES_TYPE, INVALID_SALES_PACKAGE_TYPE).
         */
        public boolean isFailedSalesType() {
            return getsalesType() == INVALID_SALES_TYPE || getsalesType() == INVALID_SALES_PACKAGE_TYPE;
        }

        public boolean isSalesType() {
            return isValidSalesType() || isFailedSalesType();
        }


        public int getsalesType() {
            return salesType == 0 ? SALES_TYPE : salesType;
        }

        public void setsalesType(int salesType) {
            this.salesType = salesType;
        }

        /**
         * Parses quantity as a double and truncates it, so "2.7" gives 2. A string that fails to
         * parse, including null, leaves the default and gives 1.
         */
        public int getQuantity() {
            double quantityInt = 1;
            try {
                quantityInt = Double.parseDouble(quantity);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return (int) quantityInt;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        /**
         * 判断是同一条 sales
         */
        public boolean isOneSales(ShopCartCommonSales sales) {
            // Rows match on itemId alone, so two rows with the same cart id count as the same
            // sales whatever their other fields hold; a null argument gives false.
            return sales != null && itemId == sales.itemId;
        }


        @Override
        public String toString() {
            return "ShopCartCommonSales{" +
                    "productName='" + productName + '\'' +
                    ", quantity='" + quantity + '\'' +
                    ", isSelect=" + isSelect +
                    '}';
        }
    }

    /**
     * Cart payload: the valid and invalid row lists plus the selection counts, all of which
     * removeSingeAndGiftProduct carries into cartListData.data.
     */
    public class ShopCartData {
        public String invalidTotalNum;

        public List<ShopCartCommonSales> invalidList;
        public List<ShopCartCommonSales> salesList;

        public int isAllSelect;
        public String selectNum; //被选中的条数

        /**
         * Parses the same way as getQuantity but falls back to -1, so "3" gives 3, "3.9" gives 3,
         * and a null or unparseable value gives -1.
         */
        public int getSelectNum() {
            double selectNumInt = -1;
            try {
                selectNumInt = Double.parseDouble(selectNum);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return (int) selectNumInt;
        }

        @Override
        public String toString() {
            return "ShopCartData{" +
                    "salesList=" + salesList +
                    ", invalidList=" + invalidList +
                    '}';
        }
    }


    /**
     * sales分类
     **/
    public static final int SALES_TYPE = 102, SALES_PACKAGE_TYPE = 119,
            INVALID_SALES_TYPE = 136, INVALID_SALES_PACKAGE_TYPE = 85,
            INVALID_SALES_TITLE = 153;

    /**
     * Declares no elements, retention or target, so it adds no checks to whatever it marks.
     */
    public @interface SalesType {
    }
}

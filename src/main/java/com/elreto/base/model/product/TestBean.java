/*
 * Holds a nested tree of plain value objects describing an order with its money totals, point and
 * coupon flags, and product lists. The tree runs from TestBean (code, message, data) to DataBean,
 * then to one ProductListBean and a list of NotSelfProductListBean. ProductListBean splits items
 * into promotion groups of ProductItemBean (each with its own SelectedGiftListBean list), a list
 * of UnPromotionSalesListBean, and an untyped invalidList. Every type only stores and returns
 * field values, with no checks, defaults or derived values. Callers fill the tree through setters
 * and read it through getters in any order.
 */
package com.elreto.base.model.product;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level wrapper pairing an int code and a message string with one DataBean. Unlike every
 * nested type it does not implement Serializable, so Java object serialization can write a
 * DataBean subtree but not a TestBean itself.
 */
public class TestBean {

    /**
     * Primitive int, so it reads 0 until setCode is called; nothing here ties its value to whether
     * data or message is set.
     */
    private int code;
    /**
     * Null until setData is called; any reader walking data, productList and the lists below must
     * check each level for null, because no constructor or setter fills them in.
     */
    private DataBean data;
    /**
     * Stored as given, null included; no formatting or trimming happens on the way in or out.
     */
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Keeps the caller's DataBean reference, so later changes made through that object show up
     * through getData as well.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Static nested class, so it can be created without a TestBean instance. It carries order-wide
     * amounts as strings, status and quantity values as ints, and the two product collections.
     */
    public static class DataBean implements Serializable {

        /**
         * The int fields below (availableIntegral, couponStatus, integral, integralErrorStatus,
         * integralStatus, integralUseQuantity, isPickup and the two point counts) default to 0. A
         * reader therefore cannot tell an unset value from an explicit zero.
         */
        private int availableIntegral;
        private int couponStatus;
        /**
         * The string fields that pair with an int status (couponUnavailable beside couponStatus,
         * integralMsg and integralUnavailable beside the integral ints) are stored independently;
         * no code here keeps a message consistent with its status.
         */
        private String couponUnavailable;
        private String fullOffer;
        private int integral;
        private int integralErrorStatus;
        private String integralMsg;
        private int integralStatus;
        private String integralToMoneyMsg;
        private String integralUnavailable;
        private int integralUseQuantity;
        private int isPickup;
        /**
         * Every money amount is a String, not a number. Any sum, comparison or rounding needs
         * parsing by the caller. For example, "10.50" and "10.5" compare unequal as strings here.
         */
        private String moneyCoupon;
        private String moneyFreightTotal;
        private String moneyIntegral;
        private String moneyMemberGradeDiscount;
        private String moneyOrder;
        private String moneyProducts;
        /**
         * Held apart from moneyProducts; setting one leaves the other untouched, so both must be
         * set if both are read.
         */
        private String moneyProductsStr;
        private String moneySurcharge;
        private String moneyTax;
        /**
         * A single ProductListBean object, not a list, despite the name; the lists live inside it.
         */
        private ProductListBean productList;
        private int promotionConsumePoints;
        private int rewardPoints;
        private String totalDiscount;
        /**
         * Declared as List<?>, so elements come back as Object and, by Java's wildcard rules,
         * nothing but null can be added through this reference. Callers must cast elements to
         * whatever type they actually stored.
         */
        private List<?> couponList;
        /**
         * Sits beside productList rather than inside it; items here use NotSelfProductListBean,
         * which has no quantity field.
         */
        private List<NotSelfProductListBean> notSelfProductList;

        public int getAvailableIntegral() {
            return availableIntegral;
        }

        public void setAvailableIntegral(int availableIntegral) {
            this.availableIntegral = availableIntegral;
        }

        public int getCouponStatus() {
            return couponStatus;
        }

        public void setCouponStatus(int couponStatus) {
            this.couponStatus = couponStatus;
        }

        public String getCouponUnavailable() {
            return couponUnavailable;
        }

        public void setCouponUnavailable(String couponUnavailable) {
            this.couponUnavailable = couponUnavailable;
        }

        public String getFullOffer() {
            return fullOffer;
        }

        public void setFullOffer(String fullOffer) {
            this.fullOffer = fullOffer;
        }

        public int getIntegral() {
            return integral;
        }

        public void setIntegral(int integral) {
            this.integral = integral;
        }

        public int getIntegralErrorStatus() {
            return integralErrorStatus;
        }

        public void setIntegralErrorStatus(int integralErrorStatus) {
            this.integralErrorStatus = integralErrorStatus;
        }

        public String getIntegralMsg() {
            return integralMsg;
        }

        public void setIntegralMsg(String integralMsg) {
            this.integralMsg = integralMsg;
        }

        public int getIntegralStatus() {
            return integralStatus;
        }

        public void setIntegralStatus(int integralStatus) {
            this.integralStatus = integralStatus;
        }

        public String getIntegralToMoneyMsg() {
            return integralToMoneyMsg;
        }

        public void setIntegralToMoneyMsg(String integralToMoneyMsg) {
            this.integralToMoneyMsg = integralToMoneyMsg;
        }

        public String getIntegralUnavailable() {
            return integralUnavailable;
        }

        public void setIntegralUnavailable(String integralUnavailable) {
            this.integralUnavailable = integralUnavailable;
        }

        public int getIntegralUseQuantity() {
            return integralUseQuantity;
        }

        public void setIntegralUseQuantity(int integralUseQuantity) {
            this.integralUseQuantity = integralUseQuantity;
        }

        /**
         * Returns the raw int; no boolean view exists, so callers decide which values count as
         * set.
         */
        public int getIsPickup() {
            return isPickup;
        }

        public void setIsPickup(int isPickup) {
            this.isPickup = isPickup;
        }

        public String getMoneyCoupon() {
            return moneyCoupon;
        }

        public void setMoneyCoupon(String moneyCoupon) {
            this.moneyCoupon = moneyCoupon;
        }

        public String getMoneyFreightTotal() {
            return moneyFreightTotal;
        }

        public void setMoneyFreightTotal(String moneyFreightTotal) {
            this.moneyFreightTotal = moneyFreightTotal;
        }

        public String getMoneyIntegral() {
            return moneyIntegral;
        }

        public void setMoneyIntegral(String moneyIntegral) {
            this.moneyIntegral = moneyIntegral;
        }

        public String getMoneyMemberGradeDiscount() {
            return moneyMemberGradeDiscount;
        }

        public void setMoneyMemberGradeDiscount(String moneyMemberGradeDiscount) {
            this.moneyMemberGradeDiscount = moneyMemberGradeDiscount;
        }

        /**
         * Returned exactly as stored; no total is recomputed from moneyProducts, moneyCoupon,
         * moneyFreightTotal or the other amounts.
         */
        public String getMoneyOrder() {
            return moneyOrder;
        }

        public void setMoneyOrder(String moneyOrder) {
            this.moneyOrder = moneyOrder;
        }

        public String getMoneyProducts() {
            return moneyProducts;
        }

        public void setMoneyProducts(String moneyProducts) {
            this.moneyProducts = moneyProducts;
        }

        public String getMoneyProductsStr() {
            return moneyProductsStr;
        }

        public void setMoneyProductsStr(String moneyProductsStr) {
            this.moneyProductsStr = moneyProductsStr;
        }

        public String getMoneySurcharge() {
            return moneySurcharge;
        }

        public void setMoneySurcharge(String moneySurcharge) {
            this.moneySurcharge = moneySurcharge;
        }

        public String getMoneyTax() {
            return moneyTax;
        }

        public void setMoneyTax(String moneyTax) {
            this.moneyTax = moneyTax;
        }

        public ProductListBean getProductList() {
            return productList;
        }

        public void setProductList(ProductListBean productList) {
            this.productList = productList;
        }

        public int getPromotionConsumePoints() {
            return promotionConsumePoints;
        }

        public void setPromotionConsumePoints(int promotionConsumePoints) {
            this.promotionConsumePoints = promotionConsumePoints;
        }

        public int getRewardPoints() {
            return rewardPoints;
        }

        public void setRewardPoints(int rewardPoints) {
            this.rewardPoints = rewardPoints;
        }

        public String getTotalDiscount() {
            return totalDiscount;
        }

        public void setTotalDiscount(String totalDiscount) {
            this.totalDiscount = totalDiscount;
        }

        /**
         * Returns the stored list reference itself, not a copy, so changes made through it alter
         * this DataBean's state.
         */
        public List<?> getCouponList() {
            return couponList;
        }

        /**
         * Stores the caller's list directly; a list the caller later modifies changes what
         * getCouponList returns.
         */
        public void setCouponList(List<?> couponList) {
            this.couponList = couponList;
        }

        public List<NotSelfProductListBean> getNotSelfProductList() {
            return notSelfProductList;
        }

        /**
         * Same sharing rule as the coupon list: the given list is kept by reference and may be
         * null.
         */
        public void setNotSelfProductList(List<NotSelfProductListBean> notSelfProductList) {
            this.notSelfProductList = notSelfProductList;
        }

        /**
         * Groups the order's items three ways: promotion groups, items outside any promotion, and
         * an untyped invalidList. It also carries two per-item money strings. Because it
         * implements Serializable, Java serialization of it succeeds only if the list objects and
         * every element in them are serializable at run time.
         */
        public static class ProductListBean implements Serializable {

            /**
             * Strings like the DataBean amounts; no code here relates them to moneyFreightTotal or
             * moneySurcharge in DataBean.
             */
            private String moneyItemFreight;
            private String moneyItemSurcharge;
            private List<PromotionsSalesListBean> promotionsSalesList;
            private List<UnPromotionSalesListBean> unPromotionSalesList;
            /**
             * Element type is open (List<?>), so the wildcard reading and adding rules described
             * for couponList apply here too.
             */
            private List<?> invalidList;

            public String getMoneyItemFreight() {
                return moneyItemFreight;
            }

            public void setMoneyItemFreight(String moneyItemFreight) {
                this.moneyItemFreight = moneyItemFreight;
            }

            public String getMoneyItemSurcharge() {
                return moneyItemSurcharge;
            }

            public void setMoneyItemSurcharge(String moneyItemSurcharge) {
                this.moneyItemSurcharge = moneyItemSurcharge;
            }

            /**
             * Hands back the stored reference, which may be null if never set.
             */
            public List<?> getInvalidList() {
                return invalidList;
            }

            public void setInvalidList(List<?> invalidList) {
                this.invalidList = invalidList;
            }

            public List<PromotionsSalesListBean> getPromotionsSalesList() {
                return promotionsSalesList;
            }

            public void setPromotionsSalesList(List<PromotionsSalesListBean> promotionsSalesList) {
                this.promotionsSalesList = promotionsSalesList;
            }

            public List<UnPromotionSalesListBean> getUnPromotionSalesList() {
                return unPromotionSalesList;
            }

            public void setUnPromotionSalesList(List<UnPromotionSalesListBean> unPromotionSalesList) {
                this.unPromotionSalesList = unPromotionSalesList;
            }

            /**
             * One promotion group: a title and category, discount and fixed-price strings, an int
             * flag for the fixed price, an untyped exchangeList, and the ProductItemBean entries
             * in the group.
             */
            public static class PromotionsSalesListBean implements Serializable {

                private String category;
                private String discount;
                private String fixedPrice;
                /**
                 * An int stored separately from fixedPrice; no code here reads one to decide the
                 * other, so callers must check both.
                 */
                private int isFixedPrice;
                private String title;
                /**
                 * Untyped list; reading yields Object and only null may be added through the
                 * wildcard reference.
                 */
                private List<?> exchangeList;
                /**
                 * Holds the group's items; each ProductItemBean may carry its own gift list.
                 */
                private List<ProductItemBean> productItem;

                public String getCategory() {
                    return category;
                }

                public void setCategory(String category) {
                    this.category = category;
                }

                public String getDiscount() {
                    return discount;
                }

                public void setDiscount(String discount) {
                    this.discount = discount;
                }

                public String getFixedPrice() {
                    return fixedPrice;
                }

                public void setFixedPrice(String fixedPrice) {
                    this.fixedPrice = fixedPrice;
                }

                public int getIsFixedPrice() {
                    return isFixedPrice;
                }

                public void setIsFixedPrice(int isFixedPrice) {
                    this.isFixedPrice = isFixedPrice;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public List<?> getExchangeList() {
                    return exchangeList;
                }

                public void setExchangeList(List<?> exchangeList) {
                    this.exchangeList = exchangeList;
                }

                /**
                 * Returns the live list, so adding or removing items through it changes this group
                 * directly.
                 */
                public List<ProductItemBean> getProductItem() {
                    return productItem;
                }

                public void setProductItem(List<ProductItemBean> productItem) {
                    this.productItem = productItem;
                }

                /**
                 * Item inside a promotion group. It is the richest item type, holding grayPrice
                 * and selectedGiftList, which the unpromoted item type lacks.
                 */
                public static class ProductItemBean implements Serializable {

                    private int eshopProductId;
                    private String grayPrice;
                    private String imgPath;
                    private int posChildProductId;
                    /**
                     * This type exposes the number through getProdcutNo and setProdcutNo, while
                     * the sibling item types use getProductNo. Code handling several item types
                     * must call each by its own accessor name.
                     */
                    private String prodcutNo;
                    private String productName;
                    /**
                     * An int with no bounds check; zero or negative values are stored as given.
                     */
                    private int quantity;
                    private String salesPropertys;
                    /**
                     * Price text kept as a String beside grayPrice; neither is parsed or compared
                     * here.
                     */
                    private String showPrice;
                    /**
                     * Untyped list with the same wildcard limits as the other List<?> fields.
                     */
                    private List<?> removalServices;
                    /**
                     * Gift entries for this item, stored by reference; null when never set.
                     */
                    private List<SelectedGiftListBean> selectedGiftList;

                    public int getEshopProductId() {
                        return eshopProductId;
                    }

                    public void setEshopProductId(int eshopProductId) {
                        this.eshopProductId = eshopProductId;
                    }

                    public String getGrayPrice() {
                        return grayPrice;
                    }

                    public void setGrayPrice(String grayPrice) {
                        this.grayPrice = grayPrice;
                    }

                    public String getImgPath() {
                        return imgPath;
                    }

                    public void setImgPath(String imgPath) {
                        this.imgPath = imgPath;
                    }

                    public int getPosChildProductId() {
                        return posChildProductId;
                    }

                    public void setPosChildProductId(int posChildProductId) {
                        this.posChildProductId = posChildProductId;
                    }

                    public String getProdcutNo() {
                        return prodcutNo;
                    }

                    public void setProdcutNo(String prodcutNo) {
                        this.prodcutNo = prodcutNo;
                    }

                    public String getProductName() {
                        return productName;
                    }

                    public void setProductName(String productName) {
                        this.productName = productName;
                    }

                    public int getQuantity() {
                        return quantity;
                    }

                    /**
                     * Accepts any int, including 0 and negatives, with no overflow or range check.
                     */
                    public void setQuantity(int quantity) {
                        this.quantity = quantity;
                    }

                    public String getSalesPropertys() {
                        return salesPropertys;
                    }

                    public void setSalesPropertys(String salesPropertys) {
                        this.salesPropertys = salesPropertys;
                    }

                    public String getShowPrice() {
                        return showPrice;
                    }

                    public void setShowPrice(String showPrice) {
                        this.showPrice = showPrice;
                    }

                    public List<?> getRemovalServices() {
                        return removalServices;
                    }

                    public void setRemovalServices(List<?> removalServices) {
                        this.removalServices = removalServices;
                    }

                    /**
                     * Returns the stored list itself, so edits through it affect this item.
                     */
                    public List<SelectedGiftListBean> getSelectedGiftList() {
                        return selectedGiftList;
                    }

                    public void setSelectedGiftList(List<SelectedGiftListBean> selectedGiftList) {
                        this.selectedGiftList = selectedGiftList;
                    }

                    /**
                     * Gift attached to a ProductItemBean. It has quantity and price text but no
                     * lists of its own, so the tree ends here.
                     */
                    public static class SelectedGiftListBean implements Serializable {
                        private int eshopProductId;
                        private String imgPath;
                        private int posChildProductId;
                        private String productName;
                        private String productNo;
                        /**
                         * Held independently of the parent item's quantity; nothing here scales or
                         * checks one against the other.
                         */
                        private int quantity;
                        private String salesPropertys;
                        private String showPrice;

                        public int getEshopProductId() {
                            return eshopProductId;
                        }

                        public void setEshopProductId(int eshopProductId) {
                            this.eshopProductId = eshopProductId;
                        }

                        public String getImgPath() {
                            return imgPath;
                        }

                        public void setImgPath(String imgPath) {
                            this.imgPath = imgPath;
                        }

                        public int getPosChildProductId() {
                            return posChildProductId;
                        }

                        public void setPosChildProductId(int posChildProductId) {
                            this.posChildProductId = posChildProductId;
                        }

                        public String getProductName() {
                            return productName;
                        }

                        public void setProductName(String productName) {
                            this.productName = productName;
                        }

                        public String getProductNo() {
                            return productNo;
                        }

                        public void setProductNo(String productNo) {
                            this.productNo = productNo;
                        }

                        public int getQuantity() {
                            return quantity;
                        }

                        public void setQuantity(int quantity) {
                            this.quantity = quantity;
                        }

                        public String getSalesPropertys() {
                            return salesPropertys;
                        }

                        public void setSalesPropertys(String salesPropertys) {
                            this.salesPropertys = salesPropertys;
                        }

                        /**
                         * Returned as stored; a gift's price text is never derived from the parent
                         * item.
                         */
                        public String getShowPrice() {
                            return showPrice;
                        }

                        public void setShowPrice(String showPrice) {
                            this.showPrice = showPrice;
                        }
                    }
                }
            }

            /**
             * Item outside any promotion group. It has the same fields as ProductItemBean except
             * grayPrice and selectedGiftList, and names its number productNo.
             */
            public static class UnPromotionSalesListBean implements Serializable {

                private int eshopProductId;
                private String imgPath;
                private int posChildProductId;
                private String productName;
                private String productNo;
                /**
                 * Primitive int defaulting to 0, stored without range checks.
                 */
                private int quantity;
                private String salesPropertys;
                private String showPrice;
                /**
                 * Untyped list; elements read back as Object.
                 */
                private List<?> removalServices;

                public int getEshopProductId() {
                    return eshopProductId;
                }

                public void setEshopProductId(int eshopProductId) {
                    this.eshopProductId = eshopProductId;
                }

                public String getImgPath() {
                    return imgPath;
                }

                public void setImgPath(String imgPath) {
                    this.imgPath = imgPath;
                }

                public int getPosChildProductId() {
                    return posChildProductId;
                }

                public void setPosChildProductId(int posChildProductId) {
                    this.posChildProductId = posChildProductId;
                }

                public String getProductName() {
                    return productName;
                }

                public void setProductName(String productName) {
                    this.productName = productName;
                }

                public String getProductNo() {
                    return productNo;
                }

                public void setProductNo(String productNo) {
                    this.productNo = productNo;
                }

                public int getQuantity() {
                    return quantity;
                }

                public void setQuantity(int quantity) {
                    this.quantity = quantity;
                }

                public String getSalesPropertys() {
                    return salesPropertys;
                }

                public void setSalesPropertys(String salesPropertys) {
                    this.salesPropertys = salesPropertys;
                }

                public String getShowPrice() {
                    return showPrice;
                }

                public void setShowPrice(String showPrice) {
                    this.showPrice = showPrice;
                }

                /**
                 * Returns the live reference; modifying it changes this item's state.
                 */
                public List<?> getRemovalServices() {
                    return removalServices;
                }

                public void setRemovalServices(List<?> removalServices) {
                    this.removalServices = removalServices;
                }
            }
        }

        /**
         * Entry in DataBean's notSelfProductList. Unlike the other item types it has no quantity
         * and no lists, only identifiers, image path, name, number, sales text and two price
         * strings.
         */
        public static class NotSelfProductListBean implements Serializable {

            /**
             * The ints in this type default to 0 when unset, the same as in the other item types.
             */
            private int eshopProductId;
            /**
             * Kept apart from showPrice as a second price string; neither is parsed here.
             */
            private String grayPrice;
            private String imgPath;
            private int posChildProductId;
            private String productName;
            private String productNo;
            private String salesPropertys;
            private String showPrice;

            public int getEshopProductId() {
                return eshopProductId;
            }

            public void setEshopProductId(int eshopProductId) {
                this.eshopProductId = eshopProductId;
            }

            public String getGrayPrice() {
                return grayPrice;
            }

            public void setGrayPrice(String grayPrice) {
                this.grayPrice = grayPrice;
            }

            public String getImgPath() {
                return imgPath;
            }

            public void setImgPath(String imgPath) {
                this.imgPath = imgPath;
            }

            public int getPosChildProductId() {
                return posChildProductId;
            }

            public void setPosChildProductId(int posChildProductId) {
                this.posChildProductId = posChildProductId;
            }

            public String getProductName() {
                return productName;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public String getProductNo() {
                return productNo;
            }

            public void setProductNo(String productNo) {
                this.productNo = productNo;
            }

            public String getSalesPropertys() {
                return salesPropertys;
            }

            public void setSalesPropertys(String salesPropertys) {
                this.salesPropertys = salesPropertys;
            }

            /**
             * Returned exactly as set; the value is never formatted, parsed or checked against
             * grayPrice.
             */
            public String getShowPrice() {
                return showPrice;
            }

            public void setShowPrice(String showPrice) {
                this.showPrice = showPrice;
            }
        }
    }
}

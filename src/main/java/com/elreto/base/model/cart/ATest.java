/*
 * Plain getter and setter model of a cart listing: a code and message around a DataBean that holds
 * selection counts, an untyped invalid list and a list of sales lines with product, price,
 * quantity and removal-service fields. No method does more than read or write one field, so the
 * beans carry no logic or validation. The nested classes implement Serializable; the outer class
 * does not.
 */
package com.elreto.base.model.cart;

import java.io.Serializable;
import java.util.List;

public class ATest {

    private int code;
    private DataBean data;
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
     * Implements Serializable, and so do its nested beans, so a DataBean with its sales lines can
     * go through Java serialization; the wildcard invalidList still needs its runtime elements to
     * be serializable.
     */
    public static class DataBean implements Serializable{

        /**
         * Count kept as a String while selectNum is an int, so callers must parse it before doing
         * arithmetic.
         */
        private String invalidTotalNum;
        private int isAllSelect;
        private int selectNum;
        /**
         * Wildcard type: elements come back with no declared type and must be cast by the reader.
         */
        private List<?> invalidList;
        private List<SalesListBean> salesList;

        public String getInvalidTotalNum() {
            return invalidTotalNum;
        }

        public void setInvalidTotalNum(String invalidTotalNum) {
            this.invalidTotalNum = invalidTotalNum;
        }

        public int getIsAllSelect() {
            return isAllSelect;
        }

        public void setIsAllSelect(int isAllSelect) {
            this.isAllSelect = isAllSelect;
        }

        public int getSelectNum() {
            return selectNum;
        }

        public void setSelectNum(int selectNum) {
            this.selectNum = selectNum;
        }

        public List<?> getInvalidList() {
            return invalidList;
        }

        public void setInvalidList(List<?> invalidList) {
            this.invalidList = invalidList;
        }

        public List<SalesListBean> getSalesList() {
            return salesList;
        }

        /**
         * Stores the caller's list reference itself, so later changes to that list show through
         * getSalesList.
         */
        public void setSalesList(List<SalesListBean> salesList) {
            this.salesList = salesList;
        }

        /**
         * One cart line. Prices (grayPrice, numPrice, showPrice) are Strings and must be parsed
         * before comparing or calculating, while ids and quantities are ints.
         */
        public static class SalesListBean implements Serializable{

            private String assembleKey;
            private int eshopProductId;
            private int gift;
            private String grayPrice;
            private String imgPath;
            private String inventory;
            /**
             * isSelect and isSuit are plain ints, not booleans, so whatever numbers the payload
             * sends are stored as they are.
             */
            private int isSelect;
            private int isSuit;
            private int itemId;
            private String numPrice;
            private int posChildProductId;
            private int posProductId;
            private String productName;
            /**
             * quantity, quantityMax and quantityMin are independent ints; nothing here keeps
             * quantity between the two bounds.
             */
            private int quantity;
            private int quantityMax;
            private int quantityMin;
            private String quantityPurchaseStr;
            private String salesPropertys;
            private String showPrice;
            private String category;
            private String giftKey;
            /**
             * Untyped like invalidList; readers must cast the elements.
             */
            private List<?> mainChildProductIds;
            private List<RemovalServicesBean> removalServices;

            public String getAssembleKey() {
                return assembleKey;
            }

            public void setAssembleKey(String assembleKey) {
                this.assembleKey = assembleKey;
            }

            public int getEshopProductId() {
                return eshopProductId;
            }

            public void setEshopProductId(int eshopProductId) {
                this.eshopProductId = eshopProductId;
            }

            public int getGift() {
                return gift;
            }

            public void setGift(int gift) {
                this.gift = gift;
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

            public String getInventory() {
                return inventory;
            }

            public void setInventory(String inventory) {
                this.inventory = inventory;
            }

            public int getIsSelect() {
                return isSelect;
            }

            public void setIsSelect(int isSelect) {
                this.isSelect = isSelect;
            }

            public int getIsSuit() {
                return isSuit;
            }

            public void setIsSuit(int isSuit) {
                this.isSuit = isSuit;
            }

            public int getItemId() {
                return itemId;
            }

            public void setItemId(int itemId) {
                this.itemId = itemId;
            }

            public String getNumPrice() {
                return numPrice;
            }

            public void setNumPrice(String numPrice) {
                this.numPrice = numPrice;
            }

            public int getPosChildProductId() {
                return posChildProductId;
            }

            public void setPosChildProductId(int posChildProductId) {
                this.posChildProductId = posChildProductId;
            }

            public int getPosProductId() {
                return posProductId;
            }

            public void setPosProductId(int posProductId) {
                this.posProductId = posProductId;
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
             * No range check: zero, negative or above-maximum values are stored unchanged.
             */
            public void setQuantity(int quantity) {
                this.quantity = quantity;
            }

            public int getQuantityMax() {
                return quantityMax;
            }

            public void setQuantityMax(int quantityMax) {
                this.quantityMax = quantityMax;
            }

            public int getQuantityMin() {
                return quantityMin;
            }

            public void setQuantityMin(int quantityMin) {
                this.quantityMin = quantityMin;
            }

            public String getQuantityPurchaseStr() {
                return quantityPurchaseStr;
            }

            public void setQuantityPurchaseStr(String quantityPurchaseStr) {
                this.quantityPurchaseStr = quantityPurchaseStr;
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

            public String getCategory() {
                return category;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public String getGiftKey() {
                return giftKey;
            }

            public void setGiftKey(String giftKey) {
                this.giftKey = giftKey;
            }

            public List<?> getMainChildProductIds() {
                return mainChildProductIds;
            }

            public void setMainChildProductIds(List<?> mainChildProductIds) {
                this.mainChildProductIds = mainChildProductIds;
            }

            public List<RemovalServicesBean> getRemovalServices() {
                return removalServices;
            }

            public void setRemovalServices(List<RemovalServicesBean> removalServices) {
                this.removalServices = removalServices;
            }

            /**
             * Removal service attached to a line, with a quantity separate from the line's own
             * quantity and a price held as a String.
             */
            public static class RemovalServicesBean implements Serializable{

                private int quantity;
                private int removalServiceId;
                private String removalServiceName;
                private String salesPrice;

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

                public String getSalesPrice() {
                    return salesPrice;
                }

                public void setSalesPrice(String salesPrice) {
                    this.salesPrice = salesPrice;
                }
            }
        }
    }
}

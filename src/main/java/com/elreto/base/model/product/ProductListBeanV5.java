/*
 * Holds a product-list response in the newer shape and converts the older ProductListBean into it.
 * parse copies the paging counts, then builds one ProductListData for each old item. It chooses
 * which price to show according to whether the sale price parses as a positive number. Fields
 * start with non-null defaults, so a fresh instance has code 0, empty text and an empty item list.
 */
package com.elreto.base.model.product;

import java.util.ArrayList;

public class ProductListBeanV5 {

    /**
     * code : 0
     * message :
     * reason :
     * data : {"totalCount":11,"totalPages":1,"currentPage":1,
     * "productListData":[{"productName":"","grayPrice":"","showPrice":"",
     * "discount":"","imgPath":"","eshopProductId":"383","posProductId":""}]}
     */

    public int code = 0;
    public String message = "";
    public String reason = "";
    public Data data = new Data();

    public class Data {
        public int totalCount;
        public int totalPages;
        public int currentPage;
        public ArrayList<ProductListData> productListData;

        /**
         * Leaves productListData null; parse sets the list right after it uses this constructor.
         */
        public Data(int currentPage, int totalPages, int totalCount) {
            this.currentPage = currentPage;
            this.totalPages = totalPages;
            this.totalCount = totalCount;
        }

        /**
         * Used by the field default, which gives a non-null empty list.
         */
        public Data() {
            productListData = new ArrayList<>();
        }

        public void setProductListData(ArrayList<ProductListData> productListData) {
            this.productListData = productListData;
        }
    }


    public static ProductListBeanV5 parse(ProductListBean productListBean) {
        ProductListBeanV5 productListBeanV5 = new ProductListBeanV5();
        // Data is an inner class, hence the productListBeanV5.new form.
        productListBeanV5.data = productListBeanV5.new Data(productListBean.data.currentPage, productListBean.data.totalPages, productListBean.data.totalCount);
        ArrayList<ProductListData> productListData = new ArrayList<>();
        for (int i = 0; i < productListBean.data.items.size(); i++) {
            double n = 0;
            String sprice = "";
            String gprice = "";
            // A null or non-numeric SalesPriceStr throws, the exception is caught, and n stays at
            // 0; a formatted value such as S$143.55 from the sample does not parse, so that item
            // takes the else branch.
            try {
                n = Double.parseDouble(productListBean.data.items.get(i).SalesPriceStr);
                Double.parseDouble(productListBean.data.items.get(i).PriceStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // With a positive sale price, the sale string is shown and the list price becomes the
            // gray price; otherwise the list price is shown with no gray price. Example:
            // SalesPriceStr "143.55" and PriceStr "165" give showPrice "143.55" and grayPrice
            // "165".
            if (n > 0){
                sprice=productListBean.data.items.get(i).SalesPriceStr;
                gprice=  productListBean.data.items.get(i).PriceStr;
            } else {
                sprice=productListBean.data.items.get(i).PriceStr;
                gprice= "";
            }
            // The id comes through getEshopProductId, so items without EshopProductId fall back to
            // ProductId; discount is always empty here.
            productListData.add(new ProductListData(productListBean.data.items.get(i).getEshopProductId(),
                    productListBean.data.items.get(i).ProductName,
                    productListBean.data.items.get(i).ImgPath,
                    "",
                    gprice,
                    sprice));
        }
        productListBeanV5.data.setProductListData(productListData);
        productListBeanV5.setData(productListBeanV5.data);
        return productListBeanV5;
    }

    public void setData(Data data) {
        this.data = data;
    }
}

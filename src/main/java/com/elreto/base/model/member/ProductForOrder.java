/*
 * Turns product rows from the confirm-order and order-detail responses into one list-row model.
 * Product fields are copied from the item; category, mode, discount, title and pack quantity come
 * from the containing promotion when there is one. Each row is tagged with one of the int type
 * constants, set by a constructor or by setProductType and read through getProductType, which
 * turns an unset value into PRODUCT_SALES. Rows built from only a promotion or only a type carry
 * no product fields, and the category helpers pass a lowercased category to CommonUtils for
 * display text.
 */
package com.elreto.base.model.member;

import android.text.TextUtils;

import com.elreto.base.util.CommonUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class ProductForOrder {

    //product type
    private int productType;
    /**
     * The row-type values. ProductType marks the parameters that take them and is kept in source
     * only.
     */
    public final static int PRODUCT_INVALID = 102;
    public final static int PRODUCT_MID_IN_SALES_AND_INVALID = 119;
    public final static int PRODUCT_IN_INVALID_END = 136;

    public final static int PROMOTIONS_PRODUCT_SALES_FIRST = 18;
    public final static int PROMOTIONS_PRODUCT_SALES = 19;
    public final static int PROMOTIONS_PRODUCT_SALES_SELECTED = 20;
    public final static int PROMOTIONS_PRODUCT_SALES_END = 21;
    public final static int PROMOTIONS_PRODUCT_SALES_SELECTED_GIF = 321;

    public final static int PRODUCT_SALES_BOTTOM = 34;
    public final static int PRODUCT_SALES_BOTTOM_END = 51;

    public final static int PRODUCT_SALES = 85;
    public final static int PRODUCT_SALES_FIRST = 17;


    @Retention(RetentionPolicy.SOURCE)
    private @interface ProductType {

    }


    /**
     * Holds the item's eshopProductId for confirm-order rows and "" for order-detail rows.
     */
    public String parentId;
    /**
     * Set only when category equals "package" in any letter case; otherwise it stays null.
     */
    public String packQuantity;



    // 以下可能为空
    public String category; //赠品 gift 套装 suit
    public String mode; //full reach
    public String discount;
    public String title;
    public int promotionId;
    public int gift;



    //product id
    public String productId;
    public String eshopProductId;
    public String productName;

    public String showPrice;
    public String grayPrice;

    public String quantity;

    public String imgPath;
    public String propertyString;

    public boolean isStartSingle;
    /**
     * Set only by the order-detail constructor, while confirmOroductNo is set only by the
     * ProductInConfirmOrderBean constructor.
     */
    public String orderDetailOroductNo;
    // 确认订单界面的产品编号，与订单详情界面的 orderDetailOroductNo 分开保存
    public String confirmOroductNo;
    public String fixedPrice;
    public int isFixedPrice;
    public List<RemovalServiceBean> removalServices;

    public String reason;



    /**
     * Copies eshopProductId into both parentId and eshopProductId, and posChildProductId into
     * productId, then tags the row PROMOTIONS_PRODUCT_SALES. The promotionsSales argument is read
     * without a null check.
     */
    public ProductForOrder(ComfirmOrderBeanV2.PromotionsSales promotionsSales, ComfirmOrderBeanV2.ProductItem productItem) {
        this.parentId = productItem.eshopProductId;
        this.eshopProductId = productItem.eshopProductId;
        this.productId = productItem.posChildProductId;

        this.productName = productItem.productName;
        this.quantity = productItem.quantity;
        this.showPrice = productItem.showPrice;
        this.grayPrice = productItem.grayPrice;
        this.imgPath = productItem.imgPath;
        this.propertyString = productItem.salesPropertys;
        this.category = promotionsSales.category;
        this.mode = promotionsSales.mode;
        this.title = promotionsSales.title;
        this.discount = promotionsSales.discount;
        // toLowerCase runs only after the emptiness check, so a null category skips packQuantity
        // without failing, while "Package" or "PACKAGE" both match.
        if (!TextUtils.isEmpty(category) && TextUtils.equals("package",category.toLowerCase()))
            this.packQuantity = promotionsSales.packQuantity;

        this.productType = PROMOTIONS_PRODUCT_SALES;

        this.removalServices = productItem.removalServices;
    }

    public ProductForOrder(ProductInConfirmOrderBean productItem) {
        // Plain item row: with no promotion, category, mode and discount stay null and the type is
        // PRODUCT_SALES.
        this(null, productItem, PRODUCT_SALES);
    }
    public ProductForOrder(ComfirmOrderBeanV2.PromotionsSales promotionsSales, ProductInConfirmOrderBean productItem) {
        // Item row inside a promotion, tagged PROMOTIONS_PRODUCT_SALES_SELECTED.
        this(promotionsSales, productItem, PROMOTIONS_PRODUCT_SALES_SELECTED);
    }

    /**
     * Leaves eshopProductId unset and fills only parentId from the item. Title and reason always
     * come from the item, even when a promotion is passed.
     */
    public ProductForOrder(ComfirmOrderBeanV2.PromotionsSales promotionsSales, ProductInConfirmOrderBean productItem, @ProductType int type) {

        this.parentId = productItem.eshopProductId;
        this.productId = productItem.posChildProductId;

        this.productName = productItem.productName;
        this.quantity = productItem.quantity;
        this.showPrice = productItem.showPrice;
        this.grayPrice = productItem.grayPrice;
        this.imgPath = productItem.imgPath;
        this.propertyString = productItem.salesPropertys;

        this.title = productItem.title;
        this.reason = productItem.reason;

        this.confirmOroductNo = productItem.productNo;

        // A null promotionsSales leaves category, mode, discount and packQuantity null.
        if (promotionsSales!=null){
            this.category = promotionsSales.category;

            this.mode = promotionsSales.mode;
            this.discount = promotionsSales.discount;

            this.title = productItem.title;
            if (!TextUtils.isEmpty(category) && TextUtils.equals("package",category.toLowerCase()))
                this.packQuantity = promotionsSales.packQuantity;

        }
        this.productType = type;
        this.removalServices = productItem.removalServices;

    }

    /**
     * Order-detail row with no promotion group.
     */
    public ProductForOrder(OrderDetailBeanV7.ProductDetailsBean productItem) {
        this(null, productItem);
    }
    /**
     * productType is not assigned here, so getProductType reports PRODUCT_SALES (85) for these
     * rows.
     */
    public ProductForOrder(OrderDetailBeanV7.PromotionDetailsBean promotionDetailsBean, OrderDetailBeanV7.ProductDetailsBean productItem) {

        this.parentId =  "";
        this.eshopProductId = productItem.eshopProductId;
        // The int id becomes text, for example 42 gives "42" and 0 gives "0".
        this.productId = productItem.productId+"";

        this.productName = productItem.productName;
        this.quantity = productItem.quantity;
        this.showPrice = productItem.showPrice;
        this.grayPrice = productItem.grayPrice;
        this.imgPath = productItem.imgPath;
        this.propertyString = productItem.propertyString;

        this.removalServices = productItem.removalServices;

        this.orderDetailOroductNo = productItem.productNo;

        if (promotionDetailsBean != null){
            this.category = promotionDetailsBean.category;

            this.mode = promotionDetailsBean.mode;
            this.discount = promotionDetailsBean.discount;

            this.title = promotionDetailsBean.title;
            if (!TextUtils.isEmpty(category) && TextUtils.equals("package",category.toLowerCase()))
                this.packQuantity = promotionDetailsBean.quantity+"";
        }

    }

    /**
     * Builds a row that carries only the promotion's fields and the given type, with every product
     * field left null.
     */
    public ProductForOrder(ComfirmOrderBeanV2.PromotionsSales promotionsSales, int productType) {
        if (promotionsSales!=null){
            this.category = promotionsSales.category;
            this.mode = promotionsSales.mode;
            this.discount = promotionsSales.discount;
            this.title = promotionsSales.title;
            if (!TextUtils.isEmpty(category) && TextUtils.equals("package",category.toLowerCase()))
                this.packQuantity = promotionsSales.packQuantity;
        }
        this.productType = productType;
    }

    /**
     * Same as the constructor above, but reads an order-detail promotion group and turns its int
     * quantity into text.
     */
    public ProductForOrder(OrderDetailBeanV7.PromotionDetailsBean promotionDetailsBean, int productType) {
        if (promotionDetailsBean != null){
            this.category = promotionDetailsBean.category;
            this.mode = promotionDetailsBean.mode;
            this.discount = promotionDetailsBean.discount;
            this.title = promotionDetailsBean.title;
            if (!TextUtils.isEmpty(category) && TextUtils.equals("package",category.toLowerCase()))
                this.packQuantity = promotionDetailsBean.quantity+"";
        }
        this.productType = productType;
    }

    public ProductForOrder(int productType) {
        this.productType = productType;
    }

    public void setProductType(@ProductType int productType) {
        this.productType = productType;
    }

    /**
     * Applies only when type is PROMOTIONS_PRODUCT_SALES_SELECTED; any other type leaves
     * productType, isStartSingle and the fixed-price fields unchanged.
     */
    public void setProductType(@ProductType int type, boolean isStartSingle, String fixedPrice, int isFixedPrice) {
        if (PROMOTIONS_PRODUCT_SALES_SELECTED == type){
            this.productType = type;
            this.isStartSingle = isStartSingle;
            this.fixedPrice = fixedPrice;
            this.isFixedPrice = isFixedPrice;
        }
    }

    @ProductType
    public int getProductType() {
        // Example: a row built from an order-detail item keeps productType 0, so this returns
        // PRODUCT_SALES.
        if (productType <=0){
            // 未设置类型时默认为普通商品
            return PRODUCT_SALES;
        }
        return productType;
    }


    /**
     * Name and quantity joined by two spaces and "x", so "Cup" with quantity "2" gives "Cup  x2";
     * a null quantity prints as "null".
     */
    public String getGiftStr() {
        // 赠品只要名称
        return productName+"  x"+quantity;

    }

    /**
     * category must be non-null, since toLowerCase is called on it directly.
     */
    public String getCategoryStr(){
        return new CommonUtils().getCategoryStr(category.toLowerCase());
    }

    public String getCategoryStrForSelectProduct() {
        // Also needs a non-null category and passes mode along unchanged.
        return new CommonUtils().getCategoryStrForConfirmOrder(category.toLowerCase(),mode);
    }

}

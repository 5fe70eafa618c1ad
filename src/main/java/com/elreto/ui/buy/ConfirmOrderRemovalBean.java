/*
 * Holds the checkout request parameters as public String fields plus an optional list of
 * ProductRemovalServiceBean entries, all filled once by the single constructor. Every argument is
 * copied straight into the field of the same name, except removeItem and PromotionVersion, which
 * stay null unless a usable value is given. No method reads or changes the fields afterwards, so
 * callers read or replace them directly.
 */
package com.elreto.ui.buy;

import android.text.TextUtils;

import com.elreto.base.model.product.ProductRemovalServiceBean;

import java.util.List;

/*
  结账
 */
public class ConfirmOrderRemovalBean {
    public String appVersion;//版本号
    public String platform;
    public String sysVersion;//系统版本号
    public String siteId;
    public String key;
    public String memberId;
    public String langflag;
    public String currencyflag;
    public String isbuynow;//是否是立即购买
    public String jsonStr;
    public String addressId;
    public String memberAddressId;
    public String action;
    public String isDelivery;
    public String shopId;

    public String contactName;
    public String contactPhone;

    public String shippingId;
    public String couponId;
    public String timeId;
    public String deliveryDate;
    public String remark;

    // 仅在列表非空时设置
    public List<ProductRemovalServiceBean> removeItem;
    public String edCode;

    public String couponNumber;
    public String couponVersion;

    public String posChildProduct;

    public String useIntegral;
    // 仅在非空时设置
    public String PromotionVersion;

    /**
     * Arguments are positional and nearly all are String, so the compiler cannot catch two swapped
     * values. The parameter order also differs from the field order: edCode and removalList follow
     * shopId, and couponNumber and couponVersion come before couponId. Match each argument to its
     * parameter name when adding or moving one.
     */
    public ConfirmOrderRemovalBean(String appVersion,
                                   String platform,
                                   String sysVersion,
                                   String siteId,
                                   String key,
                                   String memberId,
                                   String langflag,
                                   String currencyflag,
                                   String isbuynow,
                                   String jsonStr,
                                   String addressId,
                                   String memberAddressId,
                                   String action,
                                   String isDelivery,
                                   String shopId,
                                   String edCode,
                                   List<ProductRemovalServiceBean> removalList,
                                   String shippingId,
                                   String couponNumber,
                                   String couponVersion,
                                   String couponId,
                                   String useIntegral,
                                   String contactName,
                                   String contactPhone,
                                   String deliveryDate,
                                   String timeId,
                                   String remark,
                                   String posChildProduct,
                                   String PromotionVersion) {
        this.appVersion = appVersion;
        this.platform = platform;
        this.sysVersion = sysVersion;
        this.siteId = siteId;
        this.key = key;
        this.memberId = memberId;
        this.langflag = langflag;
        this.currencyflag = currencyflag;
        this.isbuynow = isbuynow;
        this.jsonStr = jsonStr;
        this.addressId = addressId;
        this.memberAddressId = memberAddressId;
        this.action = action;
        this.isDelivery = isDelivery;
        this.shopId = shopId;
        this.edCode = edCode;
        // A null list and a list of size 0 both leave removeItem null rather than holding an empty
        // list. A list with one or more entries is stored as the same reference, so later changes
        // to the caller's list show through here.
        if (removalList != null && removalList.size() > 0) {
            this.removeItem = removalList;
        }
        this.shippingId = shippingId;
        this.couponNumber = couponNumber;
        this.couponVersion = couponVersion;
        this.couponId = couponId;
        this.useIntegral = useIntegral;
        this.contactName = contactName;
        this.contactPhone = contactPhone;
        this.deliveryDate = deliveryDate;
        this.timeId = timeId;
        this.remark = remark;
        this.posChildProduct = posChildProduct;
        // TextUtils.isEmpty is true for both null and a zero-length string, so passing "" leaves
        // PromotionVersion null. Any other string, even one made only of spaces, is stored as is.
        if (!TextUtils.isEmpty(PromotionVersion)) {
            this.PromotionVersion = PromotionVersion;
        }
    }
}

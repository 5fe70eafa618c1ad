/*
 * Plain holder of seven values: two callback strings, a currency code, an effective duration,
 * merchant data, a notification URI and a total amount. Each value has a getter and setter that
 * store it with no checks.
 */
package com.elreto.ui.pay;

public class PaymeBean {
    private String appFailCallback;
    private String appSuccessCallback;
    private String currencyCode;
    /**
     * Left at 0 when it is never set.
     */
    private int effectiveDuration;
    /**
     * Null until setMerchantData is called.
     */
    private ShopListBean merchantData;
    private String notificationUri;
    /**
     * Held as a String, so no parsing or rounding of the amount happens here.
     */
    private String totalAmount;

    public ShopListBean getMerchantData() {
        return merchantData;
    }

    public void setMerchantData(ShopListBean merchantData) {
        this.merchantData = merchantData;
    }

    public String getAppFailCallback() {
        return appFailCallback;
    }

    public void setAppFailCallback(String appFailCallback) {
        this.appFailCallback = appFailCallback;
    }

    public String getAppSuccessCallback() {
        return appSuccessCallback;
    }

    public void setAppSuccessCallback(String appSuccessCallback) {
        this.appSuccessCallback = appSuccessCallback;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public int getEffectiveDuration() {
        return effectiveDuration;
    }

    public void setEffectiveDuration(int effectiveDuration) {
        this.effectiveDuration = effectiveDuration;
    }

    public String getNotificationUri() {
        return notificationUri;
    }

    public void setNotificationUri(String notificationUri) {
        this.notificationUri = notificationUri;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }
}

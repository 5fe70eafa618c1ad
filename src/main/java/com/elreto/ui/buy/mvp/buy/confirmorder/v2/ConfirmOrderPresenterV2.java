/*
 * Drives the order confirmation screen. It sends HTTP requests for delivery types, saved
 * addresses, pickup points, express companies, delivery times, price calculation and order
 * submission, parses each JSON reply into a bean, and reports the result through
 * ConfirmOrderViewV2 callbacks. It also builds the choice, date and points dialogs whose picks go
 * back to the same view. Requests usually show the DiaLogUtils progress dialog before sending and
 * dismiss it when a reply or failure arrives. State shared across calls is limited to the view
 * reference and the three picker date fields. Price calculation runs before submission, either
 * from a parameter map or from a ConfirmOrderRemovalBean sent as JSON.
 */
package com.elreto.ui.buy.mvp.buy.confirmorder.v2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.eventbus.IntergreEvent;
import com.elreto.base.model.ShopPickupBean;
import com.elreto.base.model.ZiQuDetailedAddressBeanV2;
import com.elreto.base.model.buy.DeliverySendTimeBean;
import com.elreto.base.model.buy.ExpressCompanyBean;
import com.elreto.base.model.buy.SmartCabinetAreaBean;
import com.elreto.base.model.member.AddressListBean;
import com.elreto.base.model.member.ComfirmOrderBeanV2;
import com.elreto.base.model.member.ConfirmOrderProductIdsModel;
import com.elreto.base.model.member.InvalidBean;
import com.elreto.base.model.member.SendTypeBeanV6;
import com.elreto.base.model.member.SubmitOrderV5Bean;
import com.elreto.base.model.product.ProductRemovalServiceBean;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.net.RequestDataTool;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.AllRequestUtils;
import com.elreto.base.util.AllRequestUtils2;
import com.elreto.base.util.AppAreaUtils;
import com.elreto.base.util.GsonUtil;
import com.elreto.base.util.MemberInfoUtilsV5;
import com.elreto.base.util.VersionUtil;
import com.elreto.base.util.address.SmartCabinetAddressUtils;
import com.elreto.base.util.address.ZiquAdressUtils;
import com.elreto.base.util.dialog.DiaLogUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.util.gson.GsonUtils;
import com.elreto.base.view.confirmorder.address.ConfirmOrderAddressViewV2;
import com.elreto.ui.buy.ConfirmOrderRemovalBean;
import com.elreto.ui.buy.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each request method builds its own anonymous callbacks. Two calls in flight at the same time
 * therefore each report to the view separately, and the later answer is handled last.
 */
public class ConfirmOrderPresenterV2 {
    private static final String TAG = "tag_ConfirmOrderPresenterV2";

    /**
     * A sample reply in the confirm-order shape: a code and message, plus a data object that holds
     * money strings, integral and coupon status, and a productList with invalid, promotion and
     * up-promotion groups.
     */
    public String sampleResponse = "{\n    \"code\":0,\n    \"message\":\"\u64cd\u4f5c\u6210\u529f\",\n    \"data\":{\n        \"moneyCoupon\":\"\",\n        \"moneyIntegral\":\"\",\n        \"integralUnavailable\":\"\",\n        \"integralUseQuantity\":0,\n        \"integralStatus\":0,\n        \"moneyProducts\":\"22203.02\",\n        \"moneyTax\":\"\",\n        \"moneyOrder\":\"EUR 22,203.02\",\n        \"moneyFreightTotal\":\"+ EUR 0.01\",\n        \"productList\":{\n            \"invalidList\":[\n\n            ],\n            \"promotionsSalesList\":[\n                {\n                    \"title\":\"\u6eff2\u4ef6\u53ef\u63db\u8cfc\u5546\u54c1\",\n                    \"promotionId\":41,\n                    \"category\":\"Single\",\n                    \"products\":[\n                        {\n                            \"eshopProductId\":39773,\n                            \"posChildProductId\":30354,\n                            \"quantity\":1,\n                            \"productName\":\"iphone5s\",\n                            \"salesPropertys\":\"\u7db2\u7d61\u985e\u578b:\u79fb\u52d54G\uff1b\u624b\u6a5f\u984f\u8272:\uff1b\u8272\u677f:\",\n                            \"showPrice\":\"EUR 0.02\",\n                            \"imgPath\":\"https://file02.shop.example/upload/F8653A49CD7CAE9B/201606/4804587917484712020.jpg\"\n                        },\n                        {\n                            \"eshopProductId\":39774,\n                            \"posChildProductId\":30355,\n                            \"quantity\":1,\n                            \"productName\":\"iphone7s\",\n                            \"salesPropertys\":\"\u7db2\u7d61\u985e\u578b:\u79fb\u52d54G\uff1b\u624b\u6a5f\u984f\u8272:\u7d05\u8272\uff1b\u8272\u677f:\u7d05\u8272\",\n                            \"showPrice\":\"EUR 3.00\",\n                            \"imgPath\":null\n                        }\n                    ],\n                    \"selectedList\":[\n                        {\n                            \"eshopProductId\":48904,\n                            \"posChildProductId\":42304,\n                            \"productName\":\"iphone6\",\n                            \"quantity\":2,\n                            \"salesPropertys\":\"\u7d05\u8272,\u7d05\u8272,\u5168\u7db2\u901a4G\",\n                            \"showPrice\":\"2200\",\n                            \"imgPath\":\"https://tfile02.shop.example/upload/F8653A49CD7CAE9B/201812/5683024516477144291.jpg\"\n                        }\n                    ]\n                }\n            ],\n            \"upPromotionSalesList\":[\n                {\n                    \"productItem\":[\n                        {\n                            \"quantity\":1,\n                            \"imgPath\":null,\n                            \"eshopProductId\":39774,\n                            \"showPrice\":\"EUR 20,000.00\",\n                            \"posChildProductId\":37664,\n                            \"productName\":\"iphone7s\",\n                            \"salesPropertys\":\"\u7db2\u7d61\u985e\u578b:\u79fb\u52d54G\uff1b\u624b\u6a5f\u984f\u8272:\u7d05\u8272\uff1b\u8272\u677f:\u767d\u8272\"\n                        }\n                    ],\n                    \"moneyItemSurcharge\":\"\",\n                    \"moneyItemFreight\":\"EUR 0.01\"\n                }\n            ]\n        },\n        \"moneySurcharge\":\"\",\n        \"couponStatus\":0,\n        \"couponUnavailable\":\"\",\n        \"moneyProductsStr\":\"EUR 12,000.00\"\n    },\n    \"reason\":null\n}";

    //绑定视图事件
    ConfirmOrderViewV2 cView;

    /**
     * Stores the view that receives every result. Every callback in this class checks it for null
     * before use, so a null view only suppresses reporting. Requests, dialogs and toasts still
     * run.
     */
    public ConfirmOrderPresenterV2(ConfirmOrderViewV2 cView) {
        this.cView = cView;
    }

    /**
     * 获取快递方式列表
     */
    public void onGetShippingAddress(Activity activity) {
        // This uses getMap, while the delivery-time, invalid-product and other V5 calls use
        // getMapV5. The parameter set can differ between the two helpers.
        Map<String, String> map = ABLEHttpsUrl.getMap(activity);

        // The progress dialog opened here stays open through both the send-type request and the
        // chained address-list request. Only the failure paths below close it.
        DiaLogUtils.showProgress(activity, false);
        // A GET request to the send-type endpoint. The address list is fetched only after this
        // answer, so the two requests never run in parallel.
        RequestDataTool.getInstance(activity).requestDataUseGet("https://api.shop.example/shop/api/checkout/GetSendTypeV6", map
                , new RequestDataTool.SuccessfulRequestData() {
                    @Override
                    public void successJson(String responseInfo) {
                        ABLELogUtils.setTag(TAG, "获取收货地址列表：" + responseInfo);

                        // A parse exception is swallowed and leaves the bean null, which falls
                        // into the error branch below just like an empty reply does.
                        SendTypeBeanV6 sendTypeBean = null;
                        try {
                            sendTypeBean = new GsonUtils().getGson().fromJson(responseInfo, SendTypeBeanV6.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Counts as success only when the first delivery type exists and its flag
                        // is above zero. For example, a reply whose first entry has flag 0 is
                        // reported as a send-type error, even if later entries have positive
                        // flags.
                        if (sendTypeBean != null && sendTypeBean.data != null && sendTypeBean.data.size() > 0 && sendTypeBean.data.get(0) != null
                                && sendTypeBean.data.get(0).flag > 0) {
                            if (cView != null) {
                                cView.onSendTypeSuccessListener(sendTypeBean);
                            }

                            // The address list is requested only after the send types are accepted
                            // and handed to the view. The view therefore always receives the send
                            // types before any address result.
                            new AllRequestUtils().onGetAddressList(activity, new AllRequestUtils.RequestCallBack() {
                                @Override
                                public void successListener(boolean result, Object object) {
                                    if (result) {
                                        // The helper passes the result as Object. The cast assumes
                                        // the helper delivers an AddressListBean whenever result
                                        // is true.
                                        AddressListBean addressListBean = (AddressListBean) object;
                                        if (cView != null) {
                                            cView.onAddressListSuccessListener(addressListBean);
                                        }
                                    } else {
                                        if (cView != null) {
                                            cView.onAddressListErrorListener();
                                        }
                                    }
                                }

                                @Override
                                public void failListener() {
                                    // On a transport failure of the address request, only the
                                    // progress dialog is closed. The view gets no address callback
                                    // in this case.
                                    DiaLogUtils.dismissProgress();
                                }
                            });
                        } else {
                            // A rejected or unparseable send-type reply ends the chain: the
                            // address list is never requested.
                            DiaLogUtils.dismissProgress();
                            if (cView != null) {
                                cView.onSendTypeErrorListener();
                            }
                        }
                    }
                }, new RequestDataTool.FailRequestData() {
                    @Override
                    public void failUrl(String errorInfo) {
                        DiaLogUtils.dismissProgress();
                        // On a network failure the user sees a localized toast, and the view also
                        // receives the same send-type error callback as for a bad reply.
                        ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));

                        if (cView != null) {
                            cView.onSendTypeErrorListener();
                        }
                    }
                });
    }

    /**
     * 显示弹窗，点击后返回
     *
     * @param message
     */
    public void showDialogAndMessageFinish(Activity activity, String message) {
        // Shows a message whose only button finishes the given activity, which leaves the screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(message);
        builder.setPositiveButton(LanguageDaoUtils.getStrByFlag(activity, "confirm"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                activity.finish();
            }
        });
        AlertDialog alertDialog = builder.create();
        // Not cancelable, so back or an outside tap cannot close it. The confirm button is the
        // only way out, and it always finishes the activity.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /*
        获取自提门店列表
    */
    public void onGetPickUpShopList(Activity activity, String keyWord, String addressId) {
        // A null keyword becomes an empty string before the request, so the helper never receives
        // null as the search text.
        keyWord = TextUtils.isEmpty(keyWord) ? "" : keyWord;
        // Uses the getShopPickup helper. Both the result flag and the bean are passed through
        // unchanged, leaving the view to interpret a false result.
        new AllRequestUtils2().getShopPickup(activity, keyWord, addressId, new AllRequestUtils2.RequestCallBack<ShopPickupBean>() {
            @Override
            public void successListener(boolean result, ShopPickupBean shopPickupBean) {
                if (cView != null) {
                    cView.onShopPickupSuccessListener(result, shopPickupBean);
                }
            }

            @Override
            public void failListener() {
                if (cView != null) {
                    cView.onShopPickupFailListener();
                }
            }
        });
    }

    /*
        获取自提门店列表
    */
    public void onGetNewPickUpShopList(Activity activity, String keyWord, String addressId) {
        // Same keyword normalisation as the older shop search above.
        keyWord = TextUtils.isEmpty(keyWord) ? "" : keyWord;
        // Differs from onGetPickUpShopList only in calling getNewShopPickup. Both report to the
        // same onShopPickupSuccessListener and onShopPickupFailListener, so the view cannot tell
        // which one answered.
        new AllRequestUtils2().getNewShopPickup(activity, keyWord, addressId, new AllRequestUtils2.RequestCallBack<ShopPickupBean>() {
            @Override
            public void successListener(boolean result, ShopPickupBean shopPickupBean) {
                if (cView != null) {
                    cView.onShopPickupSuccessListener(result, shopPickupBean);
                }
            }

            @Override
            public void failListener() {
                if (cView != null) {
                    cView.onShopPickupFailListener();
                }
            }
        });
    }

    /**
     * 获取自提地址
     */
    public void onGetZiquAddressList(Activity activity) {
        // Loads the default self-pickup address through ZiquAdressUtils and forwards the result
        // flag and bean unchanged.
        new ZiquAdressUtils().getDefaultZiquAddress(activity, new com.elreto.base.util.address.RequestCallBack<ZiQuDetailedAddressBeanV2>() {
            @Override
            public void successListener(boolean result, ZiQuDetailedAddressBeanV2 bean) {
                if (cView != null) {
                    cView.onZiquAddressSuccessListener(result, bean);
                }
            }

            @Override
            public void failListener() {
                if (cView != null) {
                    cView.onZiquAddressFailListener();
                }
            }
        });
    }

    /**
     * 获取智能柜地址
     */
    public void onGetSmartCabinetAddress(Activity activity) {
        // Loads the default smart-cabinet address and forwards the result flag and bean unchanged.
        // Failure maps to a separate view callback.
        new SmartCabinetAddressUtils().getDefaultSmartCabinetAddress(activity, new com.elreto.base.util.address.RequestCallBack<SmartCabinetAreaBean>() {
            @Override
            public void successListener(boolean result, SmartCabinetAreaBean bean) {
                if (cView != null) {
                    cView.onSmartCabinetAddressSuccessListener(result, bean);
                }
            }

            @Override
            public void failListener() {
                if (cView != null) {
                    cView.onSmartCabinetAddressFailListener();
                }
            }
        });
    }

    /**
     * 购物车计算价钱（提交订单前）
     */
    public void onShoppingConfirmOrder(Activity activity, Map<String,String> map) {
        // Skips showing the progress dialog when DiaLogUtils already reports one showing. A chain
        // of steps therefore keeps a single progress dialog rather than opening another.
        if (!DiaLogUtils.isShowing()) {
            DiaLogUtils.showProgress(activity, false);
        }
        ABLELogUtils.d("m_tag_ConfirmOrder", "V7 計算價錢（提交訂單前）请求參數：" + GsonUtil.obj2Json(map));
        // POSTs the caller's map as form parameters to the V7 price calculation. The JSON-body
        // variants further down post to the same endpoint.
        RequestDataTool.getInstance(activity).requestDataUsePOST("https://api.shop.example/shop/api/ConfirmOrder/ShopingConfimOrderV7", map
                , new RequestDataTool.SuccessfulRequestData() {
                    @Override
                    public void successJson(String responseInfo) {
                        // The progress dialog closes before the reply is parsed, so it is already
                        // gone whichever callback the view then receives.
                        DiaLogUtils.dismissProgress();

                        ABLELogUtils.setTag("m_tag_ConfirmOrder", "V7 計算價錢（提交訂單前）返回參數：" + responseInfo);

                        ComfirmOrderBeanV2 bean = null;
                        try {
                            bean = new GsonUtils().getGson().fromJson(responseInfo, ComfirmOrderBeanV2.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Success needs data.productList. A reply that parses but has no product
                        // list is treated exactly like a parse failure.
                        if (bean != null && bean.data != null && bean.data.productList != null) {
                            if (cView != null) {
                                ABLELogUtils.setTag(TAG, "V7 onComfirmOrderSuccessListener：");
                                cView.onComfirmOrderSuccessListener(bean);
                            }
                        } else {
                            if (cView != null) {
                                ABLELogUtils.setTag(TAG, "V7 onComfirmOrderErrorListener：");
                                cView.onComfirmOrderErrorListener();
                            }
                        }
                    }
                }, new RequestDataTool.FailRequestData() {
                    @Override
                    public void failUrl(String errorInfo) {
                        DiaLogUtils.dismissProgress();

                        if (cView != null) {
                            cView.onComfirmOrderErrorListener();
                        }
                    }
                });
    }

    /**
     * 获取快递列表
     */
    public void onGetExpressCompany(Activity activity, String orderProducts, String deliveryAddressId, String freightId, ArrayList<ConfirmOrderProductIdsModel> products, boolean showDialog) {
        // With no freight id, nothing is requested: the view immediately gets the error callback
        // and no progress dialog is shown.
        if (TextUtils.isEmpty(freightId)) {
            if (cView != null) {
                cView.onExpressCompanyErrorListener();
            }
            return;
        }

        // showDialog only controls whether progress is shown. Neither callback below dismisses it,
        // so a caller passing true must close the dialog elsewhere.
        if (showDialog) {
            DiaLogUtils.showProgress(activity, false);
        }
        AllRequestUtils.onGetExpressCompany(activity, orderProducts, deliveryAddressId, freightId, products,
                new AllRequestUtils.RequestCallBack() {
                    @Override
                    public void successListener(boolean result, Object object) {
                        // With no view there is nothing to report a result to, so both result
                        // branches are skipped.
                        if (cView == null) {
                            return;
                        }

                        if (result) {
                            // The cast assumes the helper passes an ExpressCompanyBean whenever
                            // result is true.
                            ExpressCompanyBean bean = (ExpressCompanyBean) object;
                            cView.onExpressCompanySuccessListener(bean);
                        } else {
                            cView.onExpressCompanyErrorListener();
                        }
                    }

                    @Override
                    public void failListener() {
                        // The network toast is shown before the view check, so the user sees it
                        // even when no view is attached.
                        ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));

                        if (cView == null) {
                            return;
                        }

                        cView.onExpressCompanyErrorListener();
                    }
                });
    }

    /**
     * 显示快递方式列表
     */
    public void showExpressDeliveryChoiceItemsDialog(Activity activity, ExpressCompanyBean bean, String ExpressName) {
        // The dialog opens only when the list is non-empty and its first entry has a name. Later
        // entries are not checked here.
        if (bean == null || bean.data == null || bean.data.size() <= 0
                || bean.data.get(0) == null || TextUtils.isEmpty(bean.data.get(0).ExpressName)) {
            return;
        }

        // The labels follow the order of bean.data, so the index passed to
        // onChoiceExpressDeliveryListener is a position in bean.data.
        String[] expressCompany = new String[bean.data.size()];
        // -1 tells setSingleChoiceItems to preselect nothing. It stays -1 when the current name is
        // empty or matches no entry.
        int showItem = -1;
        for (int index = 0; index < bean.data.size(); index++) {
            expressCompany[index] = bean.data.get(index).ExpressName;
            // If two entries share the current name, the later one is preselected, because the
            // loop keeps overwriting showItem.
            if (TextUtils.equals(bean.data.get(index).ExpressName, ExpressName)) {
                showItem = index;
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(LanguageDaoUtils.getStrByFlag(activity, "ChooseExpressDelivery"));
        // One tap reports the index and closes the dialog. Tapping the already-selected item still
        // reports it again.
        builder.setSingleChoiceItems(expressCompany, showItem, new DialogInterface.OnClickListener() {  //添加单/选框
            @Override
            public void onClick(DialogInterface dialog, int index) {
                if (cView != null) {
                    cView.onChoiceExpressDeliveryListener(index);
                }
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 获取指定送货时间
     */
    public void onGetSpecifyDeliveryTime(Activity activity, String isBuyNow, String sendTime, int pickUpWay, String shopId, String posChildProduct) {
        // hasSendTime records whether the caller supplied a date. It decides below whether the
        // no-time-left message is shown.
        boolean hasSendTime = true;
        if (TextUtils.isEmpty(sendTime)) {
            // Without a date, the current system date is sent, and the same value is later passed
            // back to the view as the chosen send time.
            sendTime = ABLEStaticUtils.getSystemDate();
            hasSendTime = false;
        }

        // posChildProduct is added only for buy-now ("1"). For a cart checkout the server receives
        // IsBuyNow but no product list.
        Map<String, String> map = ABLEHttpsUrl.getMapV5(activity);
        map.put("IsBuyNow", isBuyNow);
        if (TextUtils.equals(isBuyNow, "1")) {
            map.put("posChildProduct", posChildProduct);
        }
        map.put("date", sendTime);

        String isDelivery = "";
        // Maps the screen's pickup way to the server's isDelivery code: 1 home delivery becomes
        // "1", 2 store pickup "2", 3 pickup point "0", 4 smart cabinet "3". Any other value sends
        // an empty string.
        switch (pickUpWay) {
            case 1: //用户收取
                isDelivery = "1";
                break;
            case 2: //门店自提
                // The shop id is sent only for store pickup and only when non-empty. An empty id
                // sends the request without shopId.
                if (!TextUtils.isEmpty(shopId) && shopId.length() > 0) {
                    map.put("shopId", shopId);
                }
                isDelivery = "2";
                break;
            case 3: //子母自提点
                isDelivery = "0";
                break;
            case 4: //智能柜
                isDelivery = "3";
                break;
        }
        // The same code mapping is used for deliveryTypeId in onShoppingRemovalConfirmOrder, so
        // the two requests describe the receive method the same way.
        map.put("isDelivery", isDelivery);

        // These effectively final copies are needed because the anonymous callback captures them,
        // and sendTime and hasSendTime are reassigned above.
        String finalSendTime = sendTime;
        boolean finalHasSendTime = hasSendTime;
        RequestDataTool.getInstance(activity).requestDataUsePOST("https://api.shop.example/shop/api/Delivery/GetSendTimeV7", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String responseInfo) {
                ABLELogUtils.setTag(TAG, "指定送貨日期返回：" + responseInfo);

                DeliverySendTimeBean bean = null;
                try {
                    bean = new GsonUtils().getGson().fromJson(responseInfo, DeliverySendTimeBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (bean != null && bean.data != null) {
                    // state selects the picker mode: 1 and 2 allow time choice with the flag false
                    // or true, 3 allows only a date starting from fastest, and any other value
                    // means no delivery time can be specified.
                    switch (bean.data.state) {
                        case 1:
                            if (cView != null) {
                                // In state 1 the view gets false. When the user had supplied a
                                // date, an informational message follows, because that date has no
                                // time to choose.
                                cView.onSpecifyDeliveryTimeSelectTimeListener(false, finalSendTime, bean.data);
                            }

                            // When the date was filled in automatically, the message is skipped,
                            // so the user is not warned about a date they never picked.
                            if (finalHasSendTime) {
                                DiaLogUtils.showInfo(activity, LanguageDaoUtils.getStrByFlag(activity, "Notimetochoose"));
                            }
                            break;
                        case 2:
                            if (cView != null) {
                                cView.onSpecifyDeliveryTimeSelectTimeListener(true, finalSendTime, bean.data);
                            }
                            break;
                        case 3:
                            if (cView != null) {
                                // Only the earliest date is passed on. The send time and the time
                                // list are not forwarded in this mode.
                                cView.onSpecifyDeliveryTimeOnlySelectDateListener(bean.data.fastest);
                            }
                            break;
                        default:
                            // An unknown state is handled the same way as a missing or unparseable
                            // reply: no delivery time.
                            if (cView != null) {
                                cView.onNoSpecifyDeliveryTimeListener();
                            }
                            break;
                    }
                } else {
                    if (cView != null) {
                        cView.onNoSpecifyDeliveryTimeListener();
                    }
                }
            }
        }, error -> {
            // A transport failure also sends the no-delivery-time callback, so the view is never
            // left waiting. A toast is shown as well.
            if (cView != null) {
                cView.onNoSpecifyDeliveryTimeListener();
            }
            ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
        });
    }

    /**
     * 指定配送日期
     */
    private int bestContactTime_year, bestContactTime_month, bestContactTime_day;

    /**
     * Opens a date picker whose start date is maxDays after today, or the previously chosen date
     * when one is given. The result goes to onSpecifyDeliveryDateListener.
     */
    public void onSpecifyDeliveryDate(Activity activity, int maxDays, String[] lastBestContactTime) {
        // A negative maxDays opens no picker at all. Zero is allowed and starts from today.
        if (maxDays < 0) {
            return;
        }

        // The fields are reset first, so a value left from an earlier call is never reused when
        // this call gets no previous date.
        bestContactTime_year = 0;
        bestContactTime_month = 0;
        bestContactTime_day = 0;

        // Expects year, month from 1 to 12 and day as decimal strings. Any other array length is
        // ignored, and a non-numeric entry makes Integer.parseInt throw.
        if (lastBestContactTime != null && lastBestContactTime.length == 3) {
            bestContactTime_year = Integer.parseInt(lastBestContactTime[0]);
            bestContactTime_month = Integer.parseInt(lastBestContactTime[1]);
            bestContactTime_day = Integer.parseInt(lastBestContactTime[2]);
        }

        /**
         * 打开选择时间对话框
         */
        Date date = ABLEStaticUtils.getDateAfter(new Date(), maxDays);
        // If any part is zero, the whole date falls back to the date maxDays ahead. A partly valid
        // previous date is never mixed with the fallback.
        if (bestContactTime_year == 0 || bestContactTime_month == 0 || bestContactTime_day == 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            bestContactTime_year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, so one is added to store months from 1 to 12. Zero
            // therefore stays free to mean unset.
            bestContactTime_month = calendar.get(Calendar.MONTH) + 1;
            bestContactTime_day = calendar.get(Calendar.DAY_OF_MONTH);
        }

        // The earliest selectable time starts at the target date. It is replaced by a time just
        // before now only when the target is not after that moment.
        long minTime = date.getTime();
        long oldTime = date.getTime();
        if (oldTime <= Calendar.getInstance().getTimeInMillis() - 60 * 100) {
            minTime = Calendar.getInstance().getTimeInMillis() - 60 * 100;
        }

        // The picker takes months counting from 0, so the stored month is passed minus one.
        DatePickerDialog picker = new DatePickerDialog(activity,
                AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The picked date is written back into the fields shared with
                // onSpecifyDeliveryDate, so the fields hold the last confirmed choice until the
                // next call resets them.
                bestContactTime_year = year;
                // The month is converted back to 1 to 12. For example, monthOfYear 2 and
                // dayOfMonth 7 become month 3 and day 7.
                bestContactTime_month = monthOfYear + 1;
                bestContactTime_day = dayOfMonth;
                // Zero-padding gives two-digit parts, so the month 3 and day 7 example above
                // produces the string year-03-07.
                String month = bestContactTime_month < 10 ? "0" : "";
                String day = dayOfMonth < 10 ? "0" : "";

                if (cView != null) {
                    String future = bestContactTime_year + "-" + month + bestContactTime_month + "-" + day + bestContactTime_day;
                    cView.onSpecifyDeliveryDateListener(bestContactTime_year, bestContactTime_month, bestContactTime_day, future);
                }
            }
        }, bestContactTime_year, bestContactTime_month - 1, bestContactTime_day);

        DatePicker datePicker = picker.getDatePicker();
        // Days before minTime are greyed out in the picker. The maximum date is left open.
        datePicker.setMinDate(minTime);
        picker.show();
    }


    /**
     * 选择送货时间段
     */
    public void onShowTimeDivChoiceItemsDialog(Activity activity, DeliverySendTimeBean.DeliverySendTimeData deliveryData, String sendTime) {
        // With no time slots, nothing is shown and the view gets no callback.
        if (deliveryData == null || deliveryData.timeData == null || deliveryData.timeData.size() <= 0) {
            return;
        }

        String[] choiceItems = new String[deliveryData.timeData.size()];
        // Unlike the express dialog, this defaults to the first slot, so one slot is always
        // preselected even when sendTime matches none.
        int select = 0;
        for (int index = 0; index < deliveryData.timeData.size(); index++) {
            choiceItems[index] = deliveryData.timeData.get(index).time;
            // A later slot with the same text wins, because select is overwritten on each match.
            if (TextUtils.equals(deliveryData.timeData.get(index).time, sendTime)) {
                select = index;
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Reports the tapped slot's position in timeData and closes the dialog right away.
        builder.setSingleChoiceItems(choiceItems, select, new DialogInterface.OnClickListener() {  //添加单/选框
            @Override
            public void onClick(DialogInterface dialog, int index) {
                if (cView != null) {
                    cView.onSpecifyDeliveryTimeListener(index);
                }
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 使用会员积分
     *
     * @param activity
     * @param memberHasIntegral
     */
    public void onUseMemberPoint(Activity activity, int memberHasIntegral, String integralRatio, String UseMaximumIntegral) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        // Inflated with a null parent because AlertDialog.Builder.setView attaches it to the
        // dialog later.
        View view = inflater.inflate(R.layout.dialog_use_intger, null);
        EditText editText = view.findViewById(R.id.editText);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_ratio = view.findViewById(R.id.tv_ratio);
        TextView tv_max = view.findViewById(R.id.tv_max);


        // The title shows the available balance, and the ratio text is appended after its
        // localized label.
        tv_title.setText(LanguageDaoUtils.getStrByFlag(activity, "PointsAvailable") + ":" + memberHasIntegral);
        tv_ratio.setText(LanguageDaoUtils.getStrByFlag(activity, "PointsExchangeAmount") + integralRatio);
        tv_max.setText(UseMaximumIntegral);
        if (TextUtils.equals("766", "766")) {
            tv_title.setVisibility(View.VISIBLE);
            tv_ratio.setVisibility(View.VISIBLE);
            tv_max.setVisibility(View.VISIBLE);

        } else {
            tv_title.setVisibility(View.GONE);
            tv_ratio.setVisibility(View.GONE);
            tv_max.setVisibility(View.GONE);
        }

        // The hint repeats the available balance, so an empty field still shows the limit.
        editText.setHint(LanguageDaoUtils.getStrByFlag(activity, "PointsAvailable") + ":" + memberHasIntegral);

        builder.setView(view);
        builder.setPositiveButton(LanguageDaoUtils.getStrByFlag(activity, "confirm"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The soft keyboard is hidden before validation, so a toast below is not covered
                // by it.
                ABLEStaticUtils.softKeyHide(activity, editText);
               // An empty entry or a missing view just closes the dialog with no callback and no
               // message.
               if (!TextUtils.isEmpty(editText.getText().toString()) && cView != null) {
                    // Assumes digits only. Input that Integer.parseInt rejects, including values
                    // beyond int range, throws here.
                    int inputIntegral = Integer.parseInt(editText.getText().toString());
                    // The ratio is the text before the first colon. For example, "100:1" gives
                    // ratio 100. The string must contain a colon and a nonzero integer before it.
                    int ratio = Integer.parseInt(integralRatio.substring(0, integralRatio.indexOf(":")));
                    // An entry above the balance is rejected with a toast that repeats the
                    // balance, and the view is not told.
                    if (inputIntegral > memberHasIntegral) {
                        ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "PointsAvailable") + ":" + memberHasIntegral);
                    } else if (inputIntegral % ratio == 0) {
                        cView.onUseMemberPointListener(inputIntegral);
                    } else {
                        // Builds the hint by replacing each "{" with the ratio and removing each
                        // "}". A template containing "{}" with ratio 100 therefore reads "100".
                        String intergerCode = LanguageDaoUtils.getStrByFlag(activity, "PleaseEnterMultipleIntegral").replaceAll("[{]", String.valueOf(ratio)).replaceAll("[}]", "");
                        ABLEToastUtils.showToast(activity, intergerCode);
                        // A multiple-of-ratio rejection also posts an IntergreEvent on the default
                        // EventBus, so other subscribers hear about it. The over-balance case does
                        // not post one.
                        EventBus.getDefault().post(new IntergreEvent());
                    }
                }
            }
        });
        builder.setNegativeButton(LanguageDaoUtils.getStrByFlag(activity, "cancel"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        AlertDialog dialog = builder.create();
        // An outside tap does not close the dialog, so it closes only through the two buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * 页面确认订单
     */
    public void onSubmitOrderV5(Activity activity, Map<String, String> map, String OrderRemark) {
        // Adds PromotionVersion to the caller's own map, so the caller's map keeps this entry
        // after the call.
        map.put("PromotionVersion", "1");
        DiaLogUtils.showProgress(activity, false);
        ABLELogUtils.setTag(TAG, "提交訂單请求参数 ：" + GsonUtil.obj2Json(map));
        // Uses the header POST variant of RequestDataTool for the final V7 submit, while the price
        // calculation uses the plain POST.
        RequestDataTool.getInstance(activity).requestDataUseHeadPOST("https://api.shop.example/shop/api/ConfirmOrder/SubmitOrderV7", map,
                new RequestDataTool.SuccessfulRequestData() {

                    @Override
                    public void successJson(String responseInfo) {
                        DiaLogUtils.dismissProgress();
                        ABLELogUtils.setTag(TAG, "提交訂單返回結果 ：" + responseInfo);

                        SubmitOrderV5Bean submitOrderV5Bean = null;
                        try {
                            submitOrderV5Bean = new GsonUtils().getGson().fromJson(responseInfo, SubmitOrderV5Bean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (submitOrderV5Bean != null && submitOrderV5Bean.data != null) {
                            // An order counts as placed only when data.orderId is non-empty. A
                            // reply with data but no id is routed by its code instead.
                            if (!TextUtils.isEmpty(submitOrderV5Bean.data.orderId)) {
                                if (cView != null) {
                                    cView.onSubmitOrderV5BeanSuccessListener(submitOrderV5Bean);
                                }
                            } else {
                                // The code is matched as a string. A code not listed below shows
                                // nothing, and the progress dialog is already gone at that point.
                                switch (submitOrderV5Bean.code) {
                                    case "2201xx":
                                    case "220101":
                                    case "220102":
                                    case "220103":
                                    case "220104":
                                        // These codes only show the server message. The view is
                                        // not notified.
                                        DiaLogUtils.showInfo(activity, submitOrderV5Bean.message);
                                        break;
                                    case "220105":
                                    case "220106":
                                    case "220107":
                                        // These codes ask the user to confirm before the view
                                        // starts phone or email verification with the same bean.
                                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                        builder.setTitle(LanguageDaoUtils.getStrByFlag(activity, "prompt"));
                                        builder.setMessage(submitOrderV5Bean.message);
                                        // A separate variable holds the bean for the click
                                        // listener to capture, because submitOrderV5Bean is
                                        // reassigned above and cannot be captured itself.
                                        SubmitOrderV5Bean submitBean = submitOrderV5Bean;
                                        builder.setPositiveButton(LanguageDaoUtils.getStrByFlag(activity, "confirm"), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                if (cView != null) {
                                                    cView.onVerifyPhoeOrEmailListener(submitBean);
                                                }
                                            }
                                        });
                                        AlertDialog dialog = builder.create();
                                        // An outside tap does not close this prompt. The confirm
                                        // button and back still can, and neither back nor an
                                        // outside tap triggers verification.
                                        dialog.setCanceledOnTouchOutside(false);
                                        dialog.show();
                                        break;
                                }
                            }
                        } else {
                            // Without data, the server message is shown when present. A reply with
                            // neither data nor a message shows nothing at all.
                            String message = "";
                            if (submitOrderV5Bean != null) {
                                message = submitOrderV5Bean.message;
                            }

                            if (!TextUtils.isEmpty(message)) {
                                DiaLogUtils.showInfo(activity, message);
                            }
                        }
                    }

                }, new RequestDataTool.FailRequestData() {
                    @Override
                    public void failUrl(String errorInfo) {
                        DiaLogUtils.dismissProgress();

                        // On a network failure only a toast appears. The view is not notified.
                        ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
                    }
                });

    }

    /**
     * 购物车去掉安装服务后
     *
     * @param activity
     * @param cartId
     */
    public void onShoppingRemovalConfirmOrder(Activity activity, String cartId, String OrderRemark, ConfirmOrderAddressViewV2 confirmOrderAddressView,
                                              boolean otherCheck, ArrayList<ConfirmOrderProductIdsModel> products, String expressCompanyId,
                                              String deliveryId, String deliveryName, String deliveryRemark, String contactTime, int pickPhoneVisible,
                                              String pickerName, String pickerPhone, TextView deliveryDate, View deliveryViewVisibility,
                                              String couponIds, String integralIds, boolean isCoupon, boolean useIntegral, List<ProductRemovalServiceBean> mServiceBeans) {

        // Each validation exit below dismisses the progress dialog before returning, so it is
        // never left open after a failed check.
        if (!DiaLogUtils.isShowing()) {
            DiaLogUtils.showProgress(activity, false);
        }

        /**
         * 检查参数合法性
         *
         */
        String receiveAddressId, deliveryAddressId, deliveryReceiverPhone, deliveryReceiverName, deliveryShopId,
                smartCabinetAreaId, deliveryTypeId;
        String date = "";
        //检查送货地址
        if (ABLEStaticUtils.valueIsEmpty(true, confirmOrderAddressView.getAddressModel().deliveryAddressId)) {
            if (otherCheck) {
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "SelectShippingAddress"));
                DiaLogUtils.dismissProgress();
                return;
            } else {
                receiveAddressId = "0";
                deliveryAddressId = "0";
            }
        } else {
            // Both ids start as the chosen delivery address. Only the pickup-point case below
            // replaces deliveryAddressId, so receiveAddressId always stays the home address or
            // "0".
            deliveryAddressId = confirmOrderAddressView.getAddressModel().deliveryAddressId;
            receiveAddressId = confirmOrderAddressView.getAddressModel().deliveryAddressId;
        }
        // Sets deliveryTypeId with the same encoding as isDelivery in onGetSpecifyDeliveryTime: 1
        // to "1", 2 to "2", 3 to "0", 4 to "3". Any other method sends no type, shop or cabinet
        // id.
        switch (confirmOrderAddressView.getAddressModel().selectReceiveMethod) {
            case 1:
                deliveryShopId = null;
                smartCabinetAreaId = null;
                deliveryTypeId = "1";
                break;

            case 2://门店自提
                // The shop id is required and sent only when otherCheck is true. During a
                // price-only calculation, store pickup is sent without a shop id.
                if (otherCheck) {
                    if (ABLEStaticUtils.valueIsEmpty(true, confirmOrderAddressView.getAddressModel().pickUpShopId)) {
                        ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "PleaseChooseShop"));
                        DiaLogUtils.dismissProgress();
                        return;
                    } else {
                        deliveryShopId = null;
                        smartCabinetAreaId = null;
                        // The shop id is passed on as a string, and in this branch it is non-empty
                        // after the check above.
                        if (confirmOrderAddressView.getAddressModel().pickUpShopId != null
                                && confirmOrderAddressView.getAddressModel().pickUpShopId.length() > 0) {
                            deliveryShopId = "" + confirmOrderAddressView.getAddressModel().pickUpShopId;
                        }
                    }
                } else {
                    deliveryShopId = null;
                    smartCabinetAreaId = null;
                }
                deliveryTypeId = "2";
                break;
            case 3://子母自提点
                // For a pickup point, the delivery address id becomes the pickup point's id, or
                // "0" when none is chosen. The home address is kept in receiveAddressId.
                if (TextUtils.isEmpty(confirmOrderAddressView.getAddressModel().ziQuId)) {
                    deliveryAddressId = "0";
                } else {
                    deliveryAddressId = confirmOrderAddressView.getAddressModel().ziQuId;
                }
                deliveryShopId = null;
                smartCabinetAreaId = null;
                deliveryTypeId = "0";
                break;

            case 4://智能柜自提点
                deliveryShopId = null;
                // The cabinet area id is taken as is, even if empty. No otherCheck validation
                // applies to smart cabinets here.
                smartCabinetAreaId = confirmOrderAddressView.getAddressModel().smartCabinetAreaId;

                deliveryTypeId = "3";
                break;
            default:
                deliveryShopId = null;
                smartCabinetAreaId = null;
                deliveryTypeId = null;
                break;
        }
        //检查快递公司
        String expressId;
        // An express id is sent only when the address model reports an express option. With
        // otherCheck, an empty choice stops the call with a toast.
        if (confirmOrderAddressView.getAddressModel().hasExpress()) {
            if (otherCheck && TextUtils.isEmpty(expressCompanyId)) {
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "ChooseExpressDelivery"));
                DiaLogUtils.dismissProgress();
                return;
            }
            expressId = expressCompanyId;
        } else {
            expressId = null;
        }

        //检查发货备注--选填，不检查
        deliveryRemark = TextUtils.isEmpty(deliveryRemark) ? "" : deliveryRemark;
        //最佳联系时间
        contactTime = TextUtils.isEmpty(contactTime) ? "0" : contactTime;
        //检查取货人联系方式
        if (otherCheck) {

            // pickPhoneVisible chooses where the receiver's contact comes from: 1 the pickup point
            // record, 2 the delivery address, 3 the picker fields or the saved pick name and
            // phone. Other values send empty strings.
            switch (pickPhoneVisible) {
                case 1://子母自提点
                    deliveryReceiverPhone = "" + confirmOrderAddressView.getAddressModel().ziQuTel;
                    deliveryReceiverName = "" + confirmOrderAddressView.getAddressModel().ziQuName;
                    break;
                case 2://送货上门
                    deliveryReceiverPhone = "" + confirmOrderAddressView.getAddressModel().deliveryReceiverPhone;
                    deliveryReceiverName = "" + confirmOrderAddressView.getAddressModel().deliveryReceiverName;
                    break;
                case 3://门店自提、智能柜
                    // A name typed on the screen takes priority over the name from the address
                    // model.
                    if (!TextUtils.isEmpty(pickerName)) {
                        deliveryReceiverName = "" + pickerName;
                    } else {
                        deliveryReceiverName = "" + confirmOrderAddressView.getAddressModel().getPickName(activity);
                    }
                    // Without a typed phone, the saved phone is prefixed by its area code in
                    // brackets. For example, area 852 and phone 12345678 become "(852)12345678". A
                    // typed phone is sent without a prefix.
                    String areaCode = "(" + confirmOrderAddressView.getAddressModel().phoneArea + ")";
                    if (!TextUtils.isEmpty(pickerPhone)) {
                        deliveryReceiverPhone = "" + pickerPhone;
                    } else {
                        deliveryReceiverPhone = areaCode + confirmOrderAddressView.getAddressModel().receiverPhone;
                    }

                    break;
                default:
                    deliveryReceiverPhone = "";
                    deliveryReceiverName = "";
                    break;
            }
            // The delivery date is read from the visible text of the TextView, not from the picker
            // fields of this class.
            date = "" + deliveryDate.getText().toString();
            // The date is required only while the delivery view is visible. A hidden date row lets
            // an empty date through.
            if (deliveryViewVisibility.getVisibility() == View.VISIBLE) {
                if (TextUtils.isEmpty(date)) {
                    String Pleasechoose = LanguageDaoUtils.getStrByFlag(activity, "pleaseChoose") + " " + LanguageDaoUtils.getStrByFlag(activity, "DeliveryDate");
                    ABLEToastUtils.showToast(activity, Pleasechoose);
                    DiaLogUtils.dismissProgress();
                    return;
                }
            }

        } else {
            // Without otherCheck, contact and date are always sent empty, whatever the screen
            // shows.
            deliveryReceiverPhone = "";
            deliveryReceiverName = "";
            date = "";
        }


        // The products list is serialised to a JSON string and sent as one text field inside the
        // bean.
        String posChildProduct = "" + new Gson().toJson(products);
        ABLELogUtils.d("m_tag_ConfirmOrder", "posChildProduct:" + posChildProduct);
        AppAreaUtils mAppAreaUtils = new AppAreaUtils();

        // Points take priority over coupons. When both flags are true, "integral" is sent, and
        // only when neither is set is "none" sent.
        String paymentType = useIntegral ? "integral" : (isCoupon ? "coupon" : "none");
        // Arguments are positional and must match the order of the ConfirmOrderRemovalBean
        // constructor. The same currency value fills two consecutive slots.
        ConfirmOrderRemovalBean bean = new ConfirmOrderRemovalBean("" + VersionUtil.getVersionName(activity), "1",
                "" + Build.VERSION.RELEASE, "766", "", MemberInfoUtilsV5.getMemberIdForMap(activity),
                mAppAreaUtils.getCurrency(activity), mAppAreaUtils.getCurrency(activity), cartId, OrderRemark,
                deliveryAddressId, receiveAddressId, paymentType, deliveryTypeId,
                deliveryShopId, smartCabinetAreaId, mServiceBeans,
                expressId, deliveryId, deliveryName, deliveryRemark, contactTime,
                deliveryReceiverName, deliveryReceiverPhone, date,
                couponIds, integralIds, posChildProduct,"");

        ABLELogUtils.d("m_tag_ConfirmOrder", "V7 計算價錢（提交訂單前）请求參數：" + GsonUtil.obj2Json(bean));
        JSONObject jsonObject = null;
        try {
            // The bean goes through Gson to text and back into a JSONObject, because the request
            // helper takes a JSONObject. A JSONException leaves it null, and then no request is
            // sent.
            jsonObject = new JSONObject(new Gson().toJson(bean));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObject != null) {
            Log.v("m_tag_m_tag_select", "加入購物車参数请求参数为 : " + jsonObject.toString());

            // Posts to the same price endpoint as onShoppingConfirmOrder, but as a JSON body.
            // Success and failure both close the progress dialog first.
            RequestDataTool.getInstance(activity).requestDataUsePOSTForJsonObject("https://api.shop.example/shop/api/ConfirmOrder/ShopingConfimOrderV7", jsonObject,
                    response -> {
                        DiaLogUtils.dismissProgress();
                        onConfirmOrderAnswer(response);
                    }, (error, errorMessage) -> {
                        // Errors here are only logged. Unlike onRemovalConfirmOrderJson, no toast
                        // is shown and the view gets no callback.
                        DiaLogUtils.dismissProgress();
                        Log.e("m_tag_m_tag_select", "请求错误 : " + errorMessage);
                        Log.e("m_tag_m_tag_select", "请求错误error : " + error);
                    });
        }

    }


    /**
     * Sends an already built ConfirmOrderRemovalBean for price calculation. It does not show the
     * progress dialog itself, yet dismisses it on both outcomes.
     */
    public void onRemovalConfirmOrderJson(Activity activity, ConfirmOrderRemovalBean bean) {

        ABLELogUtils.e("m_tag_code", "請求確認訂單信息:");
        ABLELogUtils.d("m_tag_ConfirmOrderJson", "V7 計算價錢（提交訂單前）请求參數123：" + GsonUtil.obj2Json(bean));
        // Same Gson-to-JSONObject conversion as above. A conversion failure means no request and
        // no callback.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(new Gson().toJson(bean));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObject != null) {
            Log.v("m_tag_ConfirmOrderJson", "加入購物車参数请求参数为 123: " + jsonObject.toString());

            // Replies go through onConfirmOrderAnswer, so success still needs data.productList.
            RequestDataTool.getInstance(activity).requestDataUsePOSTForJsonObject("https://api.shop.example/shop/api/ConfirmOrder/ShopingConfimOrderV7", jsonObject,
                    response -> {
                        DiaLogUtils.dismissProgress();
                        ABLELogUtils.setTag("m_tag_ConfirmOrder", "V7 計算價錢（提交訂單前）返回參數：" + response);
                        onConfirmOrderAnswer(response);
                    }, (error, errorMessage) -> {
                        // A request failure shows the network toast, but the view gets no error
                        // callback from this path.
                        DiaLogUtils.dismissProgress();
                        ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
                    });
        }
    }

    /**
     * Hands the price answer to the view. Success again requires data.productList. A missing list
     * is reported as an error even when the request itself succeeded.
     */
    private void onConfirmOrderAnswer(JSONObject response) {
        ComfirmOrderBeanV2 bean1 = null;
        try {
            // Parses with a plain Gson instance rather than the GsonUtils one used by the
            // map-based requests. A parse exception leaves bean1 null.
            bean1 = new Gson().fromJson(response.toString(), ComfirmOrderBeanV2.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Parsing happens even when no view is attached, and the result is then dropped.
        if (cView == null) {
            return;
        }
        if (bean1 != null && bean1.data != null && bean1.data.productList != null) {
            cView.onComfirmOrderSuccessListener(bean1);
        } else {
            cView.onComfirmOrderErrorListener();
        }
    }

    /**
     * Reports the cart check for the given product with ischeck "0". The reply goes to the
     * invalid-product callbacks.
     */
    public void onCleanInvalidShop(Activity activity, String goodsId) {
        Map<String, String> map = ABLEHttpsUrl.getMapV5(activity);
        // As in the price calculation, a progress dialog that is already showing is reused rather
        // than a second one opened.
        if (!DiaLogUtils.isShowing()) {
            DiaLogUtils.showProgress(activity, false);
        }
        // goodsId is sent as posChildProductId, and ischeck is always "0" from this method.
        map.put("posChildProductId", goodsId);
        map.put("ischeck", "0");

        ABLELogUtils.d("m_tag_remove", "清空失效商品-请求參數：" + GsonUtil.obj2Json(map));
        RequestDataTool.getInstance(activity).requestDataUsePOST("https://api.shop.example/shop/api/shopcart/CheckProductV6", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String responseInfo) {
                DiaLogUtils.dismissProgress();

                ABLELogUtils.setTag("m_tag_remove", "清空失效商品-返回參數：" + responseInfo);

                InvalidBean invalidBean = null;
                try {
                    invalidBean = new GsonUtils().getGson().fromJson(responseInfo, InvalidBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Success needs a parsed bean, non-null data and code 0. A nonzero code with data
                // is still an error.
                if (invalidBean != null && invalidBean.getData() != null && invalidBean.getCode() == 0) {
                    if (cView != null) {
                        cView.onInvalidBeanSuccessListener(invalidBean);
                    }
                } else {
                    if (cView != null) {
                        cView.onInvalidBeanErrorListener();
                    }
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String errorInfo) {
                // Transport failures and rejected replies reach the view through the same error
                // callback.
                DiaLogUtils.dismissProgress();
                if (cView != null) {
                    cView.onInvalidBeanErrorListener();
                }

            }
        });
    }

    /**
     * Submits the final order from a ConfirmOrderRemovalBean sent as a JSON body. Its reply
     * handling matches onSubmitOrderV5.
     */
    public void onRemovalSubmitOrderV5(Activity activity, ConfirmOrderRemovalBean bean) {
        // The progress dialog is shown unconditionally. If the JSON conversion below fails, no
        // request is sent to close it.
        DiaLogUtils.showProgress(activity, false);

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(new Gson().toJson(bean));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObject != null) {
            Log.d("m_tag_ConfirmOrderJson", "提交訂單请求参数 123: " + jsonObject.toString());

            // Uses the header variant of the JSON-body POST, as the map-based onSubmitOrderV5 does
            // with its header POST.
            RequestDataTool.getInstance(activity).requestDataUsePOSTHeadForJsonObject("https://api.shop.example/shop/api/ConfirmOrder/SubmitOrderV7", jsonObject,
                    response -> {
                        DiaLogUtils.dismissProgress();
                        SubmitOrderV5Bean submitOrderV5Bean = null;
                        try {
                            // Parses with plain Gson. A parse exception leaves the bean null, and
                            // the message branch below then shows nothing.
                            submitOrderV5Bean = new Gson().fromJson(response.toString(), SubmitOrderV5Bean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // As in onSubmitOrderV5, only a non-empty orderId counts as placed.
                        // Otherwise the string code decides what the user sees.
                        if (submitOrderV5Bean != null && submitOrderV5Bean.data != null) {
                            if (!TextUtils.isEmpty(submitOrderV5Bean.data.orderId)) {
                                if (cView != null) {
                                    cView.onSubmitOrderV5BeanSuccessListener(submitOrderV5Bean);
                                }
                            } else {
                                // Codes not listed show nothing. The progress dialog was already
                                // closed at the top of this callback.
                                switch (submitOrderV5Bean.code) {
                                    case "2201xx":
                                    case "220101":
                                    case "220102":
                                    case "220103":
                                    case "220104":
                                        DiaLogUtils.showInfo(activity, submitOrderV5Bean.message);
                                        break;
                                    case "220105":
                                    case "220106":
                                    case "220107":
                                        // These codes ask for confirmation before the view starts
                                        // phone or email verification with the captured bean. An
                                        // outside tap does not close the prompt.
                                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                        builder.setTitle(LanguageDaoUtils.getStrByFlag(activity, "prompt"));
                                        builder.setMessage(submitOrderV5Bean.message);
                                        SubmitOrderV5Bean submitBean = submitOrderV5Bean;
                                        builder.setPositiveButton(LanguageDaoUtils.getStrByFlag(activity, "confirm"), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                if (cView != null) {
                                                    cView.onVerifyPhoeOrEmailListener(submitBean);
                                                }
                                            }
                                        });
                                        AlertDialog dialog = builder.create();
                                        dialog.setCanceledOnTouchOutside(false);
                                        dialog.show();
                                        break;
                                }
                            }
                        } else {
                            // A reply without data shows the server message only when one is
                            // present.
                            String message = "";
                            if (submitOrderV5Bean != null) {
                                message = submitOrderV5Bean.message;
                            }

                            if (!TextUtils.isEmpty(message)) {
                                DiaLogUtils.showInfo(activity, message);
                            }
                        }

                    }, (error, errorMessage) -> {
                        // A transport failure closes the progress dialog, logs both error values
                        // and shows a network toast. The view is not notified.
                        DiaLogUtils.dismissProgress();

                        Log.e("m_tag_ConfirmOrderJson", "请求错误 : " + errorMessage);
                        Log.e("m_tag_ConfirmOrderJson", "请求错误error : " + error);
                        ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
                    });
        }
    }
}

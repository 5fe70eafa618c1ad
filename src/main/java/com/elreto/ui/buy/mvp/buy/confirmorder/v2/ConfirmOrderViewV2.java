/*
 * Callbacks the order-confirmation screen implements. Each data load, such as pickup addresses,
 * smart-cabinet areas, send types, invalid goods, shop pickup, express companies, the address list
 * and the confirm-order data, has a success method that takes its bean and a failure method with
 * no arguments. Some success methods also take a status flag. The remaining methods report user
 * choices such as the express company, member points and the delivery date or time.
 */
package com.elreto.ui.buy.mvp.buy.confirmorder.v2;

import com.elreto.base.model.ShopPickupBean;
import com.elreto.base.model.ZiQuDetailedAddressBeanV2;
import com.elreto.base.model.buy.DeliverySendTimeBean;
import com.elreto.base.model.buy.ExpressCompanyBean;
import com.elreto.base.model.buy.SmartCabinetAreaBean;
import com.elreto.base.model.member.AddressListBean;
import com.elreto.base.model.member.ComfirmOrderBeanV2;
import com.elreto.base.model.member.InvalidBean;
import com.elreto.base.model.member.SendTypeBeanV6;
import com.elreto.base.model.member.SubmitOrderV5Bean;

public interface ConfirmOrderViewV2 {

    //获取自提地址失败
    void onZiquAddressFailListener();

    //获取自提地址成功
    void onZiquAddressSuccessListener(boolean isSuccess, ZiQuDetailedAddressBeanV2 bean);



    //获取智能柜地址失败
    void onSmartCabinetAddressFailListener();

    //获取智能柜地址成功
    void onSmartCabinetAddressSuccessListener(boolean isSuccess, SmartCabinetAreaBean bean);


    //获取自取运输
    void onSendTypeSuccessListener(SendTypeBeanV6 bean);

    //获取自取运输
    void onSendTypeErrorListener();


    //获取无效商品
    void onInvalidBeanSuccessListener(InvalidBean bean);

    //获取无效商品
    void onInvalidBeanErrorListener();

    //获取店铺自取地址
    void onShopPickupSuccessListener(boolean isSuccess, ShopPickupBean bean);

    //获取店铺自取地址
    void onShopPickupFailListener();

    //快递公司列表
    void onExpressCompanySuccessListener(ExpressCompanyBean bean);

    //快递公司列表
    void onExpressCompanyErrorListener();

    //选择快递
    void onChoiceExpressDeliveryListener(int position);

    //使用会员积分
    void onUseMemberPointListener(int type);



    /**
     * Passes a chosen delivery date as separate year, month and day values, together with a time
     * string.
     */
    void onSpecifyDeliveryDateListener(int year, int monthOfYear, int dayOfMonth, String time);

    //指定送货时间
    void onSpecifyDeliveryTimeListener(int tag);

    //指定时间 仅可选择日期
    void onSpecifyDeliveryTimeOnlySelectDateListener(int tag);


    //指定时间
    void onSpecifyDeliveryTimeSelectTimeListener(boolean isOk, String strTime, DeliverySendTimeBean.DeliverySendTimeData data);


    //不指定提送时间
    void onNoSpecifyDeliveryTimeListener();

    //提交订单成功
    void onSubmitOrderV5BeanSuccessListener(SubmitOrderV5Bean bean);

    //验证email 或 phone
    void onVerifyPhoeOrEmailListener(SubmitOrderV5Bean bean);

    //获取地址列表
    void onAddressListSuccessListener(AddressListBean bean);

    //地址列表获取失败
    void onAddressListErrorListener();


    /**
     * Passes the loaded order-confirmation data.
     */
    void onComfirmOrderSuccessListener(ComfirmOrderBeanV2 bean);

    /**
     * Called in place of the success method when the order-confirmation data can't be loaded.
     */
    void onComfirmOrderErrorListener();
}

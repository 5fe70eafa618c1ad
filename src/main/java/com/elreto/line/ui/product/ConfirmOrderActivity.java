/*
 * Implements the navigation callbacks of the inherited order confirmation screen, turning each
 * step into an Intent for one screen. The targets are the delivery address list, remark, coupons,
 * security settings, pick-up method, and the pick-up location lists, followed by payment, success
 * or the cash-on-delivery result. Data leaves only as Intent extras, and none of these methods
 * keeps state on the activity. The three final steps (payment, success and cash on delivery)
 * finish this activity after starting the next screen, so Back from them does not return here. The
 * selection screens leave it on the stack to come back to.
 */
package com.elreto.line.ui.product;

import android.content.Intent;

import com.elreto.base.model.ConfirmOrderAddressModel;
import com.elreto.base.model.member.ComfirmOrderBeanV2;
import com.elreto.line.R;
import com.elreto.line.ui.member.address.SelectAddressListActivity;
import com.elreto.line.ui.member.address.SmartCabinetAreaActivity;
import com.elreto.line.ui.member.address.ZiQuAddressListActivity;
import com.elreto.line.ui.member.coupon.CouponActivity;
import com.elreto.line.ui.member.information.MemberSecuritySettingActivity;
import com.elreto.line.ui.pay.CashOnDeliveryResultActivity;
import com.elreto.line.ui.pay.PaySuccessActivity;
import com.elreto.line.ui.pay.PaymentActivity;
import com.elreto.line.ui.pickupshop.ChoosePickUpMethodActivity;
import com.elreto.line.ui.pickupshop.PickUpShopListActivity;
import com.elreto.line.ui.product.confirmorderremark.RemarkActivity;
import com.elreto.line.util.MenuUtils;
import com.elreto.line.util.PublicBottomUtils;
import com.elreto.ui.buy.ABLEConfirmOrderActivityV2;

import java.util.ArrayList;

public class ConfirmOrderActivity extends ABLEConfirmOrderActivityV2 {
    @Override
    protected void startToMain(int index) {
        MenuUtils.toMain(ConfirmOrderActivity.this, index);
    }

    @Override
    protected void startToCart() {
        MenuUtils.toCart(ConfirmOrderActivity.this);
    }

    @Override
    protected void startToNews() {
        MenuUtils.toNews(ConfirmOrderActivity.this);
    }

    @Override
    public void toSelectAddressList(String from) {
        Intent intent = new Intent(ConfirmOrderActivity.this, SelectAddressListActivity.class);
        // The argument named from is sent under the key addressId, so the address list receives
        // whatever the base screen passes as from.
        intent.putExtra("addressId", from);
        startActivity(intent);
    }

    @Override
    public void toRemark(String remarkStr) {
        // 备注讯息
        Intent intent = new Intent(ConfirmOrderActivity.this, RemarkActivity.class);
        intent.putExtra("remarkStr", remarkStr);
        startActivity(intent);
    }

    @Override
    public void toCoupon(String barcode, String subtotalAmount, ArrayList<ComfirmOrderBeanV2.ConfirmOrderCoupon> couponList) {
        Intent intent = new Intent(ConfirmOrderActivity.this, CouponActivity.class);
        intent.putExtra("barcode", barcode);
        // couponList goes through the Serializable overload. Its elements must be serializable
        // too, or writing the extras fails at runtime.
        intent.putExtra("couponList", couponList);
        // subtotalAmount is sent under the key price, not under its own name.
        intent.putExtra("price", subtotalAmount);
        startActivity(intent);
    }

    /**
     * 付款
     */
    @Override
    public void startToPayment(String orderId, String orderNo, String payNo) {
        Intent intent = new Intent(ConfirmOrderActivity.this, PaymentActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("payNo", payNo);
        startActivity(intent);
        finish();
    }

    @Override
    public void toBindPhoneOrEmail() {
        startActivity(new Intent(ConfirmOrderActivity.this, MemberSecuritySettingActivity.class));
    }

    @Override
    public void toPaySuccess() {
        startActivity(new Intent(ConfirmOrderActivity.this, PaySuccessActivity.class));
        finish();
    }
    //当地选择门店方法两个地址都传
    @Override
    public void toChoosePickUpMethod(ConfirmOrderAddressModel confirmOrderAddressModel,String posChildProduct) {
        Intent intent=new Intent(ConfirmOrderActivity.this, ChoosePickUpMethodActivity.class);
        // Unlike the location lists, this screen gets the whole ConfirmOrderAddressModel object,
        // plus the posChildProduct string.
        intent.putExtra("posChildProduct",posChildProduct);
        intent.putExtra("ConfirmOrderAddressModel",confirmOrderAddressModel);
        startActivity(intent);
    }
    //自提点列表，自提柜列表
    @Override
    public void toChooseMyZiquAddress(ConfirmOrderAddressModel confirmOrderAddressModel,String posChildProduct) {
        // Dispatches on showPickOrStore. 3 opens the self-pick-up address list with ziQuId. 2
        // opens the pick-up shop list with the shop id, product and delivery address id. 4 opens
        // the smart cabinet area list. Any other value starts nothing. For example,
        // showPickOrStore 2 with pickUpShopId 15 sends id "15".
        switch (confirmOrderAddressModel.showPickOrStore) {
            case  3:
                Intent intent3 = new Intent(ConfirmOrderActivity.this, ZiQuAddressListActivity.class);
                // Concatenating with "" makes every id a String extra whatever the field's type.
                // If a field held null, the text "null" would be sent.
                intent3.putExtra("id", "" + confirmOrderAddressModel.ziQuId);
                startActivity(intent3);
                break;
            case  2:
                //需要将参进来的当地上门自提和门店自提保存的addressId传过去
                Intent intent2 = new Intent(ConfirmOrderActivity.this, PickUpShopListActivity.class);
                // These are the same three extras toRetailPickAddress sends, so both routes open
                // the shop list the same way.
                intent2.putExtra("id", "" + confirmOrderAddressModel.pickUpShopId);
                intent2.putExtra("posChildProduct",""+posChildProduct);
                intent2.putExtra("addressId",""+confirmOrderAddressModel.deliveryAddressId);
                startActivity(intent2);
                break;
            case  4:
                Intent intent1 = new Intent(ConfirmOrderActivity.this, SmartCabinetAreaActivity.class);
                intent1.putExtra("id", "" + confirmOrderAddressModel.smartCabinetAreaId);
                startActivity(intent1);
                break;
        }
    }

    @Override
    public void toCashOnDelivery() {
        startActivity(new Intent(ConfirmOrderActivity.this, CashOnDeliveryResultActivity.class));
        finish();
        // Called after finish() so that this switch uses the right-to-left animation pair instead
        // of the default one.
        overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);
    }

    /**
     * 门店
     */
    @Override
    public void toRetailPickAddress(ConfirmOrderAddressModel confirmOrderAddressModel,String posChildProduct) {
        // Opens the shop list directly with the extras of case 2 above, without looking at
        // showPickOrStore.
        Intent intent=new Intent(ConfirmOrderActivity.this, PickUpShopListActivity.class);
        intent.putExtra("id", "" + confirmOrderAddressModel.pickUpShopId);
        intent.putExtra("posChildProduct",""+posChildProduct);
        intent.putExtra("addressId",""+confirmOrderAddressModel.deliveryAddressId);
        startActivity(intent);
    }

    /**
     * 自提
     */
    @Override
    public void YourseIf(ConfirmOrderAddressModel confirmOrderAddressModel,String posChildProduct) {
        // Sends only ziQuId, like case 3 of toChooseMyZiquAddress; posChildProduct is accepted but
        // not forwarded.
        Intent intent = new Intent(ConfirmOrderActivity.this, ZiQuAddressListActivity.class);
        intent.putExtra("id", "" + confirmOrderAddressModel.ziQuId);
        startActivity(intent);
    }

    @Override
    public void setBottomView() {
        PublicBottomUtils publicBottomUtils = new PublicBottomUtils();
        publicBottomUtils.setBottomView(ConfirmOrderActivity.this);
    }
}

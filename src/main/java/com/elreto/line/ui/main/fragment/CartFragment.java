/*
 * Cart screen that fills in the navigation hooks its abstract base calls. Each override turns a
 * cart event into an Intent carrying the extras the target screen reads by string key, then starts
 * that screen. The base decides when a hook fires; this subclass only decides where it leads and
 * what data goes along. Checkout reaches the order confirmation screen by two paths: the
 * whole-cart path sends isbuynow "0" and the single-item buy-now path sends "1", so the receiver
 * can tell them apart. Promotion items are sent to one of three screens, chosen by which fields
 * the item carries.
 */
package com.elreto.line.ui.main.fragment;

import android.content.Intent;
import android.text.TextUtils;

import com.elreto.base.model.ShopCartPromotions;
import com.elreto.base.model.ShopCartPromotionsItem;
import com.elreto.base.model.ShopCartSubmitRequestBean;
import com.elreto.base.model.SufficeToGiftModel;
import com.elreto.base.model.member.ConfirmOrderProductIdsModel;
import com.elreto.base.model.product.ProductDetailBody;
import com.elreto.base.util.dialog.ArrivalNoticeDialog;
import com.elreto.line.R;
import com.elreto.line.ui.member.login.LoginActivity;
import com.elreto.line.ui.member.shopcart.RedemptionActivity;
import com.elreto.line.ui.member.shopcart.RedemptionSufficeToExchangeActivity;
import com.elreto.line.ui.member.shopcart.SelectGiftsActivity;
import com.elreto.line.ui.member.shopcart.SelectSufficeToGiftsActivity;
import com.elreto.line.ui.product.ConfirmOrderActivity;
import com.elreto.line.ui.product.ProductDetailActivity;
import com.elreto.line.ui.product.promotions.ProductDetailSufficeActivity;
import com.elreto.ui.main.fragment.cart.ABLECartFragmentV3;

import java.util.ArrayList;

public class CartFragment extends ABLECartFragmentV3 {
    @Override
    protected void startToProductDetail(ProductDetailBody productDetailBody, String pitchChildProductId) {
        Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
        intent.putExtra("ProductDetailBody", productDetailBody);
        // The child-product extra is added only when non-empty, so the detail screen finds no key
        // at all, rather than an empty string, when no variant was chosen.
        if (!TextUtils.isEmpty(pitchChildProductId)) {
            intent.putExtra("pitch_ChildProductId", pitchChildProductId);
        }
        startActivity(intent);
        // The slide animation is set right after startActivity so that it applies to this
        // transition. getActivity() must be non-null here, so the fragment has to be attached.
        getActivity().overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);
    }

    @Override
    protected void startConfirmOrder(ArrayList<ConfirmOrderProductIdsModel> posChildProducts, ShopCartSubmitRequestBean shopCartSubmitRequestBean) {
        Intent intent = new Intent(getActivity(), ConfirmOrderActivity.class);
        intent.putExtra("posChildProducts", posChildProducts);
        intent.putExtra("ShopCartSubmitRequestBean", shopCartSubmitRequestBean);
        // isbuynow is sent as the string "0", not a boolean; onItemBuyNowClick sends "1", so the
        // receiver has to compare strings.
        intent.putExtra("isbuynow", "0");
        startActivity(intent);
    }

    @Override
    protected void toSelectGifts(int activeId, String rules, ShopCartPromotions.Gift gift) {
        Intent intent = new Intent(getActivity(), SelectGiftsActivity.class);
        // THIS_FRAGMENT_CODE comes from the base and tells the gift screen which fragment opened
        // it. Note that the rules argument travels under the key productId, and the receiver reads
        // it by that name.
        intent.putExtra("THIS_FRAGMENT_CODE", THIS_FRAGMENT_CODE);
        intent.putExtra("gifts", gift);
        intent.putExtra("promotionId", activeId);
        intent.putExtra("productId", rules);
        startActivity(intent);
    }

    @Override
    protected void toRedemptionActivity(ShopCartPromotionsItem shopCartPromotionsItem) {
        // A null item does nothing. Otherwise the branches are tried in order and only the first
        // match launches: a non-empty nested exchange list beats the mode check, and the mode
        // check beats the category check. An item that matches none of them starts nothing.
        if(shopCartPromotionsItem != null){
            if(shopCartPromotionsItem.exchange != null && shopCartPromotionsItem.exchange.exchangeProductList != null && shopCartPromotionsItem.exchange.exchangeProductList.size() > 0){
                Intent intent = new Intent(getActivity(), RedemptionActivity.class);
                intent.putExtra("THIS_FRAGMENT_CODE", THIS_FRAGMENT_CODE);
                intent.putExtra("ShopCartPromotionsItem", shopCartPromotionsItem);
                startActivity(intent);
            }else if(shopCartPromotionsItem.mode != null && TextUtils.equals(shopCartPromotionsItem.mode.toLowerCase(), "sufficetoexchange") && shopCartPromotionsItem.exchangeProductList != null && shopCartPromotionsItem.exchangeProductList.size() > 0){
                Intent intent = new Intent(getActivity(), RedemptionSufficeToExchangeActivity.class);
                intent.putExtra("THIS_FRAGMENT_CODE", THIS_FRAGMENT_CODE);
                intent.putExtra("ShopCartPromotionsItem", shopCartPromotionsItem);
                startActivity(intent);
            }else if(TextUtils.equals(shopCartPromotionsItem.category.toLowerCase(), "sufficegift") || TextUtils.equals(shopCartPromotionsItem.category.toLowerCase(), "plural") || TextUtils.equals(shopCartPromotionsItem.category.toLowerCase(), "sufficereduction")){
                Intent intent = new Intent(getActivity(), ProductDetailSufficeActivity.class);
                intent.putExtra("promotionId", shopCartPromotionsItem.promotionId);
                intent.putExtra("category", shopCartPromotionsItem.category);
                intent.putExtra("categoryStr", shopCartPromotionsItem.getCategoryStr());
                intent.putExtra("title", shopCartPromotionsItem.title);
                intent.putExtra("isShopCart", true);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void toSelectSufficeToGift(int activeId, SufficeToGiftModel sufficeToGiftModel) {
        // This has the same extras as toSelectGifts except the productId key; the
        // SufficeToGiftModel travels under the same "gifts" key.
        Intent intent = new Intent(getActivity(), SelectSufficeToGiftsActivity.class);
        intent.putExtra("THIS_FRAGMENT_CODE", THIS_FRAGMENT_CODE);
        intent.putExtra("gifts", sufficeToGiftModel);
        intent.putExtra("promotionId", activeId);
        startActivity(intent);
    }

    @Override
    public void toLogin() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivity(intent);
    }

    @Override
    public void onItemBuyNowClick(String productID, String childProductId) {
        if (!TextUtils.isEmpty(productID)) {//点击购物车立即购买
            // Example: product "P1" with child "C1" gives a one-element list holding a model built
            // from ("P1", 1, "C1"), which is the only product sent.
            ArrayList<ConfirmOrderProductIdsModel> list = new ArrayList<>();
            list.add(new ConfirmOrderProductIdsModel(productID, 1,childProductId));
            Intent intent = new Intent(getActivity(), ConfirmOrderActivity.class);
            intent.putExtra("posChildProducts",list);
            intent.putExtra("isbuynow","1");
            // On this path removeItemData is sent empty and no request bean is sent, unlike
            // startConfirmOrder, which sends the bean and omits this key.
            intent.putExtra("removeItemData","");
            startActivity(intent);
        }

    }

    @Override
    public void onItemArrivalNoticeClick(String productID, String childProductID, String productName, String productPic) {
        // A new dialog is built with the product's IDs, name and picture and shown at once; the
        // fragment keeps no reference to it.
        new ArrivalNoticeDialog(getActivity(), getFragmentManager(), productID, childProductID, productName, productPic).showTDialog();
    }
}

/*
 * Supplies the screen-specific hooks for the inherited product list. The base class decides when
 * to call them, and each one turns a tap into navigation: product detail, a web link, main menu
 * tabs, cart, news, login, a one-item buy-now order, or an arrival notice dialog. On each start it
 * checks that the home activity is still alive and reboots the app if it is not.
 */
package com.elreto.line.ui.product;

import android.content.Intent;
import android.text.TextUtils;

import com.elreto.base.model.member.ConfirmOrderProductIdsModel;
import com.elreto.base.model.product.ProductDetailBody;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.dialog.ArrivalNoticeDialog;
import com.elreto.line.R;
import com.elreto.line.ui.main.HomeActivity;
import com.elreto.line.ui.member.login.LoginActivity;
import com.elreto.line.ui.web.LinkWebActivity;
import com.elreto.line.util.MenuUtils;
import com.elreto.line.util.PublicBottomUtils;
import com.elreto.ui.product.ABLEProductListActivityV3;

import java.util.ArrayList;

public class ProductListActivity extends ABLEProductListActivityV3 {

    @Override
    protected void onStart() {
        super.onStart();

        // The null check must come first, because calling isFinishing on a missing home instance
        // would throw. If either condition holds, this screen does not carry on alone and
        // ABLEStaticUtils reboots the app.
        if (HomeActivity.getMain() == null || HomeActivity.getMain().isFinishing()) {
            ABLEStaticUtils.rebootApp(this);
        }
    }

    @Override
    public void setBottomView() {
        new PublicBottomUtils().setBottomView(this);
    }

    @Override
    protected void toProductDetail(String ProductId) {
        Intent intent=new Intent(this, ProductDetailActivity.class);
        // The detail screen reads its product from a ProductDetailBody under this key. The second
        // constructor argument is always 0 here.
        intent.putExtra("ProductDetailBody",new ProductDetailBody(ProductId, 0));
        startActivity(intent);

        // This is called straight after startActivity, so the new screen slides in from the right
        // instead of using the default transition.
        overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);
    }

    @Override
    protected void toProductDetailWebView(String link) {
        Intent intent=new Intent(this, LinkWebActivity.class);
        intent.putExtra("link",link);
        startActivity(intent);

        overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);
    }

    @Override
    protected void startToMain(int type) {
        MenuUtils.toMain(this,type);
    }

    @Override
    protected void startToCart() {
        MenuUtils.toCart(this);
    }


    @Override
    protected void startToNews() {
        MenuUtils.toNews(this);
    }

    @Override
    public void toLogin() {
        startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    public void onItemBuyNowClick(String NameId, String ColorId) {
        // Null or empty NameId does nothing. Otherwise NameId "A" with ColorId "C" becomes a
        // one-entry list holding (A, 1, C), always quantity 1. It is sent with isbuynow "1" and an
        // empty removeItemData.
        if (!TextUtils.isEmpty(NameId)){
            ArrayList<ConfirmOrderProductIdsModel> lists=new ArrayList<>();

            ConfirmOrderProductIdsModel model=new ConfirmOrderProductIdsModel(NameId,1,ColorId);

            lists.add(model);

            Intent intent=new Intent(this, ConfirmOrderActivity.class);
            intent.putExtra("posChildProducts",lists);
            intent.putExtra("isbuynow","1");
            intent.putExtra("removeItemData","");
            startActivity(intent);
        }
    }

    @Override
    public void onItemArrivalNoticeClick(String nameId, String typeJson, String colorImageUrl, String typeName) {
        new ArrivalNoticeDialog(this,getSupportFragmentManager(),nameId,typeJson,colorImageUrl,typeName).showTDialog();
    }


}

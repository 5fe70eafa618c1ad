/*
 * Supplies navigation hooks for the inherited suit detail screen. Related items reopen this same
 * class, property selection opens a selector for a result, the recommend list opens
 * ProductListActivity, and checkout passes the base class's list to ConfirmOrderActivity. On
 * start, if the home activity is gone, it relaunches the app's launch activity with a PRODUCT
 * message carrying the ProductId extra, then finishes.
 */
package com.elreto.line.ui.product;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.elreto.base.eventbus.MessageEvent;
import com.elreto.base.model.member.ConfirmOrderProductIdsModel;
import com.elreto.base.model.product.ProductDetailBody;
import com.elreto.base.util.VersionUtil;
import com.elreto.base.util.dialog.ArrivalNoticeDialog;
import com.elreto.line.R;
import com.elreto.line.ui.main.HomeActivity;
import com.elreto.line.ui.member.login.LoginActivity;
import com.elreto.line.ui.web.LinkWebActivity;
import com.elreto.line.util.MenuUtils;
import com.elreto.line.util.PublicBottomUtils;
import com.elreto.ui.product.ABLESuitDetailActivity;

import java.util.ArrayList;

public class SuitDetailActivity extends ABLESuitDetailActivity {

    @Override
    protected void onStart() {
        super.onStart();

        // Instead of a plain reboot, the launch intent carries a MessageEvent tagged PRODUCT. Its
        // id is read from the "ProductId" extra, which toProductDetail sets; when that extra is
        // absent the event holds null.
        if (HomeActivity.getMain() == null || HomeActivity.getMain().isFinishing()) {
            PackageManager packageManager = getPackageManager();
            Intent intent = packageManager.getLaunchIntentForPackage(VersionUtil.getPackageName(this));
            // CLEAR_TOP removes any activities above an existing instance of the launch activity
            // in the task, so the relaunch lands on it rather than stacking another copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("message", new MessageEvent("PRODUCT", getIntent().getStringExtra("ProductId")));
            startActivity(intent);
            // Finishing here keeps this screen from staying behind the relaunched app.
            finish();
        }
    }

    @Override
    public void toLinkWeb(String title, String link) {
        Intent intent=new Intent(this, LinkWebActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("link",link);
        startActivity(intent);
    }

    @Override
    public void setBottomView() {
        new PublicBottomUtils().setBottomView(this);
    }

    @Override
    public void toLogin() {
        Intent intent=new Intent(this, LoginActivity.class);
        startActivity(intent);

        // Login uses the top-to-bottom animation pair, unlike the horizontal slides used by the
        // list screens.
        overridePendingTransition(R.anim.top_to_bottom_in, R.anim.top_to_bottom_out);
    }

    @Override
    public void toProductDetail(String productId) {
        // Related items open in a new instance of this same suit screen. The product is passed
        // under the "ProductDetailBody" key, and its id also under the "ProductId" key.
        Intent intent=new Intent(this, SuitDetailActivity.class);
        intent.putExtra("ProductDetailBody", new ProductDetailBody(productId,0));
        intent.putExtra("ProductId", productId);
        startActivity(intent);
    }

    @Override
    public void toSelcetPropert(int noProductPosition, String productId, String posChildProductId) {
        Intent intent=new Intent(this, CouponCombinationSelcetPropertyActivity.class);
        intent.putExtra("position",noProductPosition);
        intent.putExtra("ProductId",productId);
        intent.putExtra("POSChildProductId",posChildProductId);
        // The selector's answer arrives at onActivityResult with request code 273, so whatever
        // handles it must compare against the same number. The position is echoed so the result
        // can be matched to its row.
        startActivityForResult(intent, 273);

        overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
    }

    @Override
    public void toProductRecommendList(String productId, String categoryIds) {
        Intent intent=new Intent(this, ProductListActivity.class);
        intent.putExtra("isMayLike",true);
        intent.putExtra("ProductId",productId);
        intent.putExtra("datatype",categoryIds);
        startActivity(intent);
    }

    @Override
    protected void startConfirmOrder(ArrayList<ConfirmOrderProductIdsModel> pOSChildProductIdsExpandList) {
        Intent intent=new Intent(this, ConfirmOrderActivity.class);
        intent.putExtra("posChildProducts",pOSChildProductIdsExpandList);
        intent.putExtra("isbuynow","1");
        startActivity(intent);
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
    public void onItemBuyNowClick(String NameId, String ColorId) {
        // Null or empty NameId is ignored. Otherwise NameId and ColorId become one model with
        // quantity 1 in a single-entry list.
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

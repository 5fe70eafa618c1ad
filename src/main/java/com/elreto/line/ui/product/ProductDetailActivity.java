/*
 * Fills in the navigation callbacks of the inherited product detail screen and guards how it
 * starts. onStart checks that the home activity is alive. If it is not, onStart relaunches the
 * app's launch entry with a PRODUCT MessageEvent and finishes. The other callbacks turn user
 * actions into Intents: links, login, compare, recommendations, comments, property selection for a
 * result, and confirm-order for buy-now. They also open promotion pages chosen in
 * toRedemptionActivity by the promotion's category. Product and gift details reopen this same
 * class with a ProductDetailBody extra.
 */
package com.elreto.line.ui.product;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.eventbus.MessageEvent;
import com.elreto.base.model.ChangePromotions;
import com.elreto.base.model.Promotions;
import com.elreto.base.model.member.ConfirmOrderProductIdsModel;
import com.elreto.base.model.product.EvaluationBean;
import com.elreto.base.model.product.Product2Bean;
import com.elreto.base.model.product.ProductDetailBody;
import com.elreto.base.model.product.ProductRemovalServiceBean;
import com.elreto.base.util.GsonUtil;
import com.elreto.base.util.VersionUtil;
import com.elreto.base.util.dialog.ArrivalNoticeDialog;
import com.elreto.line.ui.main.HomeActivity;
import com.elreto.line.ui.member.login.LoginActivity;
import com.elreto.line.ui.product.promotions.ProductDetailExchangeActivity;
import com.elreto.line.ui.product.promotions.ProductDetailPackageActivity;
import com.elreto.line.ui.product.promotions.ProductDetailSufficeActivity;
import com.elreto.line.ui.web.LinkWebActivity;
import com.elreto.line.util.MenuUtils;
import com.elreto.line.util.PublicBottomUtils;
import com.elreto.ui.product.ABLEProductDetailActivityV6;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductDetailActivity extends ABLEProductDetailActivityV6 {
    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, not just the first, and only acts when HomeActivity.getMain() is
        // null or finishing. When the home activity is alive, the page shows as usual.
        if (HomeActivity.getMain() == null || HomeActivity.getMain().isFinishing()) {
            Intent intent = getPackageManager().getLaunchIntentForPackage(VersionUtil.getPackageName(ProductDetailActivity.this));
            // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing instance of the launch
            // activity in the task. The product id from this intent's ProductId string extra goes
            // along inside a MessageEvent tagged PRODUCT.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("message", new MessageEvent("PRODUCT", getIntent().getStringExtra("ProductId")));
            startActivity(intent);
            // Closes this instance after the relaunch is queued, leaving the launch entry in its
            // place.
            finish();
        }
    }
    @Override
    public void toLinkWeb(String title, String url) {
        Intent intent = new Intent(ProductDetailActivity.this, LinkWebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("link", url);
        startActivity(intent);
    }


    @Override
    public void toLogin() {
        startActivity(new Intent(ProductDetailActivity.this, LoginActivity.class));
        overridePendingTransition(com.elreto.line.R.anim.top_to_bottom_in, com.elreto.line.R.anim.top_to_bottom_out);
    }

    @Override
    public void toWhatLinkWeb(String webSite) {
        // Logging happens before the emptiness check, so empty and null targets are logged too.
        ABLELogUtils.e("m_tag_","跳轉地址為:"+webSite);
        if(!TextUtils.isEmpty(webSite)){
            // Any non-empty string is parsed and sent as ACTION_VIEW to whichever installed app
            // handles its scheme. If no app can handle it, startActivity throws
            // ActivityNotFoundException.
            Uri uri = Uri.parse(webSite);
            Intent intent = new Intent(Intent.ACTION_VIEW,uri);
            startActivity(intent);
        }
    }

    @Override
    public void toCompareAct() {
        startActivity(new Intent(ProductDetailActivity.this, CompareActivity.class));
    }

    @Override
    public void toProductDetail(String ProductId) {
        ABLELogUtils.e("m_tag_details","接收商品Id为:"+ProductId);
        Intent intent;
        // Targets this same class, so with the default launch mode each related product opens
        // another detail page on the back stack.
        intent = new Intent(this, ProductDetailActivity.class);
        intent.putExtra("ProductDetailBody",new ProductDetailBody(ProductId,0));
        startActivity(intent);
    }

    @Override
    public void toAllLook(EvaluationBean evaluationBean, ProductDetailBody productDetailBody) {
        Intent intent=new Intent(ProductDetailActivity.this, CommentViewAllActivity.class);
        intent.putExtra("viewallData",evaluationBean);
        intent.putExtra("body",productDetailBody);
        // The evaluation is turned into JSON only for this log line, and that happens on every
        // call.
        ABLELogUtils.e("m_tag_order","傳---1---評論信息為:"+ GsonUtil.obj2Json(evaluationBean));
        startActivity(intent);
    }


    @Override
    public void setBottomView() {
        PublicBottomUtils publicBottomUtils = new PublicBottomUtils();
        publicBottomUtils.setBottomView(ProductDetailActivity.this);
    }

    @Override
    public void toSelcetPropert(int type, String productId, String posChildProductId) {
        Intent intent = new Intent(ProductDetailActivity.this, CouponCombinationSelcetPropertyActivity.class);
        intent.putExtra("position", type);
        intent.putExtra("ProductId", productId);
        intent.putExtra("POSChildProductId", posChildProductId);
        // Started for a result with request code 273, so the selection comes back through
        // onActivityResult under that code, and the receiving side must test the same value. The
        // type is passed as the extra named position.
        startActivityForResult(intent, 273);
        // Overrides the default transition so the property picker fades in and out.
        overridePendingTransition(com.elreto.line.R.anim.fade_in, com.elreto.line.R.anim.fade_out);
    }

    @Override
    public void toProductRecommendList(String type, String productId) {
        Intent intent = new Intent(ProductDetailActivity.this, ProductListActivity.class);
        intent.putExtra("isMayLike", true);
        intent.putExtra("ProductId", type);
        intent.putExtra("datatype", productId);
        startActivity(intent);
    }


    /**
     * 跳转到确认订单页面
     *
     * @param removeItemData
     */
    @Override
    protected void startConfirmOrder(ArrayList<ConfirmOrderProductIdsModel> posChildProduct, List<ProductRemovalServiceBean> removeItemData) {
        // Forwards the caller's product list and removal-service choices as they are, with
        // isbuynow "1".
        Intent intent = new Intent(ProductDetailActivity.this, ConfirmOrderActivity.class);
        intent.putExtra("posChildProducts", posChildProduct);
        intent.putExtra("isbuynow", "1");
        // The cast picks the Serializable overload of putExtra. The list's runtime type and its
        // elements must be serializable, or writing the extras fails.
        intent.putExtra("removeItemData",(Serializable) removeItemData);
        ABLELogUtils.d("m_tag_ConfirmOrder","詳情商品除旧数据為:" + GsonUtil.obj2Json(removeItemData));
        startActivity(intent);
    }

    @Override
    public void onShopAttribute(String ProductId, String posChildpId) {

    }
    /**
     * 跳转到换购
     *
     * @param product
     */
    @Override
    public void toRedemptionActivity(Product2Bean product, Promotions cp, ChangePromotions.CPromotions cpromotions) {
        // Searches only the first group, cp.list.get(0), for a promotion whose promotionId matches
        // the selected one. Without a break, the last match wins if ids repeat. For example,
        // entries with ids 5 and 7 and a selected id of 7 pick the second entry.
        Promotions.PromotionsBean CPCPromotions = null;
        for (int i = 0; i < cp.list.get(0).promotions.size(); i++) {
            if (cpromotions.promotionId == cp.list.get(0).promotions.get(i).promotionId) {
                CPCPromotions = cp.list.get(0).promotions.get(i);
            }
        }
        // With no match, CPCPromotions stays null and the method opens nothing.
        if (CPCPromotions != null) {
            // 根据类型去检索活动类型，然后跳转到不同类型的页面
            switch (CPCPromotions.category.toLowerCase()){
                case "single":      //换购(0 - 单个商品/1-商品组合/2-赠送商品/3-满减活动/4-满赠活动/5-满量（必买）)
                    // The single case opens a page only when rule.exchange.mode is non-empty.
                    // Quantity is sent as a String by prefixing it with "".
                    if ( CPCPromotions.rule != null &&  CPCPromotions.rule.exchange != null && !TextUtils.isEmpty(CPCPromotions.rule.exchange.mode)) {
                        Intent intent = new Intent(ProductDetailActivity.this, ProductDetailExchangeActivity.class);
                        intent.putExtra("CPCPromotions",  CPCPromotions);
                        intent.putExtra("posChildProductId", product.posChildProductId);
                        intent.putExtra("eshopProductID", product.eshopProductID);
                        intent.putExtra("quantity", "" + product.quantity);
                        startActivity(intent);
                    }
                    break;
                case "package":
                    // The package case needs rule and rule.productList to be non-null, and it
                    // sends only the promotion and posChildProductId.
                    if ( CPCPromotions.rule != null &&  CPCPromotions.rule.productList != null) {
                        Intent intent = new Intent(ProductDetailActivity.this, ProductDetailPackageActivity.class);
                        intent.putExtra("CPCPromotions",  CPCPromotions);
                        intent.putExtra("posChildProductId", product.posChildProductId);
                        startActivity(intent);
                    }
                    break;
                case "gift":      //换购(0 - 单个商品/1-商品组合/2-赠送商品/3-满减活动/4-满赠活动/5-满量（必买）)
                    // parentId is parsed as an int, and any failure, including null or non-numeric
                    // text, is caught and leaves 0. So "42" opens the gift detail with id 42,
                    // while "abc" opens it with 0.
                    int productId = 0;
                    try {
                        productId = Integer.parseInt(cpromotions.parentId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Gift bodies are built as ("0", id), the reverse of the (productId, 0) shape
                    // used for ordinary details.
                    toGiftProductDetail(new ProductDetailBody("0", productId));
                    break;
                // The three suffice-style categories share one screen and are told apart by the
                // category and categoryStr extras. These extras, along with promotionId and title,
                // come from the selected cpromotions, not from the matched CPCPromotions.
                case "sufficereduction":  //满减活动
                case "sufficegift":  //满赠活动
                case "plural": //满量（必买）
                    Intent intent = new Intent(ProductDetailActivity.this, ProductDetailSufficeActivity.class);
                    intent.putExtra("posChildProductId", product.posChildProductId);
                    intent.putExtra("promotionId", cpromotions.promotionId);
                    intent.putExtra("category", cpromotions.category);
                    intent.putExtra("categoryStr", cpromotions.getCategoryStr());
                    intent.putExtra("title", cpromotions.title);
                    startActivity(intent);
                    break;
            }
        }
    }

    /**
     * 去赠品的详情
     *
     * @param productDetailBody
     */
    public void toGiftProductDetail(ProductDetailBody productDetailBody) {
        // Reopens this same class with the given body. In this class only the gift case calls it.
        Intent intent = new Intent(ProductDetailActivity.this, ProductDetailActivity.class);
        intent.putExtra("ProductDetailBody", productDetailBody);
        startActivity(intent);
    }

    @Override
    protected void startToMain(int index) {
        MenuUtils.toMain(ProductDetailActivity.this, index);
    }

    @Override
    protected void startToCart() {
        MenuUtils.toCart(ProductDetailActivity.this);
    }

    @Override
    protected void startToNews() {
        MenuUtils.toNews(ProductDetailActivity.this);
    }

    @Override
    public void onItemBuyNowClick(String eShopProductId, String posChildProductId) {
        // Same buy-now path as BrowsingHistoryActivity: a null or empty eShopProductId does
        // nothing, and the quantity is fixed at 1.
        if (!TextUtils.isEmpty(eShopProductId)) {
            ArrayList<ConfirmOrderProductIdsModel> productIds = new ArrayList<>();
            ConfirmOrderProductIdsModel confirmOrderProductIdsModel = new ConfirmOrderProductIdsModel(eShopProductId, 1, posChildProductId);
            productIds.add(confirmOrderProductIdsModel);
            Intent intent = new Intent(ProductDetailActivity.this, ConfirmOrderActivity.class);
            intent.putExtra("posChildProducts", productIds);
            intent.putExtra("isbuynow", "1");
            // Unlike startConfirmOrder, this path puts an empty string under removeItemData
            // instead of a list.
            intent.putExtra("removeItemData", "");
            startActivity(intent);
        }
    }

    @Override
    public void onItemArrivalNoticeClick(String eShopProductId, String productId, String productUniqueId, String productName) {
        // The four identifiers go to the dialog unchanged, along with the support fragment
        // manager, and the dialog is shown at once.
        new ArrivalNoticeDialog(ProductDetailActivity.this, getSupportFragmentManager(), eShopProductId, productId, productUniqueId, productName).showTDialog();
    }
}

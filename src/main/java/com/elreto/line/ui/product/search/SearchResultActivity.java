/*
 * Result list screen that supplies the navigation hooks its inherited search-result base calls:
 * opening a product, bottom-menu tabs, login, a direct buy and an arrival-notice dialog. Each hook
 * builds an Intent with the extras its target screen is given and starts it, and the menu hooks
 * delegate to MenuUtils. Opening a product and leaving this screen both pass 0 to
 * overridePendingTransition, so neither plays a transition animation.
 */
package com.elreto.line.ui.product.search;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.elreto.base.model.member.ConfirmOrderProductIdsModel;
import com.elreto.base.model.product.ProductDetailBody;
import com.elreto.base.util.MemberInfoUtilsV5;
import com.elreto.base.util.dialog.ArrivalNoticeDialog;
import com.elreto.line.ui.member.login.LoginActivity;
import com.elreto.line.ui.product.ConfirmOrderActivity;
import com.elreto.line.ui.product.ProductDetailActivity;
import com.elreto.line.util.MenuUtils;
import com.elreto.line.util.PublicBottomUtils;
import com.elreto.search.ABLESearchResultActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends ABLESearchResultActivity {

    @Override
    public void toProductDetail(String pId) {
        Intent intent2 = new Intent(this, ProductDetailActivity.class);
        ProductDetailBody body = new ProductDetailBody(pId, 0);
        intent2.putExtra("ProductDetailBody", body);
        startActivity(intent2);
        overridePendingTransition(0, 0);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void setBottomView() {
        PublicBottomUtils bottomUtils = new PublicBottomUtils();
        bottomUtils.setBottomView(this);
    }

    @Override
    protected void startToMain(int position) {
        MenuUtils.toMain(this, position);
    }

    @Override
    protected void startToSixth(int position) {
        MenuUtils.toSixth(this, position);
    }

    @Override
    protected void startToMember(int position) {
        MenuUtils.toMember(this, position);
        // Runs after the member tab is opened: with no stored member id, the login screen is
        // launched as well, as the later of the two launches.
        if (TextUtils.isEmpty(MemberInfoUtilsV5.getMemberId(this))) {
            toLogin();
        }
    }

    @Override
    protected void startToCart() {
        MenuUtils.toCart(this);
    }

    @Override
    protected void startToCenter(int position) {
        MenuUtils.toCenter(this, position);
    }

    @Override
    protected void startSixthToWhatapps(String phone) {
        // A null or empty value launches nothing; otherwise the string itself is parsed as the
        // whole URI for ACTION_VIEW.
        if (!TextUtils.isEmpty(phone)) {
            Uri uri = Uri.parse(phone);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    @Override
    public void toLogin() {
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        // Marks the login request as coming from search results; the extra's value equals its key.
        intent.putExtra("SearchResult", "SearchResult");
        startActivity(intent);
    }

    @Override
    public void onItemBuyNowClick(String pid, String vid) {
        // An empty product id ignores the tap. Otherwise a one-item list with quantity 1 and the
        // given variant id is sent, cast to a raw ArrayList so putExtra takes it as Serializable.
        if (!TextUtils.isEmpty(pid)) {
            List<ConfirmOrderProductIdsModel> product = new ArrayList<>();
            product.add(new ConfirmOrderProductIdsModel(pid, 1, vid));

            Intent intent = new Intent(this, ConfirmOrderActivity.class);
            intent.putExtra("posChildProducts", (ArrayList) product);
            intent.putExtra("isbuynow", "1");
            intent.putExtra("removeItemData", "");
            startActivity(intent);
        }
    }

    @Override
    public void onItemArrivalNoticeClick(String pid, String vid, String pDesc, String vDesc) {
        ArrivalNoticeDialog dialog = new ArrivalNoticeDialog(this, getSupportFragmentManager(), pid, vid, pDesc, vDesc);
        dialog.showTDialog();
    }
}

/*
 * Beacon list screen whose base calls one of three hooks to open an entry: a product detail, an
 * external web address or a product category list. The remaining hooks switch menu tabs through
 * MenuUtils and draw the shared bottom bar.
 */
package com.elreto.line.ui.setting.beacon;

import android.content.Intent;
import android.net.Uri;

import com.elreto.base.model.product.ProductDetailBody;
import com.elreto.line.ui.product.ProductDetailActivity;
import com.elreto.line.ui.product.ProductListActivity;
import com.elreto.line.util.MenuUtils;
import com.elreto.line.util.PublicBottomUtils;
import com.elreto.ui.member.setting.beacon.ABLEBeaconListActicity;

public class BeaconListActicity extends ABLEBeaconListActicity{

    @Override
    protected void startToMain(int position) {
        MenuUtils.toMain(this, position);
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
    public void setBottomView() {
        PublicBottomUtils bottomUtils = new PublicBottomUtils();
        bottomUtils.setBottomView(this);
    }

    @Override
    protected void toProductDetail(String pId) {
        Intent intent2 = new Intent(this, ProductDetailActivity.class);
        // Same body as the search results build, but this launch keeps the default transition.
        ProductDetailBody body = new ProductDetailBody(pId, 0);
        intent2.putExtra("ProductDetailBody", body);
        startActivity(intent2);
    }

    @Override
    protected void toWebUrl(String link) {
        Intent intent = new Intent();
        // The action string equals Intent.ACTION_VIEW; if no installed app handles the URI,
        // startActivity throws ActivityNotFoundException.
        intent.setAction("android.intent.action.VIEW");
        Uri uri = Uri.parse(link);
        intent.setData(uri);
        startActivity(intent);
    }

    @Override
    protected void toClassProduct(String link) {
        Intent intent2 = new Intent(this, ProductListActivity.class);
        // The link string is sent as the category id, with the list flag set and an empty type
        // name.
        intent2.putExtra("isProductListUI", true);
        intent2.putExtra("classId", link);
        intent2.putExtra("typeName", "");
        startActivity(intent2);
    }
}

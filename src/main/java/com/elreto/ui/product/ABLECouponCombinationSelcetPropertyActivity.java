/*
 * Shows a property picker for one product and hands the chosen child product back to the caller.
 * onCreate reads the product id, the preselected child product id and a list position from the
 * launching Intent, then asks the presenter to load the product. The presenter answers through the
 * view callbacks: onGetData builds the selector, and the other callbacks update the image,
 * inventory and selected-property text. Tapping the submit layout returns the chosen child id, the
 * property text and the same position as the result; tapping the image opens a zoom screen with
 * whichever image paths were stored.
 */
package com.elreto.ui.product;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elreto.base.model.product.ProductChildBean;
import com.elreto.base.model.product.ProductDetailBean;
import com.elreto.base.model.product.PropertyBean;
import com.elreto.base.ui.ZoomInImageActivity;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.FingerthGlideUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.view.propertyselect.OnPropertySelectListener;
import com.elreto.base.view.propertyselect.ProductPropertySelectView;
import com.elreto.ui.product.mvp.couponcombinationselcetproperty.CouponCombinationSelcetPropertyPresenter;
import com.elreto.ui.product.mvp.couponcombinationselcetproperty.CouponCombinationSelcetPropertyPresenterImpl;
import com.elreto.ui.product.mvp.couponcombinationselcetproperty.CouponCombinationSelcetPropertyView;

public class ABLECouponCombinationSelcetPropertyActivity extends AppCompatActivity implements View.OnClickListener, CouponCombinationSelcetPropertyView, OnPropertySelectListener {

    TextView propertyPrice;
    TextView propertyInventory;
    TextView propertySelectProperty;
    LinearLayout propertyAutoLayout;
    ImageView propertyImage;
    View line;
    LinearLayout submitLayout;
    TextView submitSure;

    private ProductPropertySelectView propertySelectView;      // 选择属性view

    private int thisPosition;                   // 当前位置
    private String pOSChildProductId;           // 子产品ID

    private String[] imagePathArr;
    private String[] imgPathList;       // 商品图片详情

    /**
     * Empty hook run after every setContentView, so a subclass can style the status bar once the
     * layout exists.
     */
    protected void setStatusBar() {
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        setStatusBar();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_combination_selcet_property);
        // The presenter is kept only in this local variable, and its one use here is the
        // onGetProductData call at the end of onCreate.
        CouponCombinationSelcetPropertyPresenter presenter = new CouponCombinationSelcetPropertyPresenterImpl(this);
        // initView must run before setLang, because setLang writes to submitSure, which initView
        // looks up.
        initView();
        setLang();
        Intent intent = getIntent();
        String productID = intent.getStringExtra("ProductId");
        pOSChildProductId = intent.getStringExtra("POSChildProductId");
        // Becomes -1 when the caller sent no position; it is passed back unchanged in the result
        // so the caller can find the row it opened.
        thisPosition = intent.getIntExtra("position", -1);
        presenter.onGetProductData(this,productID);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears any pending Glide load for the header image; a failure is only printed, so
        // destruction still completes.
        try {
            Glide.with(this).clear(propertyImage);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void initView() {
        propertyPrice = (TextView) findViewById(R.id.property_price);
        propertyInventory = (TextView) findViewById(R.id.property_inventory);
        propertySelectProperty = (TextView) findViewById(R.id.property_select_property);
        propertyAutoLayout = (LinearLayout) findViewById(R.id.property_auto_layout);
        propertyImage = (ImageView) findViewById(R.id.property_image);
        line = findViewById(R.id.line);
        submitSure = (TextView) findViewById(R.id.submit_sure);
        submitLayout = (LinearLayout) findViewById(R.id.submit_layout);
        submitLayout.setOnClickListener(this);

        propertyImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Submit closes the screen only when a selector exists and reports a non-empty child id;
        // otherwise the tap does nothing.
        if (v.getId() == R.id.submit_layout) {
            if (propertySelectView != null) {
                String posChildProductId = propertySelectView.getPosChildProductId();
                String selectProperty = propertySelectProperty.getText().toString();
                if (!TextUtils.isEmpty(posChildProductId)) {
                    // The launching Intent is reused as the result, so its original extras go back
                    // together with the three added here.
                    Intent intent = getIntent();
                    intent.putExtra("propretyValue", selectProperty);
                    intent.putExtra("posChildProductId", posChildProductId);
                    intent.putExtra("position", thisPosition);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
            return;
        }
        if (v.getId() == R.id.property_image) {
            // The single picture from onShowProductPic takes precedence over the gallery list from
            // onShowImageViewListener.
            if (imagePathArr != null || imgPathList != null) {
                Intent intent = new Intent(this, ZoomInImageActivity.class);
                if (imagePathArr != null) {
                    intent.putExtra("ImgPath", imagePathArr);
                } else if (imgPathList != null) {
                    intent.putExtra("ImgPath", imgPathList);
                }
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        }
    }

    @Override
    public void onShowIsSell(boolean isSell, int at) {

    }

    @Override
    public void onShowInventory(String inventory) {
        propertyInventory.setText(inventory);
    }

    @Override
    public void onShowPriceRange(String minPrice, String maxPrice) {
    }

    @Override
    public void onShowSelectProperty(String value) {
        propertySelectProperty.setText(value);
    }

    @Override
    public void onShowProductPic(String picUrl) {
        // A non-empty URL is loaded and becomes the only zoom image. An empty URL clears that
        // image, so zoom falls back to imgPathList, and the header shows the list's first image or
        // a gray placeholder.
        if (!TextUtils.isEmpty(picUrl)) {
            FingerthGlideUtils.loadC(this, picUrl, propertyImage);
            imagePathArr = new String[]{picUrl};
        } else {
            imagePathArr = null;
            if (imgPathList != null && imgPathList.length > 0) {
                FingerthGlideUtils.loadC(this, imgPathList[0], propertyImage);
            } else {
                propertyImage.setImageResource(R.drawable.gray_bg);
            }
        }
    }

    /*
     * 初始化商品图片
     * */
    @Override
    public void onShowImageViewListener(String picUrl, String[] imgPathList) {
        // Skips the update while the activity is finishing, so no image load starts for a closing
        // screen.
        if (isFinishing()) {
            return;
        }
        // An empty URL also drops the gallery list, so the image tap does nothing until
        // onShowProductPic stores a picture.
        if (TextUtils.isEmpty(picUrl)) {
            propertyImage.setImageResource(R.drawable.gray_bg);
            this.imgPathList = null;
        } else {
            FingerthGlideUtils.loadC(this, picUrl, propertyImage);
            this.imgPathList = imgPathList;
        }
    }

    @Override
    public void onGetData(ProductDetailBean productData, PropertyBean propertyData, ProductChildBean combineData) {
        // Each call replaces the previous selector. The new view starts from the preselected child
        // id and reports selections to this activity.
        propertyAutoLayout.removeAllViews();
        propertySelectView = new ProductPropertySelectView(this);
        propertySelectView.setPropertyData(pOSChildProductId, propertyData, combineData, this);
        propertyAutoLayout.addView(propertySelectView);
    }

    private void setLang() {
        // Color.parseColor throws IllegalArgumentException if the configured button color string
        // cannot be parsed.
        submitSure.setBackgroundColor(Color.parseColor(AppInfoUtils.getBtnColor()));
        submitSure.setTextColor(AppInfoUtils.getButtonTextColor());
        // The label text is looked up through LanguageDaoUtils by the "confirm" key, so it follows
        // the app's language data.
        submitSure.setText(LanguageDaoUtils.getStrByFlag(this, "confirm"));    // 確認

    }
}

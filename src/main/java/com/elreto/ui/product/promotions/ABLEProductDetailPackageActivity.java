/*
 * Shows a package promotion: the product the user came from sits at the top, and the promotion's
 * other products appear in a checkable list. The user can add the main product plus the ticked
 * ones to the cart as one package. The promotion comes from the "CPCPromotions" extra, and the
 * main product is matched through the "posChildProductId" extra. Once matched it is removed from
 * productList, so list rows, adapter positions and checkbox tags all refer to the remaining
 * companion products. Checkbox changes write isChecked back into productList. The add-to-cart
 * click reads those flags to build a JSON package list and a sorted, comma-joined id code.
 * Subclasses choose where to go after success through startToCart.
 */
package com.elreto.ui.product.promotions;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elreto.base.eventbus.LoginEvent;
import com.elreto.base.eventbus.NewsTipEvent;
import com.elreto.base.model.AddShopCartBody;
import com.elreto.base.model.ExchangeProductListBean;
import com.elreto.base.model.Promotions;
import com.elreto.base.model.product.PackagJsonModle;
import com.elreto.base.ui.ABLENormalActivity;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.AllRequestUtils2;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.MemberInfoUtilsV5;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.view.TitlebarFrameLayout;
import com.elreto.base.view.check.SmoothCheckBox;
import com.elreto.ui.product.R;
import com.fingerth.commonadapter.baseadapter.CommonAdapter;
import com.fingerth.commonadapter.baseadapter.ViewHolder;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class ABLEProductDetailPackageActivity extends ABLENormalActivity implements SmoothCheckBox.OnCheckedChangeListener, View.OnClickListener {

    private ListView lv;
    private Button btn_next;
    /**
     * Holds the main product. It stays null when the extra is empty or matches no product; the
     * header is then left unfilled and the button does nothing.
     */
    private ExchangeProductListBean product2;
    /**
     * Assigned the same list object as promotionsBean.rule.productList, so removing the main
     * product also changes the promotion's own list.
     */
    private ArrayList<ExchangeProductListBean> productList;
    private Promotions.PromotionsBean promotionsBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_product_detail_package);
        initViews();
    }

    private void initViews() {
        ImageView product_image = (ImageView) findViewById(R.id.product_image);
        TextView product_name = (TextView) findViewById(R.id.product_name);
        TextView product_property = (TextView) findViewById(R.id.product_property);
        TextView show_price = (TextView) findViewById(R.id.show_price);
        TextView gray_price = (TextView) findViewById(R.id.gray_price);
        TextView quantity = (TextView) findViewById(R.id.quantity);
        lv = (ListView) findViewById(R.id.lv);
        btn_next = (Button) findViewById(R.id.btn_next);
        btn_next.setOnClickListener(this);

        String posChildProductId = getIntent().getStringExtra("posChildProductId");
        promotionsBean = (Promotions.PromotionsBean) getIntent().getSerializableExtra("CPCPromotions");
        productList = promotionsBean.rule.productList;
        setNavigationBar((TitlebarFrameLayout)findViewById(R.id.public_title_layout), promotionsBean.getCategoryStr());
        setLang();
        // The header and list are set up only when the promotion has at least one product. A null
        // or empty list never gets an adapter.
        if( productList != null && productList.size() > 0 ){
            if( !TextUtils.isEmpty(posChildProductId) ){
                // A linear search that stops at the first product whose productId equals the
                // extra.
                for( int i=0; i<productList.size(); i++ ){
                    if( TextUtils.equals(posChildProductId, productList.get(i).productId)){
                        product2 = productList.get(i);
                        break;
                    }
                }
            }

            if( product2 != null ){
                product_name.setText(product2.name);
                product_property.setText(product2.attribute);
                show_price.setText(product2.getShowUnitPriceStr());
                gray_price.setText(product2.getGrayUnitPriceStr());
                // Draws the original price struck through, next to the price shown as current.
                gray_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                quantity.setText("x" + product2.quantity);

                RequestOptions options = new RequestOptions()
                  .placeholder(R.drawable.loading_spinner)//加载中的站位图
                  .error(R.drawable.loading_spinner)//错误时的站位图
                  .fitCenter();//设置缩放方式
                // Loads the 400x400 variant of the image and uses the 40x40 variant as a quick
                // thumbnail. Both are built by adding a suffix to the image address.
                Glide.with(this).load(product2.image + "_400x400.ashx").apply(
                        options
                ).thumbnail(    Glide.with(this).load(product2.image + "_40x40.ashx") ).into(product_image);
                // Removed before initAdapter, so the main product is not offered again as a
                // checkable companion.
                productList.remove(product2);
            }
            initAdapter();
        }
    }

    private void setLang(){
        btn_next.setText(LanguageDaoUtils.getStrByFlag(this,"addCart"));
        btn_next.setBackgroundColor(Color.parseColor(AppInfoUtils.getButtonColor()));
        btn_next.setTextColor(AppInfoUtils.getButtonTextColor());
    }

    @Override
    public void onCheckedChanged(SmoothCheckBox smoothCheckBox, boolean isChecked) {
        if( isChecked ) {
            // The tag is the row index set in convert, so it points into productList. Storing the
            // flag on the bean lets recycled rows redraw with the right state.
            int position = (int) smoothCheckBox.getTag();
            productList.get(position).isChecked = true;
        }else {
            int position = (int) smoothCheckBox.getTag();
            productList.get(position).isChecked = false;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_next) {
            // Without a matched main product there is nothing to package, so the click is ignored.
            if( product2 == null ) return;
            List<PackagJsonModle> jsonModleList = new ArrayList<>();
            // The main product always goes into the JSON list and the id list first, whether or
            // not any companion is ticked.
            jsonModleList.add(new PackagJsonModle(product2.quantity, promotionsBean.promotionId, product2.parentId, product2.productId));
            List<Integer> integerList = new ArrayList<>();
            integerList.add(Integer.valueOf(product2.getProductId()));
            boolean isChecked = false;
            for( int i=0; i<productList.size(); i++ ){
                if( productList.get(i).isChecked ){
                    integerList.add(Integer.valueOf(productList.get(i).getProductId()));
                    jsonModleList.add(new PackagJsonModle(productList.get(i).quantity, promotionsBean.promotionId, productList.get(i).parentId, productList.get(i).productId));
                    isChecked = true;
                }
            }

            // Sorting makes the code independent of tick order. Example: main id 42 with
            // companions 30 and 17 ticked gives "17,30,42".
            Collections.sort(integerList);
            String code = integerList.get(0) + "";
            for( int i=1; i<integerList.size(); i++ ){
                code += "," + integerList.get(i);
            }
            // The request is sent only if at least one companion is ticked. The main product alone
            // only shows the "noProducts" toast.
            if( isChecked ) {
                addShopCart(new Gson().toJson(jsonModleList), code) ;
            }else{
                ABLEToastUtils.showToast(this, LanguageDaoUtils.getStrByFlag(this, "noProducts"));
            }
        }
    }

    private void initAdapter(){
        if( productList != null && productList.size() > 0) {
            CommonAdapter adapter = new CommonAdapter<ExchangeProductListBean>(this, productList, R.layout.item_redemption_package) {
                @Override
                public void convert(ViewHolder holder, int position, ExchangeProductListBean exchangeProductListBean) {
                    holder.setText(R.id.product_name, exchangeProductListBean.name);
                    holder.setText(R.id.product_property, exchangeProductListBean.attribute);
                    holder.setText(R.id.quantity, "x" + exchangeProductListBean.quantity);
                    holder.setText(R.id.show_price, exchangeProductListBean.getShowUnitPriceStr());
                    TextView gray_price = (TextView) holder.getView(R.id.gray_price);
                    gray_price.setText(exchangeProductListBean.getGrayUnitPriceStr());
                    gray_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    SmoothCheckBox cart_box = (SmoothCheckBox) holder.getView(R.id.cart_box);
                    // Sets the tag before the listener, so onCheckedChanged can map the box back
                    // to its row. The box's state is restored from the bean, then the activity is
                    // attached as its listener.
                    cart_box.setTag(position);
                    cart_box.setCheckedNoListener(exchangeProductListBean.isChecked);
                    cart_box.setOnCheckedChangeListener(ABLEProductDetailPackageActivity.this);
                    ImageView product_image = (ImageView) holder.getView(R.id.product_image);
                    RequestOptions options = new RequestOptions()
                      .placeholder(R.drawable.loading_spinner)//加载中的站位图
                      .error(R.drawable.loading_spinner)//错误时的站位图
                      .fitCenter();//设置缩放方式
                    // Uses the adapter's context field to load the same 400x400 image with a 40x40
                    // thumbnail as in the header.
                    Glide.with(context).load(exchangeProductListBean.image + "_400x400.ashx").apply(
                            options
                    ).thumbnail(   Glide.with(context).load(exchangeProductListBean.image + "_40x40.ashx") ).into(product_image);

                }
            };
            lv.setAdapter(adapter);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    SmoothCheckBox cart_box = (SmoothCheckBox) view.findViewById(R.id.cart_box);
                    // A tap anywhere on the row flips the checkbox to the opposite of the bean's
                    // stored isChecked flag, not of the box's drawn state.
                    cart_box.setChecked(!productList.get(position).isChecked,true);
                }
            });
        }
    }

    /**
     * 加入購物車
     */
    private void addShopCart(String jsonString, String productId){
        // The package body carries the promotion's category and id, the JSON list of main and
        // ticked products, and the sorted id code.
        new AllRequestUtils2().addShopCart(this, new AddShopCartBody(promotionsBean.category
                        , promotionsBean.promotionId
                       ,jsonString
                        , productId
                ), new AllRequestUtils2.RequestCallBack<String>() {
                    @Override
                    public void successListener(boolean resultGo, String bean) {
                        // As in the exchange screen, only resultGo true posts NewsTipEvent and a
                        // LoginEvent with the member id before startToCart. A failure is silent.
                        if (resultGo) {
                            EventBus.getDefault().post(new NewsTipEvent());
                            EventBus.getDefault().post(new LoginEvent(MemberInfoUtilsV5.getMemberId(ABLEProductDetailPackageActivity.this)));
                            addShopCartSuccessfully();
                        }
                    }

                    @Override
                    public void failListener() {

                    }
                });

    }

    /**
     * 加入购物车之后调用
     */
    private void addShopCartSuccessfully(){
        startToCart();
    }

    /**
     * Subclasses supply the screen to open after the package is added.
     */
    @Override
    protected abstract void startToCart();
}

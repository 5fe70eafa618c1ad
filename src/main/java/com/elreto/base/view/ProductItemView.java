/*
 * Builds one product row for a shopping cart entry from a cart item and a row index. The
 * constructor copies the item's promotions and shop sales into fields, then initView inflates the
 * layout and fills it. initView takes the promotion product at that index when one exists;
 * otherwise it falls back to the package product at the same index from the shop sales. Only
 * promotion rows react to touch: a tap stores the shown image locally and posts a click event, and
 * a long press offers two choices and posts the chosen position.
 */
package com.elreto.base.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elreto.base.R;
import com.elreto.base.eventbus.ShopCartItemClickEvent;
import com.elreto.base.eventbus.ShopCartItemOnLongClickEvent;
import com.elreto.base.model.ShopCartPromotionsItem;
import com.elreto.base.model.cart.CommonShopCartData;
import com.elreto.base.model.cart.ShopCartV5Bean;
import com.elreto.base.model.product.ProductDetailBody;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.util.image.ImageCacheUtils;

import org.greenrobot.eventbus.EventBus;

public class ProductItemView extends FrameLayout {
    /**
     * Taken from sales.promotions and may be null, which initView checks before using it.
     */
    public ShopCartPromotionsItem ps;

    private CommonShopCartData.CartItem sales;
    private ShopCartV5Bean.ShopCartCommonSales shopSales;
    /**
     * Selects the product in either list and decides whether the divider above the row is shown.
     */
    private int index;

    /**
     * Leaves every field null and inflates nothing, so on its own it gives an empty frame.
     */
    public ProductItemView(Context context) {
        super(context);
    }

    /**
     * sales must be non-null because its fields are read directly; the fields are set before
     * initView because initView reads all of them.
     */
    public ProductItemView(Context context, CommonShopCartData.CartItem sales, int index ) {
        this(context);
        this.sales = sales;
        this.ps = sales.promotions;
        this.shopSales = sales.shopSales;
        this.index = index;
        initView();
    }

    private void initView(){
        View v = LayoutInflater.from(getContext()).inflate(R.layout.view_product_item,this);
        ViewGroup group_layout = v.findViewById(R.id.group_layout);
        View product_line  = v.findViewById(R.id.product_line);
        TextView product_name  = v.findViewById(R.id.product_name);
        TextView product_property = v.findViewById(R.id.product_property);
        TextView show_price = v.findViewById(R.id.show_price);
        ImageView product_image = v.findViewById(R.id.product_image);
        TextView num = v.findViewById(R.id.num);
        // The first row has no divider so the list does not start with a line; index 1 and later
        // show it.
        if(index == 0){
            product_line.setVisibility(GONE);
        }else{
            product_line.setVisibility(VISIBLE);
        }
        // One placeholder and error drawable shared by both branches below.
        RequestOptions options = RequestOptions.placeholderOf(R.drawable.loading_spinner)
                .error(R.drawable.loading_spinner)
                .fitCenter();
        // The size check keeps get(index) in range: with two promotion products and index 2, this
        // branch is skipped and the package list is tried.
        if(ps!=null && ps.products!=null && ps.products.size() > index){
            product_name.setText(ps.products.get(index).name);
            product_property.setText(ps.products.get(index).attribute);
            // The unit price text depends on the promotion's category, so the same product can be
            // formatted differently per promotion.
            show_price.setText(ps.products.get(index).getUnitPriceStr(ps.category));
            num.setText("x"+ps.products.get(index).quantity);
            // Glide loads the "_400x400.ashx" image and shows the "_40x40.ashx" version of the
            // same path as a thumbnail until the larger one arrives.
            Glide.with(getContext())
                    .load(ps.products.get(index).image+"_400x400.ashx")
                    .apply(options)
                    .thumbnail(Glide.with(getContext()).load(ps.products.get(index).image+"_40x40.ashx"))
                    .into(product_image);
            group_layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick( View v ) {
                    // The image currently in the ImageView is saved locally under the parentId as
                    // a string before the event is posted; the context cast means this view must
                    // be created with an Activity.
                    ImageCacheUtils.setBitmapToLocal(getContext(),product_image,""+ps.products.get(index).parentId);
                    EventBus.getDefault().post(new ShopCartItemClickEvent((Activity) getContext(),
                            new ProductDetailBody("0",ps.products.get(index).parentId)));
                }
            });

            group_layout.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick( View v ) {
                    // Item 0 is the AddToFavorites label and item 1 the delete label; the posted
                    // event carries that position.
                    AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                    String[] list = new String[]{
                            LanguageDaoUtils.getStrByFlag(getContext(), "AddToFavorites"),
                            LanguageDaoUtils.getStrByFlag(getContext(), "delete")
                    };
                    dialog.setItems(list, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick( DialogInterface dialogInterface, int i ) {
                            // The dialog is closed before the event is posted, so the receiver
                            // acts with no dialog still open.
                            dialogInterface.dismiss();
                            EventBus.getDefault().post(new ShopCartItemOnLongClickEvent((Activity) getContext(), i, sales.shopSales));
                        }
                    });
                    dialog.create().show();
                    // Returning true consumes the long press so the tap listener does not also
                    // fire.
                    return true;
                }
            });
        }else if(shopSales!=null && shopSales.packageProductDto!=null && shopSales.packageProductDto.size() > index){
            product_name.setText(shopSales.packageProductDto.get(index).productName);
            product_property.setText(shopSales.packageProductDto.get(index).salesPropertys);
            // Package products show no price or quantity, and this branch attaches no tap or
            // long-press handler.
            show_price.setText("");
            num.setText("");
            Glide.with(getContext())
                    .load(shopSales.packageProductDto.get(index).imgPath+"_400x400.ashx")
                    .apply(options)
                    .thumbnail(Glide.with(getContext()).load(shopSales.packageProductDto.get(index).imgPath+"_40x40.ashx"))
                     .into(product_image);
        }
    }
}

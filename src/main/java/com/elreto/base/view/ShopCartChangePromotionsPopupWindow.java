/*
 * Full-screen popup that lists the other promotions available to one cart product and lets the
 * user switch to one of them. The constructor builds the list from the product's otherPromotions,
 * sets up the window and dims the activity window to half opacity. Tapping a row posts
 * ChangePromotionsEvent with the cart item id, the product id and the chosen promotion's category
 * and id, then closes the popup; the back button and background view only close it. Callers
 * construct it and then call showPopupWindow, which sets the window alpha back to 1 before
 * showing.
 */
package com.elreto.base.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elreto.base.R;
import com.elreto.base.eventbus.ChangePromotionsEvent;
import com.elreto.base.model.ShopCartPromotions;
import com.elreto.base.model.cart.CommonShopCartData;
import com.fingerth.commonadapter.baseadapter.CommonAdapter;
import com.fingerth.commonadapter.baseadapter.ViewHolder;

import org.greenrobot.eventbus.EventBus;

public class ShopCartChangePromotionsPopupWindow extends PopupWindow implements View.OnClickListener {

    private Activity activity;
    private View rootUi;
    private ShopCartPromotions.ProductsBean product;

    /**
     * Its promotions and promotions.product must be non-null, because the constructor reads them
     * directly.
     */
    private CommonShopCartData.CartItem cartItem;

    public ShopCartChangePromotionsPopupWindow(Activity context, View rootUi, CommonShopCartData.CartItem cartItem) {
        super(context);
        this.activity = context;
        this.rootUi = rootUi;
        this.cartItem = cartItem;
        // The product's otherPromotions list feeds the adapter, and the item click handler reads
        // it by the same position, so row n always stands for entry n.
        this.product = cartItem.promotions.product;
        final View ui = View.inflate(context , R.layout.pp_window_shop_cart_change_promotions, null);
        ui.findViewById(R.id.back).setOnClickListener(this);
        ui.findViewById(R.id.pp_bg_view).setOnClickListener(this);
        TextView title =  ui.findViewById(R.id.title);
        ListView listView = ui.findViewById(R.id.lv);
        listView.setAdapter(new CommonAdapter<ShopCartPromotions.OtherPromotionsBean>(context,product.otherPromotions,R.layout.item_shop_cart_change_promotions_for_popup_window) {
            @Override
            public void convert(ViewHolder holder, int position, ShopCartPromotions.OtherPromotionsBean itemData) {
                holder.setText(R.id.tv,itemData.title);
                View line = holder.getView(R.id.line);
                // The first row hides its divider line; every later row shows one above it.
                if(position == 0){
                    line.setVisibility(View.GONE);
                }else{
                    line.setVisibility(View.VISIBLE);
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
                // The same position indexes the category and the promotionId, so both come from
                // the row that was tapped.
                EventBus.getDefault().post(new ChangePromotionsEvent(context,cartItem.shopSales.itemId,product.otherPromotions.get(position).category,product.productId,product.otherPromotions.get(position).promotionId));
                // The popup is dismissed only if it is showing, so a tap during closing does not
                // call dismiss twice.
                if(isShowing()){
                    dismiss();
                }
            }
        });

        //设置弹出窗体的View
        this.setContentView(ui);
        //设置弹出窗体的宽
        this.setWidth(-1);
        //设置弹出窗体的高
        this.setHeight(-1);
        //设置弹出窗体可点击
        this.setFocusable(true);
        // Width and height of -1 make the popup fill the screen, and it takes focus so its own
        // views receive input.
        this.setOutsideTouchable(true);
        //实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // A fully transparent background lets the layout's own background view show through.
        this.setBackgroundDrawable(dw);

        //解决弹出输入法遮挡
        this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // The input method is allowed, and the window resizes instead of being covered by the
        // keyboard.
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The whole activity window drops to half opacity as soon as the popup is built, before it
        // is shown.
        backgroundAlpha(context,0.5f);//0.0-1.0
        update();
    }

    @Override
    public void onClick( View v ) {
        // The background view and the back button both close the popup; other clicks are ignored.
        if (v.getId() == R.id.pp_bg_view || v.getId() == R.id.back) {
            disPopupWindow();
        }
    }

    /**
     * Sets the alpha of the entire activity window, from 0.0 (transparent) to 1.0 (opaque).
     */
    private void backgroundAlpha(Activity activity, float alpha) {// 0.0-1.0
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * The window alpha is reset to 1 first; after that the popup is shown only if rootUi is set,
     * it is not already showing and the activity is not finishing, filling the screen from offset
     * 0,0.
     */
    public void showPopupWindow() {
        backgroundAlpha(activity, 1f);// 0.0-1.0
        if (rootUi == null) {
            return;
        }
        if (!isShowing()) {
            this.setAnimationStyle(R.style.property_PopupAnimation);
            if (activity != null && !activity.isFinishing()) {
                showAtLocation(rootUi, Gravity.FILL, 0, 0);
            }
        }
    }


    /**
     * Guards dismiss so that closing an already hidden popup does nothing.
     */
    private void disPopupWindow() {
        if (isShowing()) {
            dismiss();
        }
    }

}

/*
 * Renders one bottom-navigation item, inflated from view_home_bottom_item into this FrameLayout:
 * an icon, a name label and a numeric badge. setHbvBean has to be called before the item shows
 * anything; it stores the bean and click listener, then picks the icon and colors by whether the
 * bean is selected. The icon is a server image from the bean's press or normal URL when one is
 * present; otherwise it is a bundled drawable chosen by module type and tinted with
 * ImageUtils.getHook. Taps on the inner layout go to the listener along with the stored bean.
 */
package com.elreto.ui.main.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elreto.base.model.setting.LogoBeanV5;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.image.ImageUtils;
import com.elreto.ui.main.R;
import com.elreto.ui.main.bean.HomeBtViewDetailBean;

public class HomeBottomItemView extends FrameLayout implements View.OnClickListener {
    private Context mContext;
    private RelativeLayout view_layout;
    private ImageView icon_iv;
    private TextView name_tv;
    private TextView tip_tv;
    /**
     * Holds the bean last passed to setHbvBean; onClick hands it back and ignores taps until both
     * it and the listener are set.
     */
    private HomeBtViewDetailBean hbvBean;
    private ClickHomeBottomItemViewListener listener;

    /**
     * Only this constructor stores mContext; the others leave it null, and initView uses
     * getContext() instead.
     */
    public HomeBottomItemView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public HomeBottomItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeBottomItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflating with this as root attaches the layout's views to this FrameLayout, so the lookups
     * below search this item's own children.
     */
    private void initView() {
        View view = View.inflate(getContext(), R.layout.view_home_bottom_item, this);
        view_layout = view.findViewById(R.id.view_layout);
        icon_iv = view.findViewById(R.id.icon_iv);
        name_tv = view.findViewById(R.id.name_tv);
        tip_tv = view.findViewById(R.id.tip_tv);
        // The click listener goes on the inner layout, not on this view, which is why onClick
        // compares against view_layout's id.
        view_layout.setOnClickListener(this);
    }

    /**
     * Reads the app's logo configuration on every call; its data.modules list decides whether a
     * bundled icon is drawn, and a null bean fails at the name lookup.
     */
    public void setHbvBean(final HomeBtViewDetailBean hbvBean, ClickHomeBottomItemViewListener listener) {
        this.hbvBean = hbvBean;
        this.listener = listener;
        LogoBeanV5 logoBeanV5 = AppInfoUtils.getAppInfo(getContext());
        name_tv.setText(hbvBean.name);
        // The badge shows only positive counts, so tip 3 displays "3" and tip 0 hides it;
        // INVISIBLE keeps the badge's layout space, so the label does not shift.
        if (hbvBean.tip > 0) {
            tip_tv.setVisibility(VISIBLE);
            tip_tv.setText(hbvBean.tip + "");
        } else {
            tip_tv.setVisibility(INVISIBLE);
        }
        if (hbvBean.isSelect) {
            //判断是否使用服务器的底部图片
            if (ABLEStaticUtils.valueIsEmpty(true, hbvBean.press)) {
                // Clearing any Glide request on the icon first stops a late server image from
                // overwriting the bundled drawable set below.
                Glide.with(getContext()).clear(icon_iv);
                // Every module is scanned, and the switch runs only for modules whose type equals
                // the bean's; a type missing from modules or from the switch leaves the icon empty
                // after the clear.
                for (int i = 0; i < logoBeanV5.data.modules.size(); i++) {
                    if (TextUtils.equals(logoBeanV5.data.modules.get(i).type, hbvBean.type)) {
                        switch (logoBeanV5.data.modules.get(i).type) {
                            // All four product levels share one drawable.
                            case "PRODUCT":
                            case "PRODUCTLEVEL2":
                            case "PRODUCTLEVEL3":
                            case "PRODUCTLEVEL4":
                                // In the selected state, every bundled icon gets the same fixed
                                // #F7963D tint, whatever its module type.
                                icon_iv.setImageDrawable(ImageUtils.getHook(getContext(), R.drawable.fine_menu_product, Color.parseColor("#F7963D")));
                                break;
                            case "HOME":
                                icon_iv.setImageDrawable(ImageUtils.getHook(getContext(), R.drawable.fine_menu_home, Color.parseColor("#F7963D")));
                                break;
                            case "CART":
                                icon_iv.setImageDrawable(ImageUtils.getHook(getContext(), R.drawable.fine_menu_cart, Color.parseColor("#F7963D")));
                                break;
                            // ME and ME2 share one drawable.
                            case "ME":
                            case "ME2":
                                icon_iv.setImageDrawable(ImageUtils.getHook(getContext(), R.drawable.fine_menu_me, Color.parseColor("#F7963D")));
                                break;
                            case "WEB":
                                icon_iv.setImageDrawable(ImageUtils.getHook(getContext(), R.drawable.fine_menu_web, Color.parseColor("#F7963D")));
                                break;
                            case "COUPON":
                                icon_iv.setImageDrawable(ImageUtils.getHook(getContext(), R.drawable.fine_menu_coupon, Color.parseColor("#F7963D")));
                                break;
                            case "MESSAGE":
                                icon_iv.setImageDrawable(ImageUtils.getHook(getContext(), R.drawable.fine_me_fragment_message, Color.parseColor("#F7963D")));
                                break;
                            case "NEWS":
                                icon_iv.setImageDrawable(ImageUtils.getHook(getContext(), R.drawable.fine_menu_news, Color.parseColor("#F7963D")));
                                break;
                            case "TOYSOUL_TICKETS":
                                icon_iv.setImageDrawable(ImageUtils.getHook(getContext(), R.drawable.fine_menu_home_tickets, Color.parseColor("#F7963D")));
                                break;
                            case "MEMBERSHIPCARD":
                                icon_iv.setImageDrawable(ImageUtils.getHook(getContext(), R.drawable.fine_menu_memberscard, Color.parseColor("#F7963D")));
                                break;
                            default:
                                break;
                        }
                    }
                }

            } else {
                // The server image is requested as its _400x400.ashx variant, and the _40x40.ashx
                // variant loads as a Glide thumbnail that shows until the larger one arrives.
                Glide.with(getContext()).load(hbvBean.press + "_400x400.ashx").thumbnail(Glide.with(getContext()).load(hbvBean.press + "_40x40.ashx")).into(icon_iv);
            }

            //MARK 判断固定色值
            if (TextUtils.equals("766", "766")) {
                name_tv.setTextColor(getContext().getResources().getColor(R.color.orange_ahha));
            } else {
                name_tv.setTextColor(Color.parseColor(AppInfoUtils.getButtonColor2()));
            }
        } else {
            //MARK 判断字体默认颜色
            String colors = "#000000";
            // Unselected text and tint default to #000000 and switch to #FFFFFF only when the logo
            // config has a non-empty bottomBgResource for which ABLEStaticUtils.getColorGrayLevel
            // returns false; an empty bottomBgResource keeps black.
            if (!TextUtils.equals("766", "103") && !TextUtils.isEmpty(logoBeanV5.data.bottomBgResource) && !ABLEStaticUtils.getColorGrayLevel(logoBeanV5.data.bottomBgResource)) {
                colors = "#FFFFFF";
            }
            if (ABLEStaticUtils.valueIsEmpty(true, hbvBean.normal)) {
                // This is the same clearing as in the selected branch, for the same reason.
                Glide.with(getContext()).clear(icon_iv);
                // This is the same module scan as the selected branch, but the tint is the
                // computed colors value, so the bundled icon matches the label.
                for (int i = 0; i < logoBeanV5.data.modules.size(); i++) {
                    if (TextUtils.equals(logoBeanV5.data.modules.get(i).type, hbvBean.type)) {
                        switch (logoBeanV5.data.modules.get(i).type) {
                            case "PRODUCT":
                            case "PRODUCTLEVEL2":
                            case "PRODUCTLEVEL3":
                            case "PRODUCTLEVEL4":
                                icon_iv.setImageDrawable(ImageUtils.getHook(getContext(), R.drawable.fine_menu_product, Color.parseColor(colors)));
                                break;
                            case "HOME":
                                icon_iv.setImageDrawable(ImageUtils.getHook(getContext(), R.drawable.fine_menu_home, Color.parseColor(colors)));
                                break;
                            case "CART":
                                icon_iv.setImageDrawable(ImageUtils.getHook(getContext(), R.drawable.fine_menu_cart, Color.parseColor(colors)));
                                break;
                            case "ME":
                            case "ME2":
                                icon_iv.setImageDrawable(ImageUtils.getHook(getContext(), R.drawable.fine_menu_me, Color.parseColor(colors)));
                                break;
                            case "WEB":
                                icon_iv.setImageDrawable(ImageUtils.getHook(getContext(), R.drawable.fine_menu_web, Color.parseColor(colors)));
                                break;
                            case "COUPON":
                                icon_iv.setImageDrawable(ImageUtils.getHook(getContext(), R.drawable.fine_menu_coupon, Color.parseColor(colors)));
                                break;
                            case "MESSAGE":
                                icon_iv.setImageDrawable(ImageUtils.getHook(getContext(), R.drawable.fine_me_fragment_message, Color.parseColor(colors)));
                                break;
                            case "NEWS":
                                icon_iv.setImageDrawable(ImageUtils.getHook(getContext(), R.drawable.fine_menu_news, Color.parseColor(colors)));
                                break;
                            case "TOYSOUL_TICKETS":
                                icon_iv.setImageDrawable(ImageUtils.getHook(getContext(), R.drawable.fine_menu_home_tickets, Color.parseColor(colors)));
                                break;
                            case "MEMBERSHIPCARD":
                                icon_iv.setImageDrawable(ImageUtils.getHook(getContext(), R.drawable.fine_menu_memberscard, Color.parseColor(colors)));
                                break;
                            default:
                                break;
                        }
                    }
                }
            } else {
                // The unselected server image uses the same two size variants as the selected one.
                Glide.with(getContext()).load(hbvBean.normal + "_400x400.ashx").thumbnail(Glide.with(getContext()).load(hbvBean.normal + "_40x40.ashx")).into(icon_iv);
            }
            // The label takes the computed color even when a server image replaces the bundled
            // icon.
            name_tv.setTextColor(Color.parseColor(colors));
        }

    }

    /**
     * Only view_layout registers this listener; the null checks make taps before setHbvBean do
     * nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.view_layout) {
            if (listener != null && hbvBean != null) {
                listener.onClickBottomItemView(hbvBean);
            }
        }
    }

    /**
     * Receives the bean that was set on the tapped item.
     */
    public interface ClickHomeBottomItemViewListener {
        void onClickBottomItemView(HomeBtViewDetailBean hbvBean);
    }
}

/*
 * Shows a full-screen popup listing a product's promotions, built by wrapping the given Promotions
 * and position in a ChangePromotions whose flattened `promotions` list feeds the ListView. The
 * constructor inflates the layout, fills localized titles, wires the adapter and sets the host
 * window alpha to 0.5. showPopupWindow sets that alpha back to 1 and shows the popup filling the
 * root view. Tapping the back button or the background view dismisses it. Tapping a row posts an
 * OnItemClickPromotionsEvent only when that row is marked clickable.
 */
package com.elreto.base.view.product;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elreto.base.R;
import com.elreto.base.eventbus.OnItemClickPromotionsEvent;
import com.elreto.base.model.ChangePromotions;
import com.elreto.base.model.Promotions;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.fingerth.commonadapter.baseadapter.CommonAdapter;
import com.fingerth.commonadapter.baseadapter.ViewHolder;

import org.greenrobot.eventbus.EventBus;

public class PromotionsPopupWindow extends PopupWindow implements View.OnClickListener, AdapterView.OnItemClickListener{
    private Activity activity;
    private View rootUi;

    /**
     * Owns the row list; the adapter and onItemClick both index into `promotions.promotions`, so
     * row positions match list indexes.
     */
    private ChangePromotions promotions;
    public PromotionsPopupWindow(Activity activity, View rootUi, Promotions promotions, int position){
        super(activity);

        this.activity = activity;
        this.rootUi = rootUi;
        this.promotions = new ChangePromotions(promotions, position);
        View contentView = View.inflate(activity, R.layout.pp_window_promotions, null);
        contentView.findViewById(R.id.back).setOnClickListener(this);
        contentView.findViewById(R.id.pp_bg_view).setOnClickListener(this);
        TextView tv_title = contentView.findViewById(R.id.pw_promotions_hin_title);
        TextView tv_hin = contentView.findViewById(R.id.pw_promotions_hin);
        tv_title.setText(LanguageDaoUtils.getStrByFlag(activity, "PromotionalOffers"));
        tv_hin.setText(LanguageDaoUtils.getStrByFlag(activity, "PromotionTips"));

        TextView tv = contentView.findViewById(R.id.title);
        ListView lv = contentView.findViewById(R.id.lv);
        tv.setText(LanguageDaoUtils.getStrByFlag(activity, "Promotion"));
        // Each row is drawn from one CPromotions entry; the flags isChild and isClick decide
        // divider, background and arrow.
        lv.setAdapter(new CommonAdapter<ChangePromotions.CPromotions>(activity, this.promotions.promotions, R.layout.item_promotions_for_popup_window) {
            @Override
            public void convert(ViewHolder holder, int position, ChangePromotions.CPromotions item) {
                holder.setText(R.id.category_tv, item.getCategoryStr());
                holder.setText(R.id.tv, item.title);
                View category_tv = holder.getView(R.id.category_tv);
                View line = holder.getView(R.id.line);
                View right = holder.getView(R.id.right);
                ViewGroup item_layout = (ViewGroup) holder.getView(R.id.item_layout);
                ImageView iv = (ImageView) holder.getView(R.id.iv);
                // The divider is hidden above the first row and above child rows, so children sit
                // directly under their parent entry.
                if (position == 0 || item.isChild){
                    line.setVisibility(View.GONE);
                }else {
                    line.setVisibility(View.VISIBLE);
                }

                // Clickable rows get a transparent background and a visible arrow; the rest are
                // white with no arrow, matching the isClick check in onItemClick.
                if (item.isClick){
                    item_layout.setBackgroundColor(Color.TRANSPARENT);
                    right.setVisibility(View.VISIBLE);
                }else {
                    right.setVisibility(View.GONE);
                    item_layout.setBackgroundColor(Color.WHITE);
                }

                // A gift entry with a non-empty image shows the image in place of the category
                // label; INVISIBLE keeps the label's space so text stays aligned. Glide first
                // loads a preview at 30% size, with the spinner drawable as both placeholder and
                // error image.
                if (TextUtils.equals(item.category.toLowerCase(), "gift") && !TextUtils.isEmpty(item.image)){
                    category_tv.setVisibility(View.INVISIBLE);
                    iv.setVisibility(View.VISIBLE);
                    RequestOptions options = RequestOptions.placeholderOf(R.drawable.loading_spinner)
                            .error(R.drawable.loading_spinner)
                            .fitCenter();
                    Glide.with(activity)
                            .load(item.image)
                            .apply(options)
                            .thumbnail(0.3f)
                            .into(iv);
                }else {
                    category_tv.setVisibility(View.VISIBLE);
                    iv.setVisibility(View.GONE);
                }

                // Gift child rows replace the title set above with name and quantity on two lines,
                // e.g. name "Cup" and quantity 2 give "Cup", then " x2".
                if (TextUtils.equals(item.category.toLowerCase(), "gift") && item.isChild){
                    holder.setText(R.id.tv, item.name + "\r\n x" + item.quantity);
                }
            }
        });
        lv.setOnItemClickListener(this);
        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // A transparent background drawable is set alongside outside-touchable.
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        this.setInputMethodMode(INPUT_METHOD_NEEDED);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        backgroundAlpha(activity, 0.5f);
        this.update();
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.pp_bg_view || view.getId() == R.id.back){
            disPopupWindow();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Rows without isClick are ignored; the event carries the activity and the tapped entry.
        if (promotions.promotions.get(i).isClick)
        EventBus.getDefault().post(new OnItemClickPromotionsEvent(activity, promotions.promotions.get(i)));
    }

    /**
     * Changes the alpha of the whole host activity window, not only of the popup.
     */
    private void backgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;   // [0.0,1.0]
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Alpha is set back to 1 before the null check, so the host window is restored even when
     * nothing is shown.
     */
    public void showPopupWindow() {
        backgroundAlpha(activity, 1f);
        if (rootUi == null) {
            return;
        }
        if (!isShowing()) {
            // The show call is skipped while the activity is finishing.
            this.setAnimationStyle(R.style.property_PopupAnimation);
            //开始动画
            if (activity != null && !activity.isFinishing()) {
                showAtLocation(rootUi, Gravity.FILL, 0, 0);
            }
        }

    }

    /**
     * Only dismisses when shown, so repeated taps do nothing.
     */
    private void disPopupWindow() {
        if (isShowing()) this.dismiss();
    }

}

/*
 * Shows the promotional offers for a product: a localized heading and tip, then rows that each
 * pair a category label with a promotion title. Only the promotions of the first entry in
 * Promotions.list are shown. One to three promotions fill the fixed rows and hide the unused ones.
 * With more than three, the first two fill rows one and two, and the third row is emptied and
 * refilled with one category chip for each remaining promotion. setPromotions must be called after
 * construction, because it writes into the views found by initView.
 */
package com.elreto.ui.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elreto.base.model.Promotions;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.ui.product.R;

import java.util.List;

public class ShowPromotionsView extends FrameLayout {
    private TextView category_tv1,category_tv2,category_tv3;
    private TextView tv1,tv2,tv3;
    private LinearLayout layout2,layout3;
    /**
     * Holds the last object passed to setPromotions. Nothing in this view reads it back.
     */
    public Promotions promotions;
    private Context mContext;
    private TextView promotionsHinTitle,promotionsHinContent;

    public ShowPromotionsView(Context context) {
        this(context,null);
    }

    public ShowPromotionsView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ShowPromotionsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        // The layout is inflated into this FrameLayout, so every lookup below searches this view's
        // own children.
        View view = View.inflate(getContext(), R.layout.view_show_promotions, this);
        layout2 = (LinearLayout) view.findViewById(R.id.layout2);
        layout3 = (LinearLayout) view.findViewById(R.id.layout3);
        category_tv1 = (TextView) view.findViewById(R.id.category_tv1);
        category_tv2 = (TextView) view.findViewById(R.id.category_tv2);
        category_tv3 = (TextView) view.findViewById(R.id.category_tv3);
        promotionsHinTitle = (TextView) view.findViewById(R.id.tv_promotions_hin_title);
        promotionsHinContent = (TextView) view.findViewById(R.id.tv_promotions_hin);
        tv1 = (TextView) view.findViewById(R.id.tv1);
        tv2 = (TextView) view.findViewById(R.id.tv2);
        tv3 = (TextView) view.findViewById(R.id.tv3);
    }

    public void setPromotions(Promotions promotions) {
        this.promotions = promotions;
        promotionsHinTitle.setText(LanguageDaoUtils.getStrByFlag(mContext,"PromotionalOffers"));
        promotionsHinContent.setText(LanguageDaoUtils.getStrByFlag(mContext,"PromotionTips"));
        // This needs list to have at least one entry and that entry's promotions to be non-null.
        // An empty promotions list falls through to the final else branch, where get(0) throws
        // IndexOutOfBoundsException.
        List<Promotions.PromotionsBean> promotionsBeans = promotions.list.get(0).promotions;
        // Exactly one promotion hides rows two and three. Hidden rows are never set back to
        // visible by later calls.
        if (promotionsBeans.size()==1){
            layout2.setVisibility(GONE);
            layout3.setVisibility(GONE);
            category_tv1.setText(promotionsBeans.get(0).getCategoryStr());
            tv1.setText(promotionsBeans.get(0).title);
        } else if (promotionsBeans.size()==2){
            layout3.setVisibility(GONE);
            category_tv1.setText(promotionsBeans.get(0).getCategoryStr());
            tv1.setText(promotionsBeans.get(0).title);

            category_tv2.setText(promotionsBeans.get(1).getCategoryStr());
            tv2.setText(promotionsBeans.get(1).title);
        }else if (promotionsBeans.size()==3){

            // Three promotions fill all three fixed rows and leave their visibility unchanged.
            category_tv1.setText(promotionsBeans.get(0).getCategoryStr());
            tv1.setText(promotionsBeans.get(0).title);

            category_tv2.setText(promotionsBeans.get(1).getCategoryStr());
            tv2.setText(promotionsBeans.get(1).title);

            category_tv3.setText(promotionsBeans.get(2).getCategoryStr());
            tv3.setText(promotionsBeans.get(2).title);
        }else {
            // This branch is reached for four or more promotions, and also for none. For example,
            // with 5 promotions, items 0 and 1 fill rows one and two, and items 2, 3 and 4 become
            // chips in row three. Their titles are not shown.
            category_tv1.setText(promotionsBeans.get(0).getCategoryStr());
            tv1.setText(promotionsBeans.get(0).title);

            category_tv2.setText(promotionsBeans.get(1).getCategoryStr());
            tv2.setText(promotionsBeans.get(1).title);
            // Remaining promotions are shown as category labels in the third row
            layout3.removeAllViews();
            for (int i = 2; i < promotionsBeans.size(); i++) {
                TextView textView = new TextView(getContext());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                // Each chip has a 10dp right margin and 5dp by 0.5dp padding, converted to pixels
                // with dp2px.
                layoutParams.rightMargin = ABLEStaticUtils.dp2px(getContext(),10);
                textView.setLayoutParams(layoutParams);
                textView.setPadding(ABLEStaticUtils.dp2px(getContext(),5),ABLEStaticUtils.dp2px(getContext(),0.5f),ABLEStaticUtils.dp2px(getContext(),5),ABLEStaticUtils.dp2px(getContext(),0.5f));

                textView.setText(promotionsBeans.get(i).getCategoryStr());
                textView.setTextColor(getResources().getColor(R.color.able_theme_color));
                textView.setBackgroundResource(R.drawable.drawable_round_theme_color_2);
                // A single-argument setTextSize takes scaled pixels, so chip text is 10sp.
                textView.setTextSize(10f);
                layout3.addView(textView);
            }
        }
    }
}

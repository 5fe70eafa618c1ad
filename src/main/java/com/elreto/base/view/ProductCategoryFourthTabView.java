/*
 * Renders one tab in a row of product sub-category tabs, with separator lines on each side and a
 * selection underline. setTitle records the tab's position and picks the first tab as selected at
 * the start. Taps on the title post a CategoryFourthTabViewOnClickEvent with that position on the
 * default EventBus, and the selection is then updated through setTitleIsSelected.
 */
package com.elreto.base.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elreto.base.R;
import com.elreto.base.eventbus.CategoryFourthTabViewOnClickEvent;
import com.elreto.base.util.AppInfoUtils;

import org.greenrobot.eventbus.EventBus;

public class ProductCategoryFourthTabView extends FrameLayout implements View.OnClickListener {

    private TextView titleTv;
    private View line;
    private View spacing_left_line;
    private View spacing_right_line;
    private int index;

    public ProductCategoryFourthTabView(Context context) {
        super(context);
        // Weight 1 lets each tab take an equal share of the spare width when placed in a
        // horizontal LinearLayout. The params are LinearLayout ones, so the parent is expected to
        // be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        setLayoutParams(layoutParams);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_product_category_fourth_tab,this);
        titleTv = view.findViewById(R.id.title);
        line = view.findViewById(R.id.line);
        spacing_left_line = view.findViewById(R.id.spacing_left_line);
        spacing_right_line = view.findViewById(R.id.spacing_right_line);
        titleTv.setOnClickListener(this);
    }

    /**
     * The first tab hides its left separator and the last tab hides its right one. Separators are
     * never made visible here, so they keep their layout visibility otherwise.
     */
    public void setTitle(String title,int index,boolean isLast){
        this.index = index;
        titleTv.setText(title);
        if(index==0){
            spacing_left_line.setVisibility(View.GONE);
        }
        if(isLast){
            spacing_right_line.setVisibility(View.GONE);
        }
        // Makes only the tab at index 0 selected at the start.
        setTitleIsSelected(index==0?true:false);
    }

    /**
     * A selected tab uses the app button colour and bold text. An unselected tab uses gray text at
     * normal weight and a transparent underline.
     */
    public void setTitleIsSelected(boolean isSelect){
        if(isSelect){
            titleTv.setTextColor(Color.parseColor(AppInfoUtils.getButtonColor()));
            line.setBackgroundColor(Color.parseColor(AppInfoUtils.getButtonColor()));
            titleTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//加粗
        }else{
            titleTv.setTextColor(getResources().getColor(R.color.gray_99));
            line.setBackgroundColor(Color.TRANSPARENT);
            titleTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.title){
            EventBus.getDefault().post(new CategoryFourthTabViewOnClickEvent(index));
        }
    }
}

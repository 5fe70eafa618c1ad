/*
 * Shows one search condition as a header with its title and a summary of checked values, above a
 * collapsible area that holds a RowThreeItemView of the values. setBean binds a condition index in
 * the shared SearchConditionBean, sets the header's visibility and the expanded state from the
 * bean, and passes itself as the RowThreeItemView's listener. Each value tap therefore rewrites
 * the summary through onFactorItemOnClickListener. Tapping the header or its button flips the
 * condition's isChecked flag, shows or hides the area, and reports the new state to the
 * OnSearchFactorInterfaceListener.
 */
package com.elreto.base.view.search;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elreto.base.R;
import com.elreto.base.model.search.SearchConditionBean;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.view.search.intface.OnRowThreeItemViewInterfaceListener;
import com.elreto.base.view.search.intface.OnSearchFactorInterfaceListener;

public class SearchFactorItemView extends FrameLayout implements View.OnClickListener, OnRowThreeItemViewInterfaceListener {
    private TextView top_item_title;
    private TextView top_item_text;
    private ImageButton top_item_bt;
    private LinearLayout topItemLayout;
    private LinearLayout bottom_item_layout;
    private SearchConditionBean scBean;
    private int position = -1;
    private OnSearchFactorInterfaceListener listener;
    public SearchFactorItemView(Context context) {
        super(context);
        initView();
    }

    public SearchFactorItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SearchFactorItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View.inflate(getContext(), R.layout.view_item_search_factor,this);
        top_item_title = findViewById(R.id.top_item_title);
        topItemLayout = (LinearLayout) findViewById(R.id.top_item_layout);
        top_item_text = findViewById(R.id.top_item_text);
        // The summary text is drawn in the button colour.
        top_item_text.setTextColor(Color.parseColor(AppInfoUtils.getButtonColor()));
        top_item_bt = findViewById(R.id.top_item_bt);
        // The button and the whole header layout both route to onClick, which accepts either id.
        top_item_bt.setOnClickListener(this);
        findViewById(R.id.top_item_layout).setOnClickListener(this);
        bottom_item_layout = findViewById(R.id.bottom_item_layout);
        if (position>-1) {
            if (scBean.data.condtionlist.get(position).isChecked) {
                top_item_bt.setSelected(true);
                bottom_item_layout.setVisibility(View.VISIBLE);

            } else {
                top_item_bt.setSelected(false);
                bottom_item_layout.setVisibility(View.GONE);
            }
        }
    }
    /**
     * The header is hidden when DetailList is null or empty, so a condition with no values shows
     * no toggle row.
     */
    public void setBean(int position, SearchConditionBean scBean, OnSearchFactorInterfaceListener listener){
        this.scBean = scBean;
        this.listener = listener;
        this.position = position;
        if(scBean.data.condtionlist.get(position).DetailList!=null){
            if (scBean.data.condtionlist.get(position).DetailList.size()>0) {
                topItemLayout.setVisibility(View.VISIBLE);
            }else {
                topItemLayout.setVisibility(View.GONE);
            }
        }else {
            topItemLayout.setVisibility(View.GONE);
        }
        top_item_title.setText(scBean.data.condtionlist.get(position).PropName);
        // Fills the summary from flags already in the bean before the value cells are built.
        onFactorItemOnClickListener();
        if(scBean.data.condtionlist.get(position).isChecked){
            top_item_bt.setSelected(true);
            bottom_item_layout.setVisibility(View.VISIBLE);

        }else {
            top_item_bt.setSelected(false);
            bottom_item_layout.setVisibility(View.GONE);
        }
        // Each call adds a new RowThreeItemView to bottom_item_layout. Its cells are built only
        // when the first detail entry has a non-empty Id; otherwise the added view stays empty.
        RowThreeItemView itemView = new RowThreeItemView(getContext());
        if(scBean.data.condtionlist.get(position).DetailList!=null){
            if (scBean.data.condtionlist.get(position).DetailList.size()>0) {
                if (!TextUtils.isEmpty(scBean.data.condtionlist.get(position).DetailList.get(0).Id)) {
                    itemView.setListStr(position, scBean, this);
                }
            }
        }
        bottom_item_layout.addView(itemView);
    }

    /**
     * Joins the Value of every checked detail with commas. With A and B checked, s becomes "A,B,"
     * and the trailing comma is cut to give "A,B". When nothing is checked, the text is cleared
     * and a hint is taken from LanguageDaoUtils with the flag Complete.
     */
    @Override
    public void onFactorItemOnClickListener() {
        // show the checked values, comma separated
        String s = "";
        if (scBean.data.condtionlist.get(position).DetailList != null) {
            for(int i = 0; i< scBean.data.condtionlist.get(position).DetailList.size(); i++){
                if(scBean.data.condtionlist.get(position).DetailList.get(i).isChecked){
                    s = s+ scBean.data.condtionlist.get(position).DetailList.get(i).Value +",";
                }
            }
        }
        if(TextUtils.isEmpty(s)){
            top_item_text.setText("");
            top_item_text.setHint(LanguageDaoUtils.getStrByFlag(getContext(),"Complete"));
        }else {
            top_item_text.setText(s.substring(0, s.length()-1));
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId()== R.id.top_item_bt || v.getId()== R.id.top_item_layout){
            // Does nothing until setBean has supplied both a listener and a position. The button's
            // selected state decides which way to toggle, and setBean and this method keep it
            // equal to the bean's isChecked flag.
            if(listener!=null && position>-1) {
                if (top_item_bt.isSelected()) {
                    top_item_bt.setSelected(false);
                    bottom_item_layout.setVisibility(View.GONE);
                    scBean.data.condtionlist.get(position).isChecked = false;
                    listener.onFactorOpenOrColseListener(false);
                }else {
                    top_item_bt.setSelected(true);
                    bottom_item_layout.setVisibility(View.VISIBLE);
                    scBean.data.condtionlist.get(position).isChecked = true;
                    listener.onFactorOpenOrColseListener(true);
                }
            }
        }
    }
}

/*
 * Lays out the detail values of one search condition as tappable cells spread over three
 * containers (row_1, row_2, row_3), and flips each value's checked flag when its cell is tapped.
 * setListStr must run first. It stores the bean, condition index and listener that onClick later
 * reads, and it builds one FrameLayout-wrapped TextView per detail entry. Each cell's view id is
 * its index in DetailList, and onClick turns that id back into a container and a child position.
 * After every toggle the listener is called so the owner can refresh its summary.
 */
package com.elreto.base.view.search;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elreto.base.R;
import com.elreto.base.model.search.SearchConditionBean;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.background.BgUtils;
import com.elreto.base.view.search.intface.OnRowThreeItemViewInterfaceListener;

public class RowThreeItemView extends FrameLayout implements View.OnClickListener {
    private LinearLayout row_1;
    private LinearLayout row_2;
    private LinearLayout row_3;
    /**
     * Shared with the owning view and changed in place, so a flag flipped here is seen by whoever
     * holds the same bean.
     */
    private SearchConditionBean scBean;
    private OnRowThreeItemViewInterfaceListener listener;
    /**
     * Stays -1 until setListStr binds a condition index.
     */
    private int position = -1;
    public RowThreeItemView(Context context) {
        super(context);
        initView();
    }

    public RowThreeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RowThreeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View.inflate(getContext(), R.layout.view_row_three_item,this);
        row_1 = findViewById(R.id.row_1);
        row_2 = findViewById(R.id.row_2);
        row_3 = findViewById(R.id.row_3);
    }
    /**
     * Rebuilds every cell from the DetailList of condition position. All three containers are
     * emptied first, so calling this again replaces the cells instead of adding more.
     * scBean.data.condtionlist must have an entry at position.
     */
    public void setListStr(int position, SearchConditionBean scBean, OnRowThreeItemViewInterfaceListener listener){
        this.scBean = scBean;
        this.listener = listener;
        this.position = position;
        row_1.removeAllViews();
        row_2.removeAllViews();
        row_3.removeAllViews();
        for (int i = 0; i < scBean.data.condtionlist.get(position).DetailList.size(); i++) {
            // Each cell fills the container's width, with a fixed height of dp2px(50) and a
            // dp2px(4) gap below it.
            LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ABLEStaticUtils.dp2px(getContext(), 50));
            llParams.setMargins(0,0,0,ABLEStaticUtils.dp2px(getContext(), 4));
            FrameLayout layout = new FrameLayout(getContext());
            // The view id is the item's index, and onClick uses it to find the detail entry and
            // the cell, so these cells must not be given other ids.
            layout.setId(i);
            layout.setLayoutParams(llParams);
            layout.setPadding(ABLEStaticUtils.dp2px(getContext(), 2), ABLEStaticUtils.dp2px(getContext(), 2), ABLEStaticUtils.dp2px(getContext(), 2), ABLEStaticUtils.dp2px(getContext(), 2));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            TextView textView = new TextView(getContext());
            textView.setLayoutParams(params);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(12);
            textView.setMaxLines(3);
            // Checked cells get the button colour for background and text, and unchecked cells get
            // the normal drawable with dark grey text; onClick applies the same two styles, so
            // both places must change together.
            if(scBean.data.condtionlist.get(position).DetailList.get(i).isChecked){
                layout.setBackground(BgUtils.getMeLoginBgV3(getContext(), Color.parseColor(AppInfoUtils.getButtonColor())));
                textView.setTextColor(Color.parseColor(AppInfoUtils.getButtonColor()));
                textView.setText(scBean.data.condtionlist.get(position).DetailList.get(i).Value);
            }else {
                layout.setBackground(getResources().getDrawable(R.drawable.drawable_search_factor_round_normal));
                textView.setTextColor(Color.DKGRAY);
                textView.setText(scBean.data.condtionlist.get(position).DetailList.get(i).Value);
            }
            layout.addView(textView);

            layout.setOnClickListener(this);
            // Cells are dealt in turn: index 0 goes to row_1, 1 to row_2, 2 to row_3, 3 back to
            // row_1, so index i is child i/3 of its container.
            switch (i%3) {
                case 0:
                    row_1.addView(layout);
                    break;
                case 1:
                    row_2.addView(layout);
                    break;
                case 2:
                    row_3.addView(layout);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // the view id is the item index; items are spread over the three rows in turn
        int id = v.getId();
        // For id 7, marginInt is 2 and rowInt is 1, so the tapped cell is the third child of
        // row_2.
        int marginInt = id/3;
        int rowInt = id%3;
        FrameLayout viewFl = null;
        switch (rowInt) {
            case 0:
                viewFl = (FrameLayout) row_1.getChildAt(marginInt);
                break;
            case 1:
                viewFl = (FrameLayout) row_2.getChildAt(marginInt);
                break;
            case 2:
                viewFl = (FrameLayout) row_3.getChildAt(marginInt);
                break;
        }
        // The flag is flipped in the shared bean itself, which is what SearchFactorItemView reads
        // when it rebuilds its summary.
        scBean.data.condtionlist.get(position).DetailList.get(id).isChecked = !scBean.data.condtionlist.get(position).DetailList.get(id).isChecked;
        if(scBean.data.condtionlist.get(position).DetailList.get(id).isChecked){
            // If no cell is found at that place, the flag still flips but nothing is restyled.
            if (viewFl!=null) {
                if (viewFl.getChildAt(0)!=null) {
                    viewFl.setBackground(BgUtils.getMeLoginBgV3(getContext(), Color.parseColor(AppInfoUtils.getButtonColor())));
                    TextView viewTv = (TextView) viewFl.getChildAt(0);
                    viewTv.setTextColor(Color.parseColor(AppInfoUtils.getButtonColor()));
                    viewTv.setText(scBean.data.condtionlist.get(position).DetailList.get(id).Value);
                }
            }
        }else {
            if (viewFl!=null) {
                if (viewFl.getChildAt(0)!=null) {
                    viewFl.setBackground(getResources().getDrawable(R.drawable.drawable_search_factor_round_normal));
                    TextView viewTv = (TextView) viewFl.getChildAt(0);
                    viewTv.setTextColor(Color.DKGRAY);
                    viewTv.setText(scBean.data.condtionlist.get(position).DetailList.get(id).Value);
                }
            }
        }
        // Called only after the flag and the styling are updated, so the listener sees the new
        // state.
        if(listener!=null){
            listener.onFactorItemOnClickListener();
        }
    }
}

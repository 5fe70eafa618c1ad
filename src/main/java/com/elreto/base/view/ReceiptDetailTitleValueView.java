/*
 * Shows one title and value pair on a receipt detail screen. Every constructor leads to the
 * three-argument one, which inflates the layout and keeps both text views, and the setTitleValue
 * overloads then write the text.
 */
package com.elreto.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elreto.base.R;
import com.elreto.base.model.NameValueModel;

public class ReceiptDetailTitleValueView extends FrameLayout {

    private TextView title,value;

    public ReceiptDetailTitleValueView(Context context) {
        this(context,null);
    }

    public ReceiptDetailTitleValueView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Both shorter constructors chain here, so the two text views are bound whether the view comes
     * from XML or from code.
     */
    public ReceiptDetailTitleValueView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_receipt_detail_title_value,this);
        title = view.findViewById(R.id.title);
        value = view.findViewById(R.id.value);
    }

    public void setTitleValue(String t,String v){
        title.setText(t);
        value.setText(v);
    }

    /**
     * The color applies only to the value text and stays in place when the other overloads are
     * called later, since they do not reset it.
     */
    public void setTitleValue(String t,String v,int color){
        title.setText(t);
        value.setText(v);
        value.setTextColor(color);
    }

    /**
     * model must be non-null because its name and value are read directly.
     */
    public void setTitleValue(NameValueModel model){
        title.setText(model.name);
        value.setText(model.value);
    }
}

/*
 * Shows the general details of an order: number with a copy button, source and creation time, plus
 * optional rows for points used, points earned, coupon and shipping method. The labels are looked
 * up by key through LanguageDaoUtils, and the values come straight from OrderDetailBeanV7.data
 * strings. Each optional row is hidden when its value counts as absent. The copy button puts the
 * order number on the clipboard through ABLEStaticUtils.copyText.
 */
package com.elreto.base.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elreto.base.R;
import com.elreto.base.model.member.OrderDetailBeanV7;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;

public class OrderDetailView extends FrameLayout {
    private TextView orderNo;
    private TextView orderNoTitle;
    private TextView copy_tv;
    private TextView orderFromTitle;
    private TextView orderFrom;
    private TextView orderCreateDateTitle;
    private TextView orderCreateDate;
    private TextView useIntegralTitle;
    private TextView useIntegral;
    private TextView orderIntegralTitle;
    private TextView orderIntegral;
    private TextView couponNumberTitle;
    private TextView couponNumber;
    private TextView shippingNameTitle;
    private TextView shippingName;
    private View shippingNameLayout;

    private View useIntegralLayout;
    private View orderIntegralLayout;
    private View couponNumberLauyout;

    public OrderDetailView(Context context) {
        this(context,null);
    }

    public OrderDetailView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public OrderDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_order_des, this);
        copy_tv = view.findViewById(R.id.copy_tv);
        orderNoTitle = view.findViewById(R.id.orderNoTitle);
        orderNo = view.findViewById(R.id.orderNo);
        orderFromTitle = view.findViewById(R.id.orderFromTitle);
        orderFrom = view.findViewById(R.id.orderFrom);
        orderCreateDateTitle = view.findViewById(R.id.orderCreateDateTitle);
        orderCreateDate = view.findViewById(R.id.orderCreateDate);
        useIntegralLayout = view.findViewById(R.id.useIntegralLayout);
        useIntegralTitle = view.findViewById(R.id.useIntegralTitle);
        useIntegral = view.findViewById(R.id.useIntegral);
        orderIntegralLayout = view.findViewById(R.id.orderIntegralLayout);
        orderIntegralTitle = view.findViewById(R.id.orderIntegralTitle);
        orderIntegral = view.findViewById(R.id.orderIntegral);
        couponNumberLauyout = view.findViewById(R.id.couponNumberLauyout);
        couponNumberTitle = view.findViewById(R.id.couponNumberTitle);
        couponNumber = view.findViewById(R.id.couponNumber);
        shippingNameLayout = view.findViewById(R.id.shippingNameLayout);
        shippingNameTitle = view.findViewById(R.id.shippingNameTitle);
        shippingName = view.findViewById(R.id.shippingName);
    }

    /**
     * Sets every label on each call and decides each optional row's visibility again, so it can be
     * called again with a different order.
     */
    public void setOrderDesc(OrderDetailBeanV7 orderDetailBean){
        // A null bean or null data leaves the view as it is, and the copy button gets no listener.
        if(orderDetailBean!=null&&orderDetailBean.data!=null){
            orderNoTitle.setText(LanguageDaoUtils.getStrByFlag(getContext(), "OrderNumber") + ": ");
            orderNo.setText(orderDetailBean.data.orderNo);
            // The copy button is made visible only here, once there is an order to copy.
            copy_tv.setVisibility(VISIBLE);
            copy_tv.setText(LanguageDaoUtils.getStrByFlag(getContext(),"Copy"));
            orderFromTitle.setText(LanguageDaoUtils.getStrByFlag(getContext(), "OrderSource")+": ");
            orderFrom.setText(orderDetailBean.data.orderFrom);
            orderCreateDateTitle.setText(LanguageDaoUtils.getStrByFlag(getContext(),"CreateTime") + ": ");
            orderCreateDate.setText(orderDetailBean.data.createDate);
            // A row shows only when its points value is non-empty and not exactly "0".
            // TextUtils.equals compares strings exactly, so "0" hides the row while "0.0" or "00"
            // still shows it.
            if(TextUtils.isEmpty(orderDetailBean.data.useCredits)||TextUtils.equals(orderDetailBean.data.useCredits,"0")){
                useIntegralLayout.setVisibility(View.GONE);
            }else{
                useIntegralLayout.setVisibility(View.VISIBLE);
                useIntegralTitle.setText(LanguageDaoUtils.getStrByFlag(getContext(),"UsePoints") + ": ");
                useIntegral.setText(orderDetailBean.data.useCredits);
            }
            // Uses the same rule as points used: an empty value or the string "0" hides the row.
            if(TextUtils.isEmpty(orderDetailBean.data.orderIntegral)||TextUtils.equals(orderDetailBean.data.orderIntegral,"0")){
                orderIntegralLayout.setVisibility(View.GONE);
            }else{
                orderIntegralLayout.setVisibility(View.VISIBLE);
                orderIntegralTitle.setText(LanguageDaoUtils.getStrByFlag(getContext(),"OrderPoints") + ": ");
                orderIntegral.setText(orderDetailBean.data.orderIntegral);
            }
            // A coupon counts as absent when empty or equal to the literal string "null", not "0".
            if(TextUtils.isEmpty(orderDetailBean.data.coupon)||TextUtils.equals(orderDetailBean.data.coupon,"null")){
                couponNumberLauyout.setVisibility(View.GONE);
            }else{
                couponNumberLauyout.setVisibility(View.VISIBLE);
                couponNumberTitle.setText(LanguageDaoUtils.getStrByFlag(getContext(),"coupon") + ": ");
                couponNumber.setText(orderDetailBean.data.coupon);
            }
            // Uses the same rule as the coupon row: an empty shipping name or the string "null"
            // hides the row.
            if(TextUtils.isEmpty(orderDetailBean.data.shippingName)||TextUtils.equals(orderDetailBean.data.shippingName,"null")){
                shippingNameLayout.setVisibility(View.GONE);
            }else{
                shippingNameLayout.setVisibility(View.VISIBLE);
                shippingNameTitle.setText(LanguageDaoUtils.getStrByFlag(getContext(),"Pleasechooseshippingmethod") + ": ");
                shippingName.setText(orderDetailBean.data.shippingName);
            }
            // The listener captures the bean passed to this call, so it copies that order's
            // number. A later call replaces the listener.
            copy_tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ABLEStaticUtils.copyText(getContext(),orderDetailBean.data.orderNo);
                }
            });
        }
    }
}

/*
 * A registration form field where the user picks an address from a bottom dialog; it reports the
 * address as a request parameter. Tapping the row opens BottomDialog with two address providers,
 * and onAddressSelected joins the chosen parts into the text view and closes the dialog.
 * getStringForUrl reads that text back under "f_" plus the property id and rejects an empty value
 * when the property is required. setBean must run first, since both the title and the parameter
 * key come from the bean.
 */
package com.elreto.ui.member.view.rigisterview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elreto.base.model.member.City;
import com.elreto.base.model.member.County;
import com.elreto.base.model.member.MemberInfoBeanV5;
import com.elreto.base.model.member.Province;
import com.elreto.base.model.member.Street;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.ui.buy.ziqu.BottomDialog;
import com.elreto.ui.buy.ziqu.OnAddressSelectedListener;
import com.elreto.ui.member.R;
import com.elreto.ui.member.util.ableaddress.AbleAddressProvider;
import com.elreto.ui.member.util.ableaddress.DefaultAddressProvider;

import java.util.Map;

public class AddressViewV5 extends FrameLayout implements BaseRigisterView, OnAddressSelectedListener, View.OnClickListener {
    private TextView addressEt;
    private TextView addressTitle;
    /**
     * Kept so onAddressSelected can dismiss the dialog that delivered the selection.
     */
    private BottomDialog bottomDialog;
    private MemberInfoBeanV5.MemberInfoPropV5 bean;

    public AddressViewV5(Context context) {
        super(context);
        initView();
    }

    public AddressViewV5(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AddressViewV5(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    public boolean getStringForUrl(Map<String, String> params) {

        if (bean != null) {
            // The key is "f_" followed by the property id, so id 12 gives "f_12".
            String f = "f_" + bean.posPropertyId;
            if (!TextUtils.isEmpty(addressEt.getText().toString())) {
                // The displayed text is what gets sent, whether it came from setBean's current
                // value or from the dialog.
                params.put(f, "" + addressEt.getText().toString());
            } else {
                // False only for an empty required field, and params is left untouched then; with
                // no bean the method returns true and adds nothing.
                if (TextUtils.equals(bean.required, "1")) {
                    return false;
                }
            }
        }
        return true;
    }

    private void initView() {
        View view = View.inflate(getContext(), R.layout.view_address, this);
        setBackgroundColor(Color.WHITE);
        addressEt = view.findViewById(R.id.address_et);
        addressTitle = view.findViewById(R.id.address_title);
        view.findViewById(R.id.address_view).setOnClickListener(this);
    }

    public void setBean(MemberInfoBeanV5.MemberInfoPropV5 bean) {
        this.bean = bean;
        addressTitle.setText(bean.name);
        if (!TextUtils.isEmpty(bean.currentValue)) {
            addressEt.setText(bean.currentValue);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.address_view) {
            // getContext() must be an Activity, or the casts throw ClassCastException. The dialog
            // is titled with the localized "pleaseChoose" and reports the selection back to this
            // view.
            bottomDialog = BottomDialog.show((Activity) getContext(),
                    new AbleAddressProvider((Activity) getContext()), this,
                    new DefaultAddressProvider(getContext()),
                    LanguageDaoUtils.getStrByFlag(getContext(), "pleaseChoose"));
        }
    }

    @Override
    public void onAddressSelected(Province province, City city, County county, Street street) {
        // The parts are joined with no separator, and a null level adds nothing: province "A",
        // city "B", no county and street "D" give "ABD".
        StringBuilder sb = new StringBuilder();
        sb.append(province == null ? "" : province.name);
        sb.append(city == null ? "" : city.name);
        sb.append(county == null ? "" : county.name);
        sb.append(street == null ? "" : street.name);
        String address = sb.toString();
        addressEt.setText(address);
        // The stored dialog is dismissed only if one was kept.
        if (bottomDialog != null) {
            bottomDialog.dismiss();
        }
    }
}

/*
 * Lets the user pick a delivery address, add or edit one, or leave for another tab through
 * MenuUtils. Unlike AddressListActivity, what reaches the manage screen under "addressItem"
 * depends on the manage type, while the type itself always goes under "addressId".
 */
package com.elreto.line.ui.member.address;

import android.content.Intent;

import com.elreto.base.model.member.AddressListBean;
import com.elreto.line.R;
import com.elreto.line.util.MenuUtils;
import com.elreto.line.util.PublicBottomUtils;
import com.elreto.ui.buy.delivery.ABLESelectAddressListActivity;

public class SelectAddressListActivity extends ABLESelectAddressListActivity {
    @Override
    public void toAddressManage(int manageType, AddressListBean.AddressListData addressItem) {
        Intent addressInt = new Intent(this, AddressManageActivity.class);
        addressInt.putExtra("addressId", manageType);
        // For example, manageType 0 sends an empty String as addressItem and 1 sends the tapped
        // item. Any other value, say 2, sends no addressItem extra at all.
        if (manageType == 0) {
            addressInt.putExtra("addressItem", "");
        } else if (manageType == 1) {
            addressInt.putExtra("addressItem", addressItem);
        }
        startActivity(addressInt);
        this.overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);
    }

    @Override
    protected void startToMain(int position) {
        MenuUtils.toMain(this, position);
    }

    @Override
    protected void startToCart() {
        MenuUtils.toCart(this);
    }

    @Override
    protected void startToNews() {
        MenuUtils.toNews(this);
    }

    @Override
    public void setBottomView() {
        new PublicBottomUtils().setBottomView(this);
    }
}

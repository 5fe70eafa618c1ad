/*
 * Lists the member's addresses and sends the user to the manage screen or to other tabs.
 * AddressManageActivity gets the manage type under the "addressId" key and the tapped item
 * unchanged. Tab switches are handed to MenuUtils and the bottom bar to PublicBottomUtils.
 */
package com.elreto.line.ui.member.address;

import android.content.Intent;

import com.elreto.base.model.member.AddressListBean;
import com.elreto.line.R;
import com.elreto.line.util.MenuUtils;
import com.elreto.line.util.PublicBottomUtils;
import com.elreto.ui.member.address.ABLEAddressListActivity;

public class AddressListActivity extends ABLEAddressListActivity {
    @Override
    public void toAddressManage(int manageType, AddressListBean.AddressListData addressItem) {
        Intent addressInt = new Intent(this, AddressManageActivity.class);
        addressInt.putExtra("addressId", manageType);
        addressInt.putExtra("addressItem", addressItem);
        startActivity(addressInt);
        // This runs after startActivity so the slide pair applies to the new screen.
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

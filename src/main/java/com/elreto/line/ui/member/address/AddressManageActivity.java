/*
 * Hosts the address manage screen opened by the address lists, adding only the shared bottom bar
 * from PublicBottomUtils.
 */
package com.elreto.line.ui.member.address;

import com.elreto.line.util.PublicBottomUtils;
import com.elreto.ui.member.address.ABLEAddressManageActivityV2;

public class AddressManageActivity extends ABLEAddressManageActivityV2 {
    @Override
    public void setBottomView() {
        new PublicBottomUtils().setBottomView(this);
    }
}

package com.elreto.ui.member.util.ableaddress;

import android.content.Context;

/**
 * The member screens' name for the default address picker provider; the same provider as
 * com.elreto.ui.buy.adapter.ableaddress.DefaultAddressProvider (Address/GetAreaList, one level per
 * call).
 */
public class DefaultAddressProvider extends com.elreto.ui.buy.adapter.ableaddress.DefaultAddressProvider {

    public DefaultAddressProvider(Context context) {
        super(context);
    }
}

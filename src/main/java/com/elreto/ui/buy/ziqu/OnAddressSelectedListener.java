package com.elreto.ui.buy.ziqu;

import com.elreto.base.model.member.City;
import com.elreto.base.model.member.County;
import com.elreto.base.model.member.Province;
import com.elreto.base.model.member.Street;

/**
 * BottomDialog hands an implementation of this to its AddressSelector through
 * setOnAddressSelectedListener.
 */
public interface OnAddressSelectedListener {
    /**
     * called when an address is selected
     * @param province current province
     * @param city current city
     * @param county current county
     * @param street current street
     */
    void onAddressSelected(Province province, City city, County county, Street street);
}

/*
 * Callbacks through which property selection reports the chosen properties, picture, price range,
 * sale state and inventory.
 */
package com.elreto.base.view.propertyselect;

public interface OnPropertySelectListener  {
    void onShowSelectProperty(String sp);
    void onShowProductPic(String url);
    void onShowPriceRange(String show, String priceStr);
    void onShowIsSell(boolean isSell, int msg);
    void onShowInventory(String inventoryCount);
}

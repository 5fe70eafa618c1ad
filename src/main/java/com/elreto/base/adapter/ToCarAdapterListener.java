/*
 * Callback through which an adapter passes product id, showStatus, propertyId and stock to
 * toPropertyPw.
 */
package com.elreto.base.adapter;

public interface ToCarAdapterListener {

    void toPropertyPw(String productId, String showStatus, String propertyId, String stock);


}

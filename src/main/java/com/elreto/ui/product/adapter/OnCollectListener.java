/*
 * Callback interface that passes a URL string and an image path string.
 */
package com.elreto.ui.product.adapter;

public interface OnCollectListener {

    void onCollectListener(String url, String imgPath);

}

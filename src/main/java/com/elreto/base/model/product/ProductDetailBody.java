/*
 * Holds the two ids that identify a product in a detail request, with helpers that treat an empty
 * or "0" id as absent.
 */
package com.elreto.base.model.product;

import android.text.TextUtils;

import java.io.Serializable;

public class ProductDetailBody implements Serializable {
        public String eshopProductId;
        public String posProductId;

        public ProductDetailBody(String eshopProductId, int posProductId) {
                this.eshopProductId = eshopProductId;
                // Concatenation turns the int into text, so posProductId is never null; 0 becomes
                // "0", which isEmpty and getProductId treat as unset.
                this.posProductId = posProductId + "";
        }

        public boolean isEmpty() {
                return (TextUtils.isEmpty(eshopProductId) || eshopProductId.equals("0")) && (TextUtils.isEmpty(posProductId) || posProductId.equals("0"));
        }

        /**
         * When eshopProductId is empty or "0", the method returns posProductId; for example, ("0",
         * 12) gives "12".
         */
        public String getProductId() {
                if (!TextUtils.isEmpty(eshopProductId) && !eshopProductId.equals("0"))
                        if (!TextUtils.isEmpty(posProductId) && !posProductId.equals("0"))
                                return "0";
                        else return eshopProductId;
                else return posProductId;
        }
}

package com.elreto.base.model.member;

/**
 * One product id in the JSON list sent to Favorite/MultipleProductV5 and DeleteVisitProductV5.
 */
public class MultipleCollectionSalesModel {
    public String eshopProductId;

    public MultipleCollectionSalesModel(String eshopProductId) {
        this.eshopProductId = eshopProductId;
    }
}

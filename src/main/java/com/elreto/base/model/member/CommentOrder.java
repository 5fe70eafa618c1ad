/*
 * Holds one ordered product line for commenting, with its product and sub-order identifiers,
 * display prices, and three image lists: filePathList of path strings, newimgPath, and
 * evaluationImages of File objects. The getters and setters pass list references straight through,
 * so a caller who changes a returned list changes this object's state.
 */
package com.elreto.base.model.member;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommentOrder implements Serializable {

    public int enableComments;
    public int eshopProductId;
    public String productNo;
    public String productName;
    public String quantity;
    public String showPrice;
    public String grayPrice;
    public String imgPath;
    public String salesPropertys;
    public String productId;
    public int subOrderId;
    public String subOrderNo;
    public String moneyItemFreight;

    public String moneyItemSurcharge;
    /**
     * Set by its initializer under both constructors, so getFilePathList gives an empty list
     * rather than null until a setter replaces it.
     */
    private List<String> filePathList = new ArrayList<>();

    public List<String> getFilePathList() {
        return filePathList;
    }

    public void setFilePathList(List<String> filePathList) {
        this.filePathList = filePathList;
    }

    public List<String> newimgPath;

    public List<String> getNewimgPath() {
        return newimgPath;
    }

    public void setNewimgPath(List<String> newimgPath) {
        this.newimgPath = newimgPath;
    }

    public List<File> getEvaluationImages() {
        return evaluationImages;
    }

    public void setEvaluationImages(List<File> evaluationImages) {
        this.evaluationImages = evaluationImages;
    }

    private List<File> evaluationImages;

    /**
     * evaluationImages has no initializer, so this check is always true here and the list starts
     * empty; the full constructor skips this step and leaves it null.
     */
    public CommentOrder(){
        if (evaluationImages == null){ evaluationImages = new ArrayList<>();}
    }

    /**
     * Sets every public field; evaluationImages stays null and filePathList keeps its empty
     * default.
     */
    public CommentOrder(int enableComments, int eshopProductId, String productNo, String productName, String quantity, String showPrice, String grayPrice, String imgPath, String salesPropertys, String productId, int subOrderId, String subOrderNo, String moneyItemFreight, String moneyItemSurcharge, List<String> newimgPath) {
        this.enableComments = enableComments;
        this.eshopProductId = eshopProductId;
        this.productNo = productNo;
        this.productName = productName;
        this.quantity = quantity;
        this.showPrice = showPrice;
        this.grayPrice = grayPrice;
        this.imgPath = imgPath;
        this.salesPropertys = salesPropertys;
        this.productId = productId;
        this.subOrderId = subOrderId;
        this.subOrderNo = subOrderNo;
        this.moneyItemFreight = moneyItemFreight;
        this.moneyItemSurcharge = moneyItemSurcharge;
        this.newimgPath = newimgPath;
    }

    public static final int SUB_ORDER_START = 17;
    public static final int SUB_ORDER_MID = 34;
    public static final int SUB_ORDER_END = 51;

    public @interface SubOrderType {

    }
}

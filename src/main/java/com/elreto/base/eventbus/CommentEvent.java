/*
 * Holds an eshop product id plus a position that can be set later.
 */
package com.elreto.base.eventbus;

/**
 * 发表评论成功事件
 */
public class CommentEvent {
    public String eshopProductId;
    public int pos;

    /**
     * pos is not set here; it stays 0 until setPos is called.
     */
    public CommentEvent(String eshopProductId) {
        this.eshopProductId = eshopProductId;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }
}

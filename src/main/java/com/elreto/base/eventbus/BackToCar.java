/*
 * Carries no data; a receiver reacts to its type alone.
 */
package com.elreto.base.eventbus;

public class BackToCar {

    /**
     * 加入购物车成功返回之后去购物车界面
     */
    public BackToCar() {

    }
}

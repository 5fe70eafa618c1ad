/*
 * Carries one search string as given; null passes through unchecked.
 */
package com.elreto.base.eventbus;

/**
 * 回到搜索界面
 */

public class BackToSearchEvent {

    public String search;

    public BackToSearchEvent(String search) {
        this.search = search;
    }
}

/*
 * Has no fields, so the class type is all it conveys.
 */
package com.elreto.base.eventbus;

// 搜索条件返回
public class SearchBackEvent {
    public SearchBackEvent() {
    }
}

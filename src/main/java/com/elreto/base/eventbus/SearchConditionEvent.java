/*
 * Has no fields; an instance carries meaning only by its type.
 */
package com.elreto.base.eventbus;

// 搜索条件
public class SearchConditionEvent {
    public SearchConditionEvent() {
    }
}

/*
 * Carries no data; only the class tells receivers anything.
 */
package com.elreto.base.eventbus;

/**
 * 切換語言後，第三方如果要進行對應的業務處理，請綁定該事件
 */
public class ChangeLanguageEventV2 {
    public ChangeLanguageEventV2() {
    }
}

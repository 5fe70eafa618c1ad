/*
 * Carries one Language object, stored by reference exactly as it is passed in.
 */
package com.elreto.base.eventbus;

import com.elreto.base.model.setting.Language;

/**
 * 第一次进入选择语言
 */

public class FirstJoinLanguageSelectEvent {

    public Language language;

    public FirstJoinLanguageSelectEvent(Language language) {
        this.language = language;
    }
}

/*
 * Receives category results; the bean is null when the body fails to parse.
 */
package com.elreto.ui.main.fragment.mvp.message;

import com.elreto.base.model.message.MessageCategoryBean;

public interface MessageView {
    void onGetMessageCategory(MessageCategoryBean messageCategoryBean);
    void onGetMessageCategoryError();
}

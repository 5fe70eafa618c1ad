/*
 * Callbacks for a comment submission: one receives the returned OrderComment, the other signals
 * failure.
 */
package com.elreto.ui.member.mvp.order.detail.v3;

import com.elreto.base.model.member.OrderComment;

/**
 *  提交评论
 */
public interface OrderCommentV3View {
    void onGetSubmitCommentSuccessListener(OrderComment oComment);
    void onGetSubmitCommentErrorListener();
}

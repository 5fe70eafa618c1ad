/*
 * Gathers one comment submission: an int score, order id, comment detail id, text content and a
 * list of image strings, all stored exactly as passed without checks.
 */
package com.elreto.base.eventbus;

import java.util.List;

public class SubmitCommentEvent {
    public int score;
    public String orderId;
    public String commentDetailsId;
    public String content;
    public List<String> imageview;

    public SubmitCommentEvent(int score, String orderId, String commentDetailsId, String content, List<String> imageview) {
        this.score = score;
        this.orderId = orderId;
        this.commentDetailsId = commentDetailsId;
        this.content = content;
        this.imageview = imageview;
    }
}

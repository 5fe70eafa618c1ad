package com.elreto.line.ui.member.order;

import com.elreto.ui.member.order.ABLEDeliveNoteActivity;

/**
 * Delivery note screen of this app, opened from OrderDetailActivity.toDeliveNote with the extras
 * "orderId" and "deliveryNoteDetails". All of its work is done by ABLEDeliveNoteActivity.
 */
public class DeliveNoteActivity extends ABLEDeliveNoteActivity {
}

package com.alipay.sdk.app;

/** Test code only: sets what the Alipay stand-in answers (paid or cancelled). */
public final class CouponAlipayAnswer {

    private CouponAlipayAnswer() {
    }

    public static void paid(boolean paid) {
        PayTask.answersPaid = paid;
    }
}

package com.elreto.base.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * The WebView that shows a product's description page on the detail screen. It sits inside the
 * screen's scrolling content, so while the page itself can still scroll in the finger's direction
 * it keeps the gesture from its parents; at the page's top or bottom the parent scrolls on.
 */
public class MerchantWebView extends WebView {

    private float mLastY;

    public MerchantWebView(Context context) {
        super(context);
    }

    public MerchantWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MerchantWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mLastY;
                mLastY = event.getY();
                // A finger moving down scrolls the page up (direction -1), and the other way round.
                int direction = dy > 0 ? -1 : 1;
                if (getParent() != null && dy != 0) {
                    getParent().requestDisallowInterceptTouchEvent(canScrollVertically(direction));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}

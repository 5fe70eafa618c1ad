// Stand-in for the unserved library com.jude.swipbackhelper (activity.SwipeBaseActivity): an AppCompatActivity
// that can be closed by swiping from its left edge. A touch starting at the edge calls onEdgeTouch(); the
// content then follows the finger, and a release past a third of the width calls onScrollToClose() and
// finishes the activity, otherwise the content slides back.
package com.jude.swipbackhelper.activity;

import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class SwipeBaseActivity extends AppCompatActivity {

    private static final int EDGE_DP = 24;

    private boolean edgeTracking;
    private boolean dragging;
    private float downX;

    /** Called when a touch starts at the left edge. */
    public void onEdgeTouch() {
    }

    /** Called when a swipe has gone far enough to close the activity, just before it finishes. */
    public void onScrollToClose() {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = findViewById(android.R.id.content);
        if (content == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                edgeTracking = ev.getX() < EDGE_DP * getResources().getDisplayMetrics().density;
                dragging = false;
                downX = ev.getX();
                if (edgeTracking) {
                    onEdgeTouch();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (edgeTracking && !dragging && dx > ViewConfiguration.get(this).getScaledTouchSlop()) {
                    dragging = true;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (dragging) {
                    content.setTranslationX(Math.max(0, dx));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    edgeTracking = false;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && content.getTranslationX() > content.getWidth() / 3f) {
                        onScrollToClose();
                        finish();
                    } else {
                        content.animate().translationX(0).setDuration(200).start();
                    }
                    return true;
                }
                edgeTracking = false;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}

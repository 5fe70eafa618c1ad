// Stand-in for the unserved library com.scwang.smartrefresh (layout.SmartRefreshLayout): the RefreshLayout
// view that layouts name. A vertical layout hosting its content child: autoRefresh() or a pull down at
// the top of the content shows the header and calls the refresh listener; a pull up at the bottom
// (when load-more is enabled) shows the footer and calls the load-more listener; finishRefresh()/
// finishLoadmore() end those states, after the given delay in ms.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

/**
 * Unlike the library, the content never follows the finger: a pull counts only when it is
 * released, and the header and footer appear only when refreshing or loading starts.
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final float pullDistance;
    private View header;
    private View footer;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean refreshing;
    private boolean loading;
    private float downY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        pullDistance = 48 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void setEnableHeaderTranslationContent(boolean enable) {
        // The content never moves in this stand-in; the header is shown above it.
    }

    @Override
    public void setEnableLoadmore(boolean enable) {
        this.enableLoadmore = enable;
    }

    @Override
    public void setRefreshHeader(MaterialHeader header) {
        if (this.header != null) {
            removeView(this.header);
        }
        this.header = header;
        addBar(header, 0);
        header.setVisibility(refreshing ? VISIBLE : GONE);
    }

    @Override
    public void setRefreshFooter(BallPulseFooter footer) {
        if (this.footer != null) {
            removeView(this.footer);
        }
        this.footer = footer;
        addBar(footer, -1);
        footer.setVisibility(loading ? VISIBLE : GONE);
    }

    private void addBar(View view, int index) {
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        addView(view, index, lp);
        // A full-height content child shares the height with the header and footer when they show.
        View content = contentView();
        if (content != null && content.getLayoutParams() instanceof LayoutParams
                && content.getLayoutParams().height == LayoutParams.MATCH_PARENT) {
            LayoutParams contentLp = (LayoutParams) content.getLayoutParams();
            contentLp.height = 0;
            contentLp.weight = 1;
            content.setLayoutParams(contentLp);
        }
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    @Override
    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        this.loadmoreListener = listener;
    }

    @Override
    public void setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        this.refreshListener = listener;
        this.loadmoreListener = listener;
    }

    @Override
    public void autoRefresh() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                startRefresh();
            }
        });
    }

    private void startRefresh() {
        if (refreshing || loading || !enableRefresh) {
            return;
        }
        refreshing = true;
        if (header != null) {
            header.setVisibility(VISIBLE);
        }
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadmore() {
        if (refreshing || loading || !enableLoadmore || loadmoreListener == null) {
            return;
        }
        loading = true;
        if (footer != null) {
            footer.setVisibility(VISIBLE);
        }
        loadmoreListener.onLoadmore(this);
    }

    @Override
    public void finishRefresh() {
        finishRefresh(0);
    }

    @Override
    public void finishRefresh(int delayed) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshing = false;
                if (header != null) {
                    header.setVisibility(GONE);
                }
            }
        }, delayed);
    }

    @Override
    public void finishLoadmore() {
        finishLoadmore(0);
    }

    @Override
    public void finishLoadmore(int delayed) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loading = false;
                if (footer != null) {
                    footer.setVisibility(GONE);
                }
            }
        }, delayed);
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * This is always true in this stub, because it has no setEnableRefresh; in the library that
     * setter can turn pull-to-refresh off.
     */
    @Override
    public boolean isEnableRefresh() {
        return enableRefresh;
    }

    private View contentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            // Only the straight distance from press to release counts, with no tracking of the
            // moves in between. For example, at density 2 the threshold is 96 px: a 120 px pull
            // down while the content cannot scroll up starts a refresh, and a 120 px push up while
            // it cannot scroll down starts a load-more.
            float dy = ev.getY() - downY;
            View content = contentView();
            if (content != null) {
                if (dy > pullDistance && !content.canScrollVertically(-1)) {
                    startRefresh();
                } else if (dy < -pullDistance && !content.canScrollVertically(1)) {
                    startLoadmore();
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}

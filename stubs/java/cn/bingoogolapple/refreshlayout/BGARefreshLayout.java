// Stand-in for the unserved library cn.bingoogolapple.refreshlayout (BGARefreshLayout): a vertical layout
// that hosts its content child. Pulling down at the top of the content (or beginRefreshing()) starts a
// refresh and calls the delegate; pulling up at the bottom (or a RecyclerView scrolled to its end)
// asks the delegate to load more. endRefreshing()/endLoadingMore() end those states.
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BGARefreshLayout extends LinearLayout {

    public interface BGARefreshLayoutDelegate {
        void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout);

        boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout);
    }

    private BGARefreshLayoutDelegate delegate;
    private BGANormalRefreshViewHolder viewHolder;
    private boolean pullDownRefreshEnable = true;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;
    private final float pullDistance;

    public BGARefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        pullDistance = 48 * context.getResources().getDisplayMetrics().density;
    }

    public void setDelegate(BGARefreshLayoutDelegate delegate) {
        this.delegate = delegate;
    }

    public void setRefreshViewHolder(BGANormalRefreshViewHolder holder) {
        if (viewHolder != null) {
            removeView(viewHolder.getHeaderView());
            removeView(viewHolder.getFooterView());
        }
        viewHolder = holder;
        addView(holder.getHeaderView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(holder.getFooterView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // A full-height content child shares the height with the header and footer when they show.
        View content = contentView();
        if (content != null && content.getLayoutParams() instanceof LayoutParams
                && content.getLayoutParams().height == LayoutParams.MATCH_PARENT) {
            LayoutParams lp = (LayoutParams) content.getLayoutParams();
            lp.height = 0;
            lp.weight = 1;
            content.setLayoutParams(lp);
        }
    }

    public void setPullDownRefreshEnable(boolean enable) {
        this.pullDownRefreshEnable = enable;
    }

    public void beginRefreshing() {
        if (refreshing || delegate == null) {
            return;
        }
        refreshing = true;
        showStatus(true, viewHolder == null ? null : viewHolder.getRefreshingText());
        delegate.onBGARefreshLayoutBeginRefreshing(this);
    }

    public void endRefreshing() {
        refreshing = false;
        showStatus(true, null);
    }

    public void endLoadingMore() {
        loadingMore = false;
        showStatus(false, null);
    }

    private void beginLoadingMore() {
        if (refreshing || loadingMore || delegate == null || viewHolder == null || !viewHolder.isLoadingMoreEnabled()) {
            return;
        }
        if (delegate.onBGARefreshLayoutBeginLoadingMore(this)) {
            loadingMore = true;
            showStatus(false, viewHolder.getLoadingMoreText());
        }
    }

    /** Shows (text != null) or hides the header or footer status line. */
    private void showStatus(boolean header, String text) {
        if (viewHolder == null) {
            return;
        }
        TextView view = header ? viewHolder.getHeaderView() : viewHolder.getFooterView();
        view.setText(text);
        view.setVisibility(text == null ? GONE : VISIBLE);
    }

    private View contentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (viewHolder == null || (child != viewHolder.getHeaderView() && child != viewHolder.getFooterView())) {
                return child;
            }
        }
        return null;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)
                            && recyclerView.canScrollVertically(-1)) {
                        beginLoadingMore();
                    }
                }
            });
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing) {
            // The drag only swaps the header's text here: nothing follows the finger or animates
            // back. The library's layout moves its header down with the pull and animates it back
            // when the refresh begins or ends.
            float dy = ev.getY() - downY;
            View content = contentView();
            if (dy > 0 && pullDownRefreshEnable && viewHolder != null && content != null && !content.canScrollVertically(-1)) {
                showStatus(true, dy > pullDistance ? viewHolder.getReleaseRefreshText() : viewHolder.getPullDownRefreshText());
            }
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            float dy = ev.getY() - downY;
            View content = contentView();
            if (!refreshing) {
                showStatus(true, null);
            }
            if (content != null && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                if (dy > pullDistance && pullDownRefreshEnable && !content.canScrollVertically(-1)) {
                    beginRefreshing();
                } else if (dy < -pullDistance && !content.canScrollVertically(1)) {
                    beginLoadingMore();
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}

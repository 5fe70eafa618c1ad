/*
 * Tells a pull-to-refresh container when this ScrollView sits at its top or bottom edge, and fires
 * a callback as scrolling nears the end of the content. The callback fires once per content
 * height: onScrollChanged records the last child's height, and setChildViewHeight can overwrite
 * it.
 */
package com.elreto.base.view.pullableview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.elreto.base.util.ABLEStaticUtils;

/**
 * 可上拉下拉的ScrollView
 */
public class PullableScrollView extends ScrollView implements Pullable {
	private static final String TAG = "PullableScrollView";
	/**
	 * Last child height for which the listener fired; zero until the first trigger.
	 */
	private int childViewHeight=0;
	private ScrollToBottomListener listener;
	public PullableScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PullableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullableScrollView(Context context) {
		super(context);
	}

	/**
	 * 是否滑到顶部
	 */
	@Override
	public boolean canPullDown() {
		if (getScrollY() == 0)
			return true;
		else
			return false;
	}

	/**
	 * 是否滑到底部 这里需要根据不同的ScrollView 做修改
	 */
	@Override
    public boolean canPullUp() {
		// Requires a first child; with child height 2000 and view height 800, true once scrollY
		// reaches 1200.
		if (getScrollY() >= (getChildAt(0).getHeight() - getMeasuredHeight()))
			return true;
		else
			return false;
	}

	public void setChildViewHeight(int childViewHeight) {
		this.childViewHeight = childViewHeight;
	}

	/**
	 * 距离底部不足两个屏幕高度且内容高度有变化时，通知一次滑到底部
	 */
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		View childView = getChildAt(getChildCount() - 1);
		if (childView != null) {
			// With screen height 1000, child height 3000 and t 1000, 2000 ≤ 2000 fires. The
			// context must be an Activity for the cast.
			if (childView.getHeight() - t <= ABLEStaticUtils.getSysHeight((Activity) getContext())*2 && childViewHeight!=childView.getHeight()) {
				childViewHeight=childView.getHeight();
				if (listener!=null) {
					listener.ScrollToBottom();
				}
			}
		}
		super.onScrollChanged(l, t, oldl, oldt);
	}

	public void setScrollToBottomListener(ScrollToBottomListener listener){
		this.listener=listener;
	}

	public interface ScrollToBottomListener{
		void ScrollToBottom();
	}
}

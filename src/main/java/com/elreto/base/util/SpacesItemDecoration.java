/*
 * Reserves space after qualifying items in getItemOffsets and paints a rectangle into exactly that
 * space in onDraw; both steps use hasDivider against the adapter's item count. setParam has to run
 * before anything shows, because size stays 0 until then and both methods return early on it. The
 * list's orientation must match the one passed in, since it picks between bottom and right
 * offsets.
 */
package com.elreto.base.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Colored dividers between the items of a linear RecyclerView.
 * <p>
 * Built as {@code new SpacesItemDecoration(context, orientation, headCount, footCount)
 * .setParam(colorRes, sizeDp, marginStartDp, marginEndDp)}: a divider of sizeDp follows every
 * item except the first headCount and the last footCount items (so (1, 0, 1) draws vertical
 * dividers between items, none after the last one). A size of 0 draws nothing.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final Context context;
    private final int orientation;
    private final int headCount;
    private final int footCount;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Thickness and insets in pixels; they stay zero until setParam runs.
     */
    private int size;
    private int marginStart;
    private int marginEnd;

    /**
     * @param orientation 1 = vertical list (dividers below items), 0 = horizontal (dividers to
     *                    the right)
     */
    public SpacesItemDecoration(Context context, int orientation, int headCount, int footCount) {
        this.context = context;
        this.orientation = orientation;
        this.headCount = headCount;
        this.footCount = footCount;
        paint.setStyle(Paint.Style.FILL);
        // Color 0 is fully transparent; setParam replaces it with the real divider color.
        paint.setColor(0);
    }

    /**
     * Converts each dp value with dp2px and returns this, so the call can be chained straight
     * after the constructor.
     */
    public SpacesItemDecoration setParam(int colorRes, int sizeDp, float marginStartDp, float marginEndDp) {
        paint.setColor(ContextCompat.getColor(context, colorRes));
        size = ABLEStaticUtils.dp2px(context, sizeDp);
        marginStart = ABLEStaticUtils.dp2px(context, marginStartDp);
        marginEnd = ABLEStaticUtils.dp2px(context, marginEndDp);
        return this;
    }

    /**
     * Example: headCount 0, footCount 1 and five items give dividers after positions 0 to 3 but
     * not after position 4, the last one.
     */
    private boolean hasDivider(int position, int itemCount) {
        return position >= headCount && position < itemCount - footCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The Rect is reused between calls, so it is cleared first; every early return then leaves
        // the item without extra space.
        outRect.set(0, 0, 0, 0);
        // A view with no current adapter position gets no space.
        int position = parent.getChildAdapterPosition(view);
        int itemCount = state.getItemCount();
        if (position == RecyclerView.NO_POSITION || size <= 0 || !hasDivider(position, itemCount)) {
            return;
        }
        if (orientation == RecyclerView.VERTICAL) {
            // The space goes below the item in a vertical list and to its right in a horizontal
            // one, which is where onDraw paints.
            outRect.bottom = size;
        } else {
            outRect.right = size;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (size <= 0) {
            return;
        }
        int itemCount = state.getItemCount();
        int childCount = parent.getChildCount();
        // Only attached children are walked, so dividers are drawn for on-screen items only.
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || !hasDivider(position, itemCount)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == RecyclerView.VERTICAL) {
                int left = parent.getPaddingLeft() + marginStart;
                int right = parent.getWidth() - parent.getPaddingRight() - marginEnd;
                // The divider starts past the child's bottom margin and follows its translation,
                // so it moves with the item during animations; it spans the parent's width minus
                // padding and both margins.
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                c.drawRect(left, top, right, top + size, paint);
            } else {
                // In a horizontal list, the start and end margins shorten the divider at its top
                // and bottom.
                int top = parent.getPaddingTop() + marginStart;
                int bottom = parent.getHeight() - parent.getPaddingBottom() - marginEnd;
                int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                c.drawRect(left, top, left + size, bottom, paint);
            }
        }
    }
}

/*
 * Lets a handle view resize a LinearLayout panel by rewriting the height in the panel's layout
 * params. The handle's touch listener feeds onDragTouch: a press records the finger's raw Y and
 * the panel height, moves past the touch slop set the height directly, and a release or tap picks
 * a target state and hands it to slideTo. slideTo animates the height with a ValueAnimator,
 * optionally played together with an animator supplied by SlideDrawerListener2. The settled state
 * in slideParentHeight changes only when such an animation ends without being cancelled.
 * runningAnimator is the one shared handle on the animation in progress, and it is cancelled
 * before each new press or slide.
 */
package com.elreto.base.view.slidedrawerhelper2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes a panel (slideParent) change height when its handle (dragView) is dragged: dragging up
 * makes it taller, down makes it shorter, between a minimum and a maximum height. On release the
 * panel settles to a height state (minimum, medium unless removed, maximum) in the direction of the
 * drag; a tap on the handle toggles between the minimum and the maximum.
 */
public class SlideDrawerHelper2 {

    /**
     * MEDIUM_HEIGHT resolves to the maximum height when the medium state is removed, as heightOf
     * shows.
     */
    public enum SlideParentHeight {
        MIN_HEIGHT, MEDIUM_HEIGHT, MAX_HEIGHT
    }

    /**
     * Milliseconds for a slide across the whole range from minimum to maximum; shorter slides
     * scale down, e.g. min 100, max 500, sliding 100 to 300 takes 300 * 200 / 400 = 150 ms.
     */
    private static final long MAX_ANIM_DURATION = 300;

    private final ViewGroup dragView;
    private final LinearLayout slideParent;
    private final int minHeight;
    private final int mediumHeight;
    private final int maxHeight;
    private final boolean removeMediumHeightState;
    /**
     * Pixels a finger must move from the press before it counts as a drag; a release before that
     * is treated as a tap.
     */
    private final int touchSlop;

    /**
     * The last settled state; during a drag or an animation it still names the state the panel
     * left.
     */
    private SlideParentHeight slideParentHeight;
    private SlideDrawerListener2 listener;
    /**
     * Cleared when its animation ends or is cancelled, so a later cancelAnimation never touches a
     * finished animator.
     */
    private Animator runningAnimator;

    private float downY;
    private int downHeight;
    /**
     * Set once the slop is passed and left true until the next press, so small motions afterwards
     * still follow the finger.
     */
    private boolean moved;

    private SlideDrawerHelper2(Builder builder) {
        this.dragView = builder.dragView;
        this.slideParent = builder.slideParent;
        this.minHeight = builder.minHeight;
        this.mediumHeight = builder.mediumHeight;
        this.maxHeight = builder.maxHeight;
        this.removeMediumHeightState = builder.removeMediumHeightState;
        this.slideParentHeight = builder.initHeightState;
        this.touchSlop = ViewConfiguration.get(dragView.getContext()).getScaledTouchSlop();

        // The starting state's height is applied at once, without animation, before any listener
        // can be told.
        setHeight(heightOf(slideParentHeight));
        // Replaces any touch listener set on the handle before; onDragTouch returns true for the
        // press, so the handle goes on receiving the gesture.
        dragView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onDragTouch(event);
            }
        });
    }

    public SlideParentHeight getSlideParentHeight() {
        return slideParentHeight;
    }

    /**
     * Animates the panel to the height of the given state.
     */
    public void setSlideParentHeightState(SlideParentHeight state) {
        // slideTo starts from the current height, so asking for the state the panel is already in
        // still runs a short animation and fires onSlideEnd.
        slideTo(state);
    }

    public void setSlideDrawerListener(SlideDrawerListener2 listener) {
        this.listener = listener;
        if (listener != null) {
            // The listener learns the settled state at once; passing null only detaches the
            // previous listener.
            listener.init(slideParentHeight);
        }
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public int getMinHeight() {
        return minHeight;
    }

    private boolean onDragTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a running slide so the drag starts from whatever height the animation had
                // reached; the cancelled slide does not update slideParentHeight.
                cancelAnimation();
                downY = event.getRawY();
                downHeight = currentHeight();
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // dy is positive when the finger moves down, and the height is downHeight - dy, so
                // moving up grows the panel: downHeight 300 and a finger 50 px higher give dy =
                // -50 and height 350, then clamped to the minimum and maximum.
                float dy = event.getRawY() - downY;
                if (!moved && Math.abs(dy) < touchSlop) {
                    return true;
                }
                moved = true;
                // The cast drops the fractional pixel of the raw coordinate.
                int height = clamp((int) (downHeight - dy));
                setHeight(height);
                if (listener != null) {
                    listener.onDragUpdate(height, maxHeight);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only an ACTION_UP without movement is a tap; a cancel without movement leaves
                // the panel at its current height.
                if (!moved) {
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        // Lets click listeners on the handle run before the toggle; the toggle
                        // goes from MIN to MAX and from MEDIUM or MAX to MIN.
                        dragView.performClick();
                        slideTo(slideParentHeight == SlideParentHeight.MIN_HEIGHT
                                ? SlideParentHeight.MAX_HEIGHT : SlideParentHeight.MIN_HEIGHT);
                    }
                } else {
                    // Direction comes from the net change since the press, not from the last move;
                    // a drag that ends back at its starting height counts as downward.
                    boolean up = currentHeight() > downHeight;
                    slideTo(nextState(currentHeight(), up));
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * The first allowed state beyond the current height in the drag direction, or the end state.
     */
    private SlideParentHeight nextState(int height, boolean up) {
        // Settle states in rising order; medium is included only when not removed and strictly
        // between minimum and maximum.
        List<SlideParentHeight> states = new ArrayList<>();
        states.add(SlideParentHeight.MIN_HEIGHT);
        if (!removeMediumHeightState && mediumHeight > minHeight && mediumHeight < maxHeight) {
            states.add(SlideParentHeight.MEDIUM_HEIGHT);
        }
        states.add(SlideParentHeight.MAX_HEIGHT);
        // Example with min 100, medium 300, max 600: at 350 an upward release gives MAX and a
        // downward one MEDIUM; at exactly 300 both give MEDIUM.
        if (up) {
            for (SlideParentHeight state : states) {
                if (heightOf(state) >= height) {
                    return state;
                }
            }
            // Reached only when the height is above every state's height, e.g. one set outside
            // this helper.
            return SlideParentHeight.MAX_HEIGHT;
        }
        for (int i = states.size() - 1; i >= 0; i--) {
            if (heightOf(states.get(i)) <= height) {
                return states.get(i);
            }
        }
        return SlideParentHeight.MIN_HEIGHT;
    }

    private void slideTo(final SlideParentHeight state) {
        cancelAnimation();
        // Starting from the live height lets an interrupted drag or slide carry on smoothly.
        final int from = currentHeight();
        final int to = heightOf(state);
        // The rate belongs to the target height and stays the same for every callback of this
        // slide.
        final float rate = rateOf(to);
        // The floor of 1 avoids a division by zero when minimum and maximum are equal, and the
        // duration is never below 1 ms.
        int range = Math.max(1, maxHeight - minHeight);
        long duration = Math.max(1, MAX_ANIM_DURATION * Math.abs(to - from) / range);

        final ValueAnimator heightAnimator = ValueAnimator.ofInt(from, to);
        heightAnimator.setDuration(duration);
        heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeight((int) animation.getAnimatedValue());
                if (listener != null) {
                    listener.onSlideUpdate(to, rate, animation);
                }
            }
        });

        // AnimatorSet.setDuration applies the same duration to both children, overriding whatever
        // the listener's animator had.
        Animator attached = listener != null ? listener.slideAttachAnim(to, rate, duration) : null;
        final Animator animator;
        if (attached != null) {
            AnimatorSet set = new AnimatorSet();
            set.playTogether(heightAnimator, attached);
            set.setDuration(duration);
            animator = set;
        } else {
            animator = heightAnimator;
        }
        // Attached to the outer animator, set or single, so start and end callbacks fire once per
        // slide.
        animator.addListener(new AnimatorListenerAdapter() {
            // Android calls onAnimationEnd after onAnimationCancel, so this flag is what keeps a
            // cancelled slide from settling its state.
            private boolean canceled;

            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null) {
                    listener.onSlideStart(to, rate, animation);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A newer slide may already be stored when this end arrives; only this animator's
                // own entry is cleared.
                if (runningAnimator == animation) {
                    runningAnimator = null;
                }
                if (canceled) {
                    return;
                }
                // Setting the target again makes the final height exact whatever value the last
                // frame carried.
                setHeight(to);
                slideParentHeight = state;
                if (listener != null) {
                    listener.onSlideEnd(to, rate, animation);
                }
            }
        });
        runningAnimator = animator;
        animator.start();
    }

    private void cancelAnimation() {
        if (runningAnimator != null) {
            Animator animator = runningAnimator;
            // Cleared before cancel(), whose cancel and end callbacks run during the call; the
            // canceled flag then stops them from settling.
            runningAnimator = null;
            animator.cancel();
        }
    }

    private int heightOf(SlideParentHeight state) {
        switch (state) {
            case MIN_HEIGHT:
                return minHeight;
            case MEDIUM_HEIGHT:
                // With the medium state removed, initHeightState(MEDIUM_HEIGHT) or
                // setSlideParentHeightState(MEDIUM_HEIGHT) lead to the maximum height.
                return removeMediumHeightState ? maxHeight : mediumHeight;
            default:
                return maxHeight;
        }
    }

    private float rateOf(int height) {
        if (maxHeight == minHeight) {
            return 1f;
        }
        // Example: min 100, max 500, height 300 gives 0.5; equal minimum and maximum give 1.
        return (height - minHeight) / (float) (maxHeight - minHeight);
    }

    private int clamp(int height) {
        return Math.max(minHeight, Math.min(maxHeight, height));
    }

    private int currentHeight() {
        ViewGroup.LayoutParams params = slideParent.getLayoutParams();
        // An explicit height in the params wins; MATCH_PARENT and WRAP_CONTENT are negative, so
        // they fall back to the laid-out height, which is 0 before the first layout.
        if (params != null && params.height >= 0) {
            return params.height;
        }
        return slideParent.getHeight();
    }

    private void setHeight(int height) {
        ViewGroup.LayoutParams params = slideParent.getLayoutParams();
        // Without layout params, as before the panel has a parent, the height change is skipped.
        if (params == null) {
            return;
        }
        params.height = height;
        // Setting the params again makes the view take the new height at the next layout.
        slideParent.setLayoutParams(params);
    }

    /**
     * Collects the panel, its handle, the heights and the starting state.
     */
    public static class Builder {
        private final ViewGroup dragView;
        private final LinearLayout slideParent;
        private int minHeight;
        private int mediumHeight;
        private int maxHeight;
        private boolean removeMediumHeightState;
        /**
         * Without initHeightState the panel starts in the minimum state.
         */
        private SlideParentHeight initHeightState = SlideParentHeight.MIN_HEIGHT;

        public Builder(ViewGroup dragView, LinearLayout slideParent) {
            this.dragView = dragView;
            this.slideParent = slideParent;
            // All three heights default to the panel's current height, so without slideThreshold
            // the panel cannot change size and every rate is 1.
            ViewGroup.LayoutParams params = slideParent.getLayoutParams();
            int height = params != null && params.height >= 0 ? params.height : slideParent.getHeight();
            this.minHeight = height;
            this.mediumHeight = height;
            this.maxHeight = height;
        }

        /**
         * The panel heights in pixels for the minimum, medium and maximum states.
         */
        public Builder slideThreshold(int minHeight, int mediumHeight, int maxHeight) {
            this.minHeight = minHeight;
            this.mediumHeight = mediumHeight;
            // A maximum below the minimum is raised to it; the medium height is not checked here,
            // and nextState leaves it out unless it lies strictly between.
            this.maxHeight = Math.max(minHeight, maxHeight);
            return this;
        }

        /**
         * true leaves out the medium state, so the panel settles only at the minimum or maximum.
         */
        public Builder removeMediumHeightState(boolean remove) {
            this.removeMediumHeightState = remove;
            return this;
        }

        public Builder initHeightState(SlideParentHeight state) {
            this.initHeightState = state;
            return this;
        }

        public SlideDrawerHelper2 build() {
            return new SlideDrawerHelper2(this);
        }
    }
}

package com.elreto.base.view.slidedrawerhelper2;

import android.animation.Animator;
import android.animation.ValueAnimator;

/**
 * Callbacks of SlideDrawerHelper2. Heights are in pixels; rate is where the height lies between
 * the minimum (0) and the maximum (1).
 */
public interface SlideDrawerListener2 {

    /**
     * Called once when the listener is set, with the state the panel is in.
     */
    void init(SlideDrawerHelper2.SlideParentHeight slideParentHeight);

    void onSlideStart(int targetHeight, float rate, Animator animation);

    void onSlideUpdate(int targetHeight, float rate, ValueAnimator animation);

    void onSlideEnd(int targetHeight, float rate, Animator animation);

    /**
     * Lets the listener add its own animation to a settle; it is played together with the height
     * animation. May return null.
     */
    Animator slideAttachAnim(int toHeight, float slideRate, long animatorTime);

    /**
     * Called while the finger drags the panel.
     */
    void onDragUpdate(int currentHeight, int totalHeight);
}

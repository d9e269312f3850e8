/*
 * Turns the end of an animation into a tap on a stored view: when the animation finishes, the
 * view's registered click handling runs as if it were tapped, while start and repeat events are
 * ignored.
 */
package com.renritor.android.fragment;

import android.view.View;
import android.view.animation.Animation;

class AnimationEndClickListener implements Animation.AnimationListener {

    final AnnounceHomeToggleClickListener fragment;
    final View view;

    AnimationEndClickListener(AnnounceHomeToggleClickListener fragment, View v) {
        this.fragment = fragment;
        view = v;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.performClick();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

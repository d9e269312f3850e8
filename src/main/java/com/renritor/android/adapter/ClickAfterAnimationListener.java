/*
 * Replays a click on the stored view once an animation ends, so ExpandToggleClickListener can
 * defer a toggle pressed while its expand or collapse animation is still running.
 */
package com.renritor.android.adapter;

import android.view.View;
import android.view.animation.Animation;

class ClickAfterAnimationListener implements Animation.AnimationListener {
    final ExpandToggleClickListener toggleListener;
    final View view;

    ClickAfterAnimationListener(ExpandToggleClickListener toggleListener, View view) {
        this.toggleListener = toggleListener;
        this.view = view;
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

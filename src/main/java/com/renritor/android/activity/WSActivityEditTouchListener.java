/*
 * Hides the soft keyboard whenever the attached view is touched while some view in
 * WSActivityEditActivity holds focus.
 */
package com.renritor.android.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class WSActivityEditTouchListener implements View.OnTouchListener {

    final WSActivityEditActivity activity;

    WSActivityEditTouchListener(WSActivityEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            activity.inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(),
                                                                InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // Returning false leaves the touch unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}

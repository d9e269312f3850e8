/*
 * Detects a downward drag near the top of the list and announces it with a pull_down_tag_view
 * local broadcast, without consuming the touch.
 */
package com.renritor.android.fragment;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;

class RecordGoodsTouchListener implements View.OnTouchListener {

    final RecordGoodsListFragment fragment;
    private int lastY;

    RecordGoodsTouchListener(RecordGoodsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = (int) event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (fragment.loadCount <= 1) {
                    int y = (int) event.getY();
                    // Needs more than 150 pixels of downward movement since the reference point;
                    // because lastY is reset after each broadcast, a long 400 pixel drag fires
                    // about twice.
                    if (y - lastY > 150) {
                        System.out.println("执行onTouch");
                        Intent intent = new Intent("pull_down_tag_view");
                        LocalBroadcastManager.getInstance(fragment.getActivity()).sendBroadcast(intent);
                        lastY = y;
                    }
                }
                break;
        }
        // Returning false lets the list still handle the touch for scrolling.
        return false;
    }
}

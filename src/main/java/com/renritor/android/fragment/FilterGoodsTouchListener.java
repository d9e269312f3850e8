/*
 * Follows vertical finger movement on a view: the down position is stored, and a move of more than
 * 20 pixels up or down moves the reference point to the current position. It returns false, so the
 * touch is not consumed and the view still handles it.
 */
package com.renritor.android.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

/**
 * 触屏监听器接口
 */
class FilterGoodsTouchListener implements OnTouchListener {
    private int touchStartY;
    final BaseFilterGoodsListFragment goodsFragment;

    FilterGoodsTouchListener(BaseFilterGoodsListFragment fragment) {
        goodsFragment = fragment;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            touchStartY = (int) event.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            int moveY = (int) event.getY();
            // Example: a touch down at y 100 that moves to 75 gives 25 > 20, so the reference
            // becomes 75; a move to 90 after that is only 15 and keeps it.
            if (touchStartY - moveY > 20) {
                touchStartY = moveY;
            } else if (moveY - touchStartY > 20) {
                touchStartY = moveY;
            }
            break;
        }
        return false;
    
    }
}

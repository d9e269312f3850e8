/*
 * Touch listener for the tag goods list. It keeps the finger's last vertical position in lastY.
 */
package com.renritor.android.fragment;

import android.view.MotionEvent;
import android.view.View;

class TagGoodsTouchListener
  implements View.OnTouchListener
{
  private int lastY;
  final BaseTagGoodsListFragment fragment;

  TagGoodsTouchListener(BaseTagGoodsListFragment fragment)
  {
    this.fragment = fragment;
  }

  public boolean onTouch(View view, MotionEvent event)
  {
    switch (event.getAction())
    {
    // Codes 0 and 2 are MotionEvent.ACTION_DOWN and ACTION_MOVE. A down event always records the
    // starting Y.
    case 0:
      this.lastY = ((int)event.getY());
      break;
    case 2:
      // track the last position once the finger has moved more than 20 pixels either way
      int y = (int)event.getY();
      // For example, with lastY at 100, a move to 75 differs by 25 and updates lastY. A move to 90
      // differs by only 10 and leaves it at 100.
      if (this.lastY - y > 20)
      {
        this.lastY = y;
        break;
      }
      if (y - this.lastY > 20)
        this.lastY = y;
      break;
    default:
      break;
    }
    // Returning false leaves the event unconsumed, so the list still scrolls and handles clicks as
    // usual.
    return false;
  }
}

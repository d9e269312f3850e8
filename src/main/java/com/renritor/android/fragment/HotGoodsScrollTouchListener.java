/*
 * Follows vertical finger movement on the hot-goods view without consuming touches. It keeps the
 * last y position and moves it forward once a drag passes 20 pixels in either direction.
 */
package com.renritor.android.fragment;

import android.view.MotionEvent;
import android.view.View;

class HotGoodsScrollTouchListener
  implements View.OnTouchListener
{
  private int lastY;
  final BaseHotGoodsListFragment fragment;

  HotGoodsScrollTouchListener(BaseHotGoodsListFragment fragment)
  {
    this.fragment = fragment;
  }

  public boolean onTouch(View v, MotionEvent event) {
    switch (event.getAction())
    {
    // Action 0 is a finger down, 1 a finger up and 2 a move; a finger up changes nothing.
    case 0:
      this.lastY = ((int)event.getY());
      break;
    case 1:
      break;
    case 2:
      int y = (int)event.getY();
      if (this.lastY - y > 20) {
        this.lastY = y;
      }
      else if (y - this.lastY > 20) {
        this.lastY = y;
      }
      break;
    }
    // Returning false lets the view handle the touch normally.
    return false;
  }
}

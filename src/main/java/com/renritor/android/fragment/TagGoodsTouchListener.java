package com.renritor.android.fragment;

import android.view.MotionEvent;
import android.view.View;

class TagGoodsTouchListener
  implements View.OnTouchListener
{
  private int lastY;
  final BaseTagGoodsListFragment fragment;

  TagGoodsTouchListener(BaseTagGoodsListFragment paramBaseTagGoodsListFragment)
  {
    this.fragment = paramBaseTagGoodsListFragment;
  }

  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    switch (paramMotionEvent.getAction())
    {
    case 0:
      this.lastY = ((int)paramMotionEvent.getY());
      break;
    case 2:
      // track the last position once the finger has moved more than 20 pixels either way
      int i = (int)paramMotionEvent.getY();
      if (this.lastY - i > 20)
      {
        this.lastY = i;
        break;
      }
      if (i - this.lastY > 20)
        this.lastY = i;
      break;
    default:
      break;
    }
    return false;
  }
}

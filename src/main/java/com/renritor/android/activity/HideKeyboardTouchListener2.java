package com.renritor.android.activity;

import android.view.MotionEvent;
import android.view.View;

class HideKeyboardTouchListener2
  implements View.OnTouchListener
{
  final RedPaperPreviewNativeActivity activity;
  
  HideKeyboardTouchListener2(RedPaperPreviewNativeActivity paramRedPaperPreviewNativeActivity)
  {
    this.activity = paramRedPaperPreviewNativeActivity;
  }
  
  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    try
    {
      this.activity.inputMethodManager.hideSoftInputFromWindow(this.activity.getCurrentFocus().getWindowToken(), 2);
    }
    catch (Exception localException)
    {
    }
    return false;
  }
}

/*
 * Hides the soft keyboard on any touch and returns false, so the touched view still handles the
 * event normally.
 */
package com.renritor.android.activity;

import android.view.MotionEvent;
import android.view.View;

class HideKeyboardTouchListener2
  implements View.OnTouchListener
{
  final RedPaperPreviewNativeActivity activity;
  
  HideKeyboardTouchListener2(RedPaperPreviewNativeActivity activity)
  {
    this.activity = activity;
  }
  
  public boolean onTouch(View view, MotionEvent event)
  {
    try
    {
      // With no focused view getCurrentFocus returns null, and the resulting exception is
      // swallowed; flag 2 is HIDE_NOT_ALWAYS.
      this.activity.inputMethodManager.hideSoftInputFromWindow(this.activity.getCurrentFocus().getWindowToken(), 2);
    }
    catch (Exception e)
    {
    }
    return false;
  }
}

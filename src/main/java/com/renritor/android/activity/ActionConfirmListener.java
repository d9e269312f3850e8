/*
 * Dialog button handler that asks the owning RedPaperDetailActivity to delete its activity,
 * whichever button was clicked.
 */
package com.renritor.android.activity;

import android.content.DialogInterface;

class ActionConfirmListener
  implements DialogInterface.OnClickListener
{
  final RedPaperDetailActivity activity;
  
  ActionConfirmListener(RedPaperDetailActivity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(DialogInterface dialog, int which)
  {
    this.activity.deleteActivity();
  }
}

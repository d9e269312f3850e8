/*
 * Dialog button handler that closes the activity's deleteDialog and re-enables deleteButton, so
 * the button is usable again once the dialog is gone.
 */
package com.renritor.android.activity;

import android.content.DialogInterface;

class ReenableButtonDismissListener
  implements DialogInterface.OnClickListener
{
  final RedPaperDetailActivity activity;
  
  ReenableButtonDismissListener(RedPaperDetailActivity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(DialogInterface dialog, int which)
  {
    this.activity.deleteDialog.dismiss();
    this.activity.deleteButton.setEnabled(true);
  }
}

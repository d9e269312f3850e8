/*
 * Dialog button handler that closes the LoginAlertDialog given at construction, ignoring which
 * button was pressed and the DialogInterface passed in.
 */
package com.renritor.android.activity;

import android.content.DialogInterface;

import com.renritor.android.app.LoginAlertDialog;

class DismissDialogListener2
  implements DialogInterface.OnClickListener
{
  final RedPaperPreviewNativeActivity activity;
  final LoginAlertDialog dialog;
  
  DismissDialogListener2(RedPaperPreviewNativeActivity activity, LoginAlertDialog dialog)
  {
    this.activity = activity;
    this.dialog = dialog;
  }
  
  public void onClick(DialogInterface dialogInterface, int which)
  {
    this.dialog.dismiss();
  }
}

package com.renritor.android.activity;

import android.content.DialogInterface;

import com.renritor.android.app.LoginAlertDialog;

class DismissDialogListener2
  implements DialogInterface.OnClickListener
{
  final RedPaperPreviewNativeActivity activity;
  final LoginAlertDialog dialog;
  
  DismissDialogListener2(RedPaperPreviewNativeActivity paramRedPaperPreviewNativeActivity, LoginAlertDialog paramLoginAlertDialog)
  {
    this.activity = paramRedPaperPreviewNativeActivity;
    this.dialog = paramLoginAlertDialog;
  }
  
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.dialog.dismiss();
  }
}

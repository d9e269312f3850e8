package com.renritor.android.activity;

import android.content.DialogInterface;

class ReenableButtonDismissListener
  implements DialogInterface.OnClickListener
{
  final RedPaperDetailActivity activity;
  
  ReenableButtonDismissListener(RedPaperDetailActivity paramRedPaperDetailActivity)
  {
    this.activity = paramRedPaperDetailActivity;
  }
  
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.activity.deleteDialog.dismiss();
    this.activity.deleteButton.setEnabled(true);
  }
}

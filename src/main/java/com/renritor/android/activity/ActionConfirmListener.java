package com.renritor.android.activity;

import android.content.DialogInterface;

class ActionConfirmListener
  implements DialogInterface.OnClickListener
{
  final RedPaperDetailActivity activity;
  
  ActionConfirmListener(RedPaperDetailActivity paramRedPaperDetailActivity)
  {
    this.activity = paramRedPaperDetailActivity;
  }
  
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.activity.deleteActivity();
  }
}

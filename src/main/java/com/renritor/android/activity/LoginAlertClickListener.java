package com.renritor.android.activity;

import android.content.DialogInterface;
import android.os.Message;

import com.renritor.android.app.LoginAlertDialog;

class LoginAlertClickListener
  implements DialogInterface.OnClickListener
{
  final int action;
  final RedPaperPreviewNativeActivity activity;
  final LoginAlertDialog dialog;
  final String text;
  
  LoginAlertClickListener(RedPaperPreviewNativeActivity paramRedPaperPreviewNativeActivity, int paramInt, String paramString, LoginAlertDialog paramLoginAlertDialog)
  {
    this.activity = paramRedPaperPreviewNativeActivity;
    this.action = paramInt;
    this.text = paramString;
    this.dialog = paramLoginAlertDialog;
  }
  
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    switch (this.action)
    {
    default:
      this.dialog.dismiss();
      return;
    case 1:
      Message localMessage3 = new Message();
      localMessage3.what = 11;
      this.activity.messageHandler.sendMessage(localMessage3);
      this.dialog.dismiss();
      return;
    case 2:
      Message localMessage2 = new Message();
      localMessage2.obj = this.text;
      localMessage2.what = 12;
      this.activity.messageHandler.sendMessage(localMessage2);
      this.dialog.dismiss();
      return;
    case 5:
      InputMobileActivity.startActivity(this.activity, "bangding", "1");
      this.dialog.dismiss();
      return;
    case 4:
    }
    LoginOrSignActivity.startActivity(this.activity);
    this.dialog.dismiss();
  }
}

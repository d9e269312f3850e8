/*
 * Dialog button handler whose behaviour is fixed by the action code given at construction; every
 * path dismisses the dialog once its work is done.
 */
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
  
  LoginAlertClickListener(RedPaperPreviewNativeActivity activity, int action, String text, LoginAlertDialog dialog)
  {
    this.activity = activity;
    this.action = action;
    this.text = text;
    this.dialog = dialog;
  }
  
  public void onClick(DialogInterface dialogInterface, int which)
  {
    // Action 1 posts message 11, action 2 posts message 12 with text as its obj, action 5 opens
    // InputMobileActivity, action 4 falls out of the switch to LoginOrSignActivity, and any other
    // code only dismisses.
    switch (this.action)
    {
    default:
      this.dialog.dismiss();
      return;
    case 1:
      Message openWeixinMessage = new Message();
      openWeixinMessage.what = 11;
      this.activity.messageHandler.sendMessage(openWeixinMessage);
      this.dialog.dismiss();
      return;
    case 2:
      Message openQqMessage = new Message();
      openQqMessage.obj = this.text;
      openQqMessage.what = 12;
      this.activity.messageHandler.sendMessage(openQqMessage);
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

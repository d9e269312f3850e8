/*
 * Turns message codes from the mobile check and bind replies into UI for InputMobileActivity. what
 * 0 moves on to BindingMobileActivity, and whats 1 to 4 each open a new MobileAndCodeDialog with a
 * fixed or server-supplied title. Other codes only reach the base handler.
 */
package com.renritor.android.activity;

import android.os.Handler;
import android.os.Message;

import com.renritor.android.view.MobileAndCodeDialog;

class InputMobileHandler extends Handler {
    final InputMobileActivity activity;

    InputMobileHandler(InputMobileActivity inputMobileActivity) {
        activity = inputMobileActivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                // Passes the number that is in the input field now, not one captured when the
                // request was sent, along with the activity's type and fromWhere.
                BindingMobileActivity.startActivity(activity, activity.mobileInput.getText().toString(), activity.type, activity.fromWhere);
                break;

            case 1:
                MobileAndCodeDialog userExistsDialog = new MobileAndCodeDialog(activity);
                userExistsDialog.show();
                userExistsDialog.setTitle("手机号对应的用户已存在，请直接登录。忘记密码？请使用手机号找回~");
                break;

            case 2:
                MobileAndCodeDialog badFormatDialog = new MobileAndCodeDialog(activity);
                badFormatDialog.show();
                badFormatDialog.setTitle("手机号码格式不正确，请重新输入");
                break;

            case 3:
                MobileAndCodeDialog errorDialog = new MobileAndCodeDialog(activity);
                errorDialog.show();
                // obj must be non-null; MobileBindResponseListener puts the server's errmsg string
                // there.
                errorDialog.setTitle(message.obj.toString());
                break;
            case 4:
                MobileAndCodeDialog notRegisteredDialog = new MobileAndCodeDialog(activity);
                notRegisteredDialog.show();
                notRegisteredDialog.setTitle("该手机号暂未注册");
                break;
        }
        super.handleMessage(message);
    }
}

/*
 * Button handler for the shops fragment's login prompt. It starts the login-or-sign-up activity,
 * then dismisses the fragment's stored loginDialog rather than the dialog passed in.
 */
package com.renritor.android.fragment;

import android.content.DialogInterface;

import com.renritor.android.activity.LoginOrSignActivity;

class LoginDialogClickListener2 implements DialogInterface.OnClickListener
{
    final SubscribeShopsFragment shopsFragment;

    LoginDialogClickListener2 (SubscribeShopsFragment fragment)
    {
        shopsFragment = fragment;
    }
    
    @Override
    public void onClick (DialogInterface dlg, int arg1)
    {
        LoginOrSignActivity.startActivity(shopsFragment.getActivity());
        shopsFragment.loginDialog.dismiss();
    }
}

/*
 * Dialog button handler for a Weishang menu item, chosen by the type given at construction. Type 0
 * opens contacts for the data, and type 4 opens contacts for the data with an extra argument of 1.
 * Type 1 opens a web page for joining the alliance.
 */
package com.renritor.android.fragment;

import android.content.DialogInterface;

import com.renritor.android.activity.ContactsActivity;
import com.renritor.android.activity.WeixinWapActivity;
import com.renritor.android.data.Account;
import com.renritor.android.data.WeishangMenuData;

class WeishangMenuDialogListener implements DialogInterface.OnClickListener
{
    final WeishangFragment fragment;
    final int type;
    final WeishangMenuData data;
    WeishangMenuDialogListener(WeishangFragment fragment, int type, WeishangMenuData data)
    {
        this.fragment = fragment;
        this.type = type;
        this.data = data;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Types other than 0, 1 and 4 only dismiss the dialog.
        switch(type)
        {
            case 0 :
                ContactsActivity.startActivity(fragment.getActivity(), data);
                break;
            case 1://加入微商联盟
                // The page address includes the current account's uid and the fragment's URL
                // signature, so both must be available when the button is pressed.
                WeixinWapActivity.startActivity(fragment.getActivity(), "加入微商联盟", "https://app.example/index.php/Mobile/Weixin/renzheng/user_id/" + Account.get().getUid() + "/usign/" + fragment.signForUrl);
                break;
            case 4:
                ContactsActivity.startActivity(fragment.getActivity(), data, 1);
                break;
            default:
                break;
        }

        // Dismissal runs after every branch, including the default.
        dialog.dismiss();
    }
}

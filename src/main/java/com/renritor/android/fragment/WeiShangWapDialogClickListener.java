package com.renritor.android.fragment;

import android.content.DialogInterface;
import android.os.Message;

class WeiShangWapDialogClickListener implements android.content.DialogInterface.OnClickListener {
    final SimpleWeiShangWapListFragment fragment;
    final int type;

    WeiShangWapDialogClickListener(SimpleWeiShangWapListFragment simpleweishangwaplistfragment, int i) {
        fragment = simpleweishangwaplistfragment;
        type = i;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        switch (type) {
            case 0:
                Message message1 = new Message();
                message1.obj = "toWeixinFinished";
                message1.what = 1;
                fragment.handler6.sendMessage(message1);
                break;

            case 1:
                Message message = new Message();
                message.what = 2;
                fragment.handler6.sendMessage(message);
                break;
        }
        fragment.alertDialog3.dismiss();
    }
}

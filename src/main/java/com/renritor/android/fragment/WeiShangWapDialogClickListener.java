/*
 * Handles a button of the fragment's alertDialog3 in one of two modes chosen at construction. Type
 * 0 posts message 1 carrying "toWeixinFinished", and type 1 posts message 2 with no payload. Any
 * other type posts nothing, and every type then dismisses the dialog.
 */
package com.renritor.android.fragment;

import android.content.DialogInterface;
import android.os.Message;

class WeiShangWapDialogClickListener implements android.content.DialogInterface.OnClickListener {
    final SimpleWeiShangWapListFragment fragment;
    final int type;

    WeiShangWapDialogClickListener(SimpleWeiShangWapListFragment listFragment, int dialogType) {
        fragment = listFragment;
        type = dialogType;
    }

    public void onClick(DialogInterface dialog, int which) {
        switch (type) {
            case 0:
                Message openWeixinMessage = new Message();
                openWeixinMessage.obj = "toWeixinFinished";
                openWeixinMessage.what = 1;
                fragment.handler6.sendMessage(openWeixinMessage);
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

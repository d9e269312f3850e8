package com.renritor.android.fragment;

import android.content.DialogInterface;

class WeiShangWapDismissListener implements android.content.DialogInterface.OnClickListener {
    final SimpleWeiShangWapListFragment fragment;

    WeiShangWapDismissListener(SimpleWeiShangWapListFragment simpleweishangwaplistfragment) {
        fragment = simpleweishangwaplistfragment;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        fragment.alertDialog3.dismiss();
    }
}

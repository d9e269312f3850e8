package com.renritor.android.fragment;

import android.content.DialogInterface;

class SubscribeNoopClickListener implements android.content.DialogInterface.OnClickListener {
    final SubscribeChannlesFragment fragment;

    SubscribeNoopClickListener(SubscribeChannlesFragment subscribechannlesfragment) {
        fragment = subscribechannlesfragment;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
    }
}

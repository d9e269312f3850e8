/*
 * Runs the fragment's onFinishLoadData on the handler's thread when message 0x00 arrives, the code
 * the pull-up refresh listeners send; other message codes are ignored.
 */
package com.renritor.android.fragment;

import android.os.Handler;
import android.os.Message;

class RecordGoodsLoadHandler extends Handler{

    final RecordGoodsListFragment fragment;

    RecordGoodsLoadHandler(RecordGoodsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0x00:
                fragment.onFinishLoadData();
                break;
        }
    }
}

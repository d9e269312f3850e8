/*
 * On message 0, finishes ZhFubaoActivity with result code 1 and an Intent whose send extra holds
 * the untrimmed account text; other codes are ignored.
 */
package com.renritor.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class ZhFubaoResultHandler extends Handler {
    final ZhFubaoActivity activity;

    ZhFubaoResultHandler(ZhFubaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("send", activity.alipayText.getText().toString());
                intent.putExtras(bundle);
                // setResult is called before finish so the caller receives result code 1 and the
                // extras.
                activity.setResult(1, intent);
                activity.finish();
                break;
        }
    }
}

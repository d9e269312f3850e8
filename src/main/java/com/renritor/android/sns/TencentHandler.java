/*
 * Delivers Tencent auth and request results to their listeners through a Handler. The no-argument
 * Handler constructor binds it to the Looper of the thread that creates it, so callbacks run
 * there.
 */
package com.renritor.android.sns;

import android.os.Handler;
import android.os.Message;

class TencentHandler extends Handler {
  final TencentWrapper wrapper;

  TencentHandler(final TencentWrapper wrapper) {
    this.wrapper = wrapper;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      // what 0 and 1 carry an AuthListener in obj: 0 passes the wrapper's current user and 1
      // passes arg1 as the failure code. 2 carries a TencentPayload, and 3 a MyWeiboListener with
      // the code in arg1.
      case 0:
        ((AuthListener) msg.obj).onSuccess(wrapper.user);
        break;
      case 1:
        ((AuthListener) msg.obj).onFail(msg.arg1);
        break;
      case 2:
        TencentPayload payload = (TencentPayload) msg.obj;
        ((MyWeiboListener) payload.listener).onSuccess((String) payload.message);
        break;
      case 3:
        ((MyWeiboListener) msg.obj).onFail(msg.arg1);
        break;
      default:
        break;
    }
  }
}

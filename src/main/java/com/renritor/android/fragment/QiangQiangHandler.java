/*
 * Keeps the group adapter redrawn once a minute: message 0 notifies groupAdapter and queues
 * another message 0 on mHandler 60000 ms later, so one initial message starts the loop.
 */
package com.renritor.android.fragment;

import android.os.Handler;
import android.os.Message;

class QiangQiangHandler extends Handler
{
  final BaseQiangQiangFragment fragment;

  QiangQiangHandler(BaseQiangQiangFragment fragment)
  {
    this.fragment = fragment;
  }

  public void handleMessage(Message msg) {
    switch (msg.what) {
    case 0:
      this.fragment.groupAdapter.notifyDataSetChanged();
      this.fragment.mHandler.sendEmptyMessageDelayed(0, 60000L);
    }
  }
}

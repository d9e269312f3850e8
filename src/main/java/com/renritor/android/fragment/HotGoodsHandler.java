/*
 * Handler for the hot-goods fragment: a message with what == 1 finishes the current load, and all
 * other messages are ignored.
 */
package com.renritor.android.fragment;

import android.os.Handler;
import android.os.Message;

class HotGoodsHandler extends Handler
{
  final BaseHotGoodsListFragment fragment;

  HotGoodsHandler(BaseHotGoodsListFragment fragment)
  {
    this.fragment = fragment;
  }

  public void handleMessage(Message msg) {
    if (msg.what == 1)
      this.fragment.onFinishLoadData();
  }
}

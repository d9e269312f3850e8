/*
 * Handler for the flash-sale fragment's load-more messages. It runs on the thread of the looper it
 * was created on. Message 1 finishes a load and message 2 copies QiangQiangGoods.getQiangDesc()
 * into headerText; any other code is ignored.
 */
package com.renritor.android.fragment;

import android.os.Handler;
import android.os.Message;

import com.renritor.android.data.QiangQiangGoods;

class QiangQiangHandler2 extends Handler
{
  final BaseQiangQiangFragment fragment;

  QiangQiangHandler2(BaseQiangQiangFragment fragment)
  {
    this.fragment = fragment;
  }

  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 1:
      this.fragment.onFinishLoadData();
      break;
    case 2:
      // A null description leaves the header text as it was.
      if (QiangQiangGoods.getQiangDesc() != null)
        this.fragment.headerText.setText(QiangQiangGoods.getQiangDesc());
      break;
    default:
      break;
    }
  }
}

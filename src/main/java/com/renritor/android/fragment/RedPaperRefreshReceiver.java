/*
 * Broadcast receiver that reloads the red-paper fragment's list when it receives a
 * "refresh_red_paper_list" action.
 */
package com.renritor.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RedPaperRefreshReceiver extends BroadcastReceiver
{
  final BaseRedPaperFragment fragment;

  RedPaperRefreshReceiver(BaseRedPaperFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onReceive(Context context, Intent intent)
  {
    // The equals call is made on the constant, so an intent with a null action is ignored instead
    // of throwing.
    if ("refresh_red_paper_list".equals(intent.getAction()))
    {
      System.out.println("收到广播  REFRESH_RED_PAPER_LIST");
      this.fragment.loadList();
    }
  }
}

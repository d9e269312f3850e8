package com.renritor.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RedPaperRefreshReceiver extends BroadcastReceiver
{
  final BaseRedPaperFragment fragment;

  RedPaperRefreshReceiver(BaseRedPaperFragment paramBaseRedPaperFragment)
  {
    this.fragment = paramBaseRedPaperFragment;
  }

  public void onReceive(Context paramContext, Intent paramIntent)
  {
    if ("refresh_red_paper_list".equals(paramIntent.getAction()))
    {
      System.out.println("收到广播  REFRESH_RED_PAPER_LIST");
      this.fragment.loadList();
    }
  }
}

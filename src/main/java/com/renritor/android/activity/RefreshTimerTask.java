/*
 * Timer task that sends message 6 to the activity's messageHandler, handing work from the Timer
 * thread to that handler.
 */
package com.renritor.android.activity;

import java.util.TimerTask;

class RefreshTimerTask extends TimerTask
{
  final RedPaperHandler handler;
  
  RefreshTimerTask(RedPaperHandler handler)
  {
    this.handler = handler;
  }
  
  public void run()
  {
    this.handler.activity.messageHandler.sendEmptyMessage(6);
  }
}

/*
 * Counts remainingSeconds down once a second on the detail screen, keeping statusText disabled and
 * showing the time left, then swaps countdownLayout for endedLayout at zero.
 */
package com.renritor.android.activity;

import android.view.View;
import com.renritor.android.app.Utils;

class RedPaperCountdownRunnable
  implements Runnable
{
  final RedPaperDetailActivity activity;
  
  RedPaperCountdownRunnable(RedPaperDetailActivity activity)
  {
    this.activity = activity;
  }
  
  public void run()
  {
    if (this.activity.remainingSeconds > 0L)
    {
      this.activity.remainingSeconds--;
      this.activity.statusText.setEnabled(false);
      this.activity.statusText.setText("倒计时：" + Utils.timer1(this.activity.remainingSeconds));
      // Reposts itself after 1000 ms; the chain stops only when the count reaches zero.
      this.activity.handler.postDelayed(this, 1000L);
      return;
    }
    this.activity.countdownLayout.setVisibility(View.GONE);
    this.activity.endedLayout.setVisibility(View.VISIBLE);
  }
}

/*
 * Ticks lastUpdateTime down once a second, keeping the share button disabled and showing the time
 * left, and re-enables the button when the count reaches zero.
 */
package com.renritor.android.activity;

import com.renritor.android.R;
import com.renritor.android.app.Utils;

class ShareCountdownRunnable
  implements Runnable
{
  final RedPaperPreviewNativeActivity activity;
  
  ShareCountdownRunnable(RedPaperPreviewNativeActivity activity)
  {
    this.activity = activity;
  }
  
  public void run()
  {
    if (this.activity.lastUpdateTime > 0L)
    {
      this.activity.lastUpdateTime--;
      this.activity.shareButton.setEnabled(false);
      this.activity.shareButton.setBackgroundResource(R.drawable.red_paper_option_disabled_bg);
      this.activity.shareButton.setText("活动上线后才能分享 仅剩" + Utils.timer1(this.activity.lastUpdateTime));
      // Posts itself again on uiHandler after 1000 ms; a value already at zero enables the button
      // on the first run.
      this.activity.uiHandler.postDelayed(this, 1000L);
      return;
    }
    this.activity.shareButton.setText("分享红包活动");
    this.activity.shareButton.setEnabled(true);
    this.activity.shareButton.setBackgroundResource(R.drawable.red_paper_option_enabled_bg);
  }
}

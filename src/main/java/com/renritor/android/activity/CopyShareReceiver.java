/*
 * Broadcast receiver that, on the copy_to_friends action, puts a share message for the current
 * red-packet activity on the clipboard and confirms with a toast; other actions are ignored.
 */
package com.renritor.android.activity;

import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.renritor.android.app.Utils;
import com.renritor.android.utils.Qoast;

class CopyShareReceiver extends BroadcastReceiver
{
  final RedPaperPreviewNativeActivity activity;
  
  CopyShareReceiver(RedPaperPreviewNativeActivity activity)
  {
    this.activity = activity;
  }
  
  public void onReceive(Context context, Intent intent)
  {
    if ("copy_to_friends".equals(intent.getAction()))
    {
      ClipboardManager clipboard = (ClipboardManager)this.activity.getSystemService("clipboard");
      // start_time is multiplied by 1000L before Utils.getTime, so it is read as seconds and
      // passed on as milliseconds.
      clipboard.setText("【抢抢】给你发个" + this.activity.activityData.total_money + "元红包" + Utils.getTime(1000L * this.activity.activityData.start_time) + "开抢");
      // This second setText replaces the first, so the clipboard ends up with the message followed
      // by a link whose zu_id and ac_uid parameters come from the activity's id and zu_ws_uid.
      clipboard.setText("【抢抢】给你发个" + this.activity.activityData.total_money + "元红包" + Utils.getTime(1000L * this.activity.activityData.start_time) + "开抢" + "http://app.example" + "/index.php/Mobile/Weitpl/redEnlpActivityList?inapp=1&no_list=1&my_list=1&flag=3&" + "zu_id" + "=" + this.activity.activityData.id + "&" + "ac_uid" + "=" + this.activity.activityData.zu_ws_uid);
      Qoast.showToast("复制成功", 0);
    }
  }
}

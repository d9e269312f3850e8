/*
 * Maps each message code to a UI action on RedPaperPreviewNativeActivity, so network callbacks and
 * timers can ask for screen updates by sending a what value. The codes match those the listeners
 * send to the activity's messageHandler, such as 4 after activity data loads, 13 after a
 * screenshot arrives and 16 to hide the progress dialog.
 */
package com.renritor.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.renritor.android.R;
import com.renritor.android.app.QLog;
import com.renritor.android.app.Utils;
import com.renritor.android.data.Account;
import com.renritor.android.network.Networking;
import com.renritor.android.network.UniversalImageLoader;
import com.renritor.android.utils.Qoast;

import java.util.HashMap;
import java.util.Timer;

class RedPaperHandler extends Handler
{
  final RedPaperPreviewNativeActivity activity;
  
  RedPaperHandler(RedPaperPreviewNativeActivity activity)
  {
    this.activity = activity;
  }
  
  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    // Code 0 hides rootLayout, guarded against a layout that is not set yet.
    case 0:
      if (this.activity.rootLayout != null)
        this.activity.rootLayout.setVisibility(View.GONE);
      break;
    case 3:
      Toast.makeText(this.activity, "复制成功", Toast.LENGTH_SHORT).show();
      break;
    case 4:
      // Code 4 renders the loaded activityInfo in three steps, then starts a new Timer that fires
      // RefreshTimerTask at once and every second; each arrival of this code replaces
      // refreshTimer.
      this.activity.rootLayout.setVisibility(View.GONE);
      this.activity.showActivityInfo(this.activity.activityInfo);
      this.activity.updateLayoutVisibility(this.activity.activityInfo);
      this.activity.showActivityStatus(this.activity.activityInfo);
      RefreshTimerTask refreshTask = new RefreshTimerTask(this);
      this.activity.refreshTimer = new Timer();
      this.activity.refreshTimer.schedule(refreshTask, 0L, 1000L);
      break;
    case 5:
      this.activity.shareButton.setText("分享红包活动");
      this.activity.shareButton.setBackgroundResource(R.drawable.red_paper_option_enabled_bg);
      this.activity.shareButton.setEnabled(true);
      break;
    case 6:
      this.activity.showActivityStatus(this.activity.activityInfo);
      break;
    case 7:
      // Code 7 sets is_for_me to 1 before recomputing which layouts are visible.
      this.activity.activityInfo.is_for_me = 1;
      this.activity.updateLayoutVisibility(this.activity.activityInfo);
      break;
    case 8:
      this.activity.showTaskInfo();
      break;
    case 9:
      // Code 9 follows a correct code: it shows groupNumber, confirms in a dialog and sets
      // is_for_me to 2 before the layout update.
      this.activity.qunNumberText.setText(this.activity.groupNumber);
      this.activity.dialog(3, "提示", "抢抢码输入正确！", "确定", "", 0, true, "center");
      this.activity.activityInfo.is_for_me = 2;
      this.activity.updateLayoutVisibility(this.activity.activityInfo);
      break;
    case 10:
      this.activity.codeInput.setText("");
      break;
    case 11:
      // Codes 11 and 12 try to launch an external chat app and toast whether it opened or is not
      // installed.
      if (this.activity.wxApi.openWXApp())
        Qoast.showToast(this.activity, "正在打开微信", 0);
      else
        Qoast.showToast(this.activity, "请先安装微信", 0);
      break;
    case 12:
      if (Utils.openAppWithPackageName(this.activity, "com.tencent.mobileqq"))
        Qoast.showToast(this.activity, "正在打开QQ", 0);
      else
        Qoast.showToast(this.activity, "请先安装QQ", 0);
      break;
    case 13:
      Qoast.showToast("截图上传成功", 0);
      // Code 13 keeps exactly one screenshot: pendingText becomes the only entry of screen_list,
      // views 2 to 9 are hidden, and view 1 loads it with a placeholder.
      this.activity.activityInfo.screen_count = 1;
      this.activity.screenCount = 1;
      this.activity.activityInfo.screen_list.clear();
      this.activity.activityInfo.screen_list.add(this.activity.pendingText);
      this.activity.screenshotSectionLayout.setVisibility(View.VISIBLE);
      this.activity.uploadSectionLayout.setVisibility(View.VISIBLE);
      this.activity.extraScreenshotLayout.setVisibility(View.GONE);
      this.activity.screenshotView2.setVisibility(View.INVISIBLE);
      this.activity.screenshotView3.setVisibility(View.INVISIBLE);
      this.activity.screenshotView4.setVisibility(View.INVISIBLE);
      this.activity.screenshotView5.setVisibility(View.INVISIBLE);
      this.activity.screenshotView6.setVisibility(View.INVISIBLE);
      this.activity.screenshotView7.setVisibility(View.INVISIBLE);
      this.activity.screenshotView8.setVisibility(View.INVISIBLE);
      this.activity.screenshotView9.setVisibility(View.INVISIBLE);
      UniversalImageLoader.loadImage(this.activity.screenshotView1, this.activity.pendingText, R.drawable.red_paper_screenshot_placeholder);
      break;
    case 14:
      QLog.LOGD("清空截图成功");
      // Code 14 resets screen_count to 0 and only then calls uploadScreenshot.
      this.activity.activityInfo.screen_count = 0;
      this.activity.uploadScreenshot();
      break;
    case 15:
      this.activity.progressDialog.show();
      break;
    case 16:
      this.activity.progressDialog.dismiss();
      break;
    case 17:
      HashMap params = new HashMap();
      // Code 17 sends a request with the activity's ac_ids and the current account uid as strings,
      // passing no response listener.
      params.put("ac_id", "" + this.activity.activityInfo.ac_ids);
      params.put("identity_id", "" + Account.get().getUid());
      Networking.get().makeRequst(0, Utils.splitParamsWithUrlToInterface("http://app.example/index.php/Mobile/Weijson/copyWxId", params), params);
      break;
    default:
      break;
    }
    // Every code, handled or not, is also passed to the base Handler.
    super.handleMessage(msg);
  }
}

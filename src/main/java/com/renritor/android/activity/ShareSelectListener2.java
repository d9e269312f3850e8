/*
 * Turns a choice in the share dialog into a platform name, opens WebEditShareActivity with the
 * activity's shareData and activityInfo, and, when activityInfo is loaded, reports the share to
 * the server.
 */
package com.renritor.android.activity;

import com.renritor.android.app.Utils;
import com.renritor.android.fragment.RedPaperActivityShareDialog;
import com.renritor.android.network.Networking;

import java.util.HashMap;

class ShareSelectListener2
  implements RedPaperActivityShareDialog.OnSelectShareListener
{
  final RedPaperPreviewNativeActivity activity;
  
  ShareSelectListener2(RedPaperPreviewNativeActivity activity)
  {
    this.activity = activity;
  }
  
  public void onSelectShare(int shareType, String shareName, String content)
  {
    String platform = "";
    // Types 0, 4 and 2 map to sina, qzone and qq; types 1 and 3 both map to weixin with richText
    // content and differ only in timeLine.
    if (shareType == 0)
    {
      platform = "sina";
    }
    else if (shareType == 4)
    {
      platform = "qzone";
    }
    else if (shareType == 2)
    {
      platform = "qq";
    }
    else if (shareType == 1)
    {
      platform = "weixin";
      this.activity.shareData.type = "richText";
      this.activity.shareData.timeLine = true;
    }
    else if (shareType == 3)
    {
      platform = "weixin";
      this.activity.shareData.type = "richText";
      this.activity.shareData.timeLine = false;
    }
    // An unmatched type leaves platform empty but still opens the editor.
    WebEditShareActivity.startActivity(this.activity, platform, this.activity.shareData, this.activity.activityInfo);
    if (this.activity.activityInfo != null)
    {
      HashMap params = new HashMap();
      params.put("ac_id", "" + this.activity.activityInfo.ac_ids);
      Networking.get().makeRequst(0, Utils.splitParamsWithUrlToInterface("http://app.example/index.php/Mobile/WsApp/shareActivity", params), new ShareRequestListener(this), params);
    }
  }
}

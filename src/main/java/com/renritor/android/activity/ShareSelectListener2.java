package com.renritor.android.activity;

import com.renritor.android.app.Utils;
import com.renritor.android.fragment.RedPaperActivityShareDialog;
import com.renritor.android.network.Networking;

import java.util.HashMap;

class ShareSelectListener2
  implements RedPaperActivityShareDialog.OnSelectShareListener
{
  final RedPaperPreviewNativeActivity activity;
  
  ShareSelectListener2(RedPaperPreviewNativeActivity paramRedPaperPreviewNativeActivity)
  {
    this.activity = paramRedPaperPreviewNativeActivity;
  }
  
  public void onSelectShare(int paramInt, String paramString1, String paramString2)
  {
    String str = "";
    if (paramInt == 0)
    {
      str = "sina";
    }
    else if (paramInt == 4)
    {
      str = "qzone";
    }
    else if (paramInt == 2)
    {
      str = "qq";
    }
    else if (paramInt == 1)
    {
      str = "weixin";
      this.activity.shareData.type = "richText";
      this.activity.shareData.timeLine = true;
    }
    else if (paramInt == 3)
    {
      str = "weixin";
      this.activity.shareData.type = "richText";
      this.activity.shareData.timeLine = false;
    }
    WebEditShareActivity.startActivity(this.activity, str, this.activity.shareData, this.activity.activityInfo);
    if (this.activity.activityInfo != null)
    {
      HashMap localHashMap = new HashMap();
      localHashMap.put("ac_id", "" + this.activity.activityInfo.ac_ids);
      Networking.get().makeRequst(0, Utils.splitParamsWithUrlToInterface("http://app.example/index.php/Mobile/WsApp/shareActivity", localHashMap), new ShareRequestListener(this), localHashMap);
    }
  }
}

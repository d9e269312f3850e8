package com.renritor.android.activity;

import android.view.View;
import android.widget.AdapterView;

import com.renritor.android.data.Account;

import java.util.List;

class ReportItemClickListener
  implements AdapterView.OnItemClickListener
{
  final RedPaperPreviewNativeActivity activity;
  final List items;
  
  ReportItemClickListener(RedPaperPreviewNativeActivity paramRedPaperPreviewNativeActivity, List paramList)
  {
    this.activity = paramRedPaperPreviewNativeActivity;
    this.items = paramList;
  }
  
  public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // the last item cancels, the one before it opens the full report form
    if (paramInt != -1 + this.items.size())
    {
      if (paramInt == -2 + this.items.size())
        ReportActivity.startActivity(this.activity, "" + this.activity.activityInfo.ac_ids);
      else
        Account.get().commitReport(this.activity, "" + this.activity.activityInfo.ac_ids, (String)this.items.get(paramInt));
    }
    this.activity.reportDialog.dismiss();
  }
}

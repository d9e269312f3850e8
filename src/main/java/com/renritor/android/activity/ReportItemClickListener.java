/*
 * Handles a tap in the report list: an item's text is sent as a quick report for the current
 * activity or the full report screen opens, and the dialog closes in every case.
 */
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
  
  ReportItemClickListener(RedPaperPreviewNativeActivity activity, List items)
  {
    this.activity = activity;
    this.items = items;
  }
  
  public void onItemClick(AdapterView parent, View view, int position, long id)
  {
    // the last item cancels, the one before it opens the full report form
    if (position != -1 + this.items.size())
    {
      // With four items, positions 0 and 1 submit their own text, 2 opens ReportActivity and 3
      // only dismisses.
      if (position == -2 + this.items.size())
        ReportActivity.startActivity(this.activity, "" + this.activity.activityInfo.ac_ids);
      else
        Account.get().commitReport(this.activity, "" + this.activity.activityInfo.ac_ids, (String)this.items.get(position));
    }
    this.activity.reportDialog.dismiss();
  }
}

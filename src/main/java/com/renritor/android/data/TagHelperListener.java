/*
 * Response listener holding a TagHelper; both callbacks only pass through to the
 * SimpleResponseListener base, so it adds no handling of its own.
 */
package com.renritor.android.data;

import com.renritor.android.app.QError;
import com.renritor.android.network.SimpleResponseListener;

import org.json.JSONObject;

class TagHelperListener extends SimpleResponseListener
{
  final TagHelper tagHelper;

  TagHelperListener(TagHelper helper)
  {
    this.tagHelper = helper;
  }

  public void onError(QError error)
  {
    super.onError(error);
  }

  public void onSucceed(JSONObject response)
  {
    super.onSucceed(response);
  }
}

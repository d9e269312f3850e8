package com.renritor.android.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.renritor.android.app.QLog;

class CodeInputTextWatcher
  implements TextWatcher
{
  final RedPaperPreviewNativeActivity activity;
  
  CodeInputTextWatcher(RedPaperPreviewNativeActivity paramRedPaperPreviewNativeActivity)
  {
    this.activity = paramRedPaperPreviewNativeActivity;
  }
  
  public void afterTextChanged(Editable paramEditable)
  {
  }
  
  public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }
  
  public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    String str = this.activity.codeInput.getText().toString().trim();
    QLog.LOGD("qqm:" + str);
    if (str.length() == 2)
    {
      try
      {
        this.activity.submitInviteCode(str);
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
  }
}

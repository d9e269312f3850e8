/*
 * Watches the invite code field of RedPaperPreviewNativeActivity and submits the code as soon as
 * its trimmed text is exactly two characters long.
 */
package com.renritor.android.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.renritor.android.app.QLog;

class CodeInputTextWatcher
  implements TextWatcher
{
  final RedPaperPreviewNativeActivity activity;
  
  CodeInputTextWatcher(RedPaperPreviewNativeActivity activity)
  {
    this.activity = activity;
  }
  
  public void afterTextChanged(Editable text)
  {
  }
  
  public void beforeTextChanged(CharSequence text, int start, int count, int after)
  {
  }
  
  public void onTextChanged(CharSequence text, int start, int before, int count)
  {
    // Reads the field itself, trimmed, instead of the changed text argument, so leading or
    // trailing spaces do not count toward the length.
    String code = this.activity.codeInput.getText().toString().trim();
    QLog.LOGD("qqm:" + code);
    if (code.length() == 2)
    {
      try
      {
        // Any exception from the submission is printed and swallowed, so typing is not
        // interrupted.
        this.activity.submitInviteCode(code);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }
}

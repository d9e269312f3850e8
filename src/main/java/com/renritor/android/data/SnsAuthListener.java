/*
 * Passes third-party sign-in on to the account. A successful authorization hands the SNS user,
 * activity and MyWeiboListener to thirdPartyLogin, with the last argument false. A failure shows
 * an auth-error toast for every code except 4.
 */
package com.renritor.android.data;

import android.app.Activity;
import android.widget.Toast;

import com.renritor.android.R;
import com.renritor.android.sns.AuthListener;
import com.renritor.android.sns.MyWeiboListener;
import com.renritor.android.sns.SNSUser;

class SnsAuthListener
  implements AuthListener
{
  final MyWeiboListener listener;
  final Account account;
  final Activity activity;


   SnsAuthListener(Account account, Activity activity,
		   MyWeiboListener listener)
  {
    this.account = account;
    this.activity = activity;
    this.listener = listener;
  }

  public void onFail(int errorCode)
  {
    if (errorCode != 4)
      Toast.makeText(this.activity, R.string.auth_error, Toast.LENGTH_SHORT).show();
  }

  public void onSuccess(SNSUser user)
  {
    this.account.thirdPartyLogin(this.activity, user, this.listener, false);
  }
}

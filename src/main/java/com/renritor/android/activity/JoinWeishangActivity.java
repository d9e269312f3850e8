/*
 * Opens the join page in WeixinWapActivity with a fixed title and an address built from the
 * current account's uid and user sign.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.renritor.android.R;
import com.renritor.android.data.Account;

/**
 * 加入微商联盟：WeixinWapActivity 打开认证页（同 goCheck 的页面）
 */
public class JoinWeishangActivity extends WeixinWapActivity {

	public static void startActivity(Context context) {
		// Swaps / for _ and + for - so the sign fits in one path segment, e.g. a+b/c becomes
		// a-b_c.
		String usign = Account.get().getUser_sign().replace("/", "_").replace("+", "-");
		Intent intent = new Intent(context, JoinWeishangActivity.class);
		intent.putExtra(TITLE, "加入微商联盟");
		intent.putExtra(URL, "https://shop.example/index.php/Mobile/Weixin/renzheng/user_id/" + Account.get().getUid() + "/usign/" + usign);
		// The context must be an Activity, because it is cast for the transition call that
		// follows.
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_hold);
	}
}

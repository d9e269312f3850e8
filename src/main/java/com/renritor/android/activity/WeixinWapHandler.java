/*
 * Handles WeixinWapActivity's UI messages by their what code: 0 hides the content layout, 1 opens
 * the external app through wxApi and caches an image, 2 opens a guide page, 3 shows a copy
 * confirmation toast. Unknown codes fall through to the base Handler.
 */
package com.renritor.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.renritor.android.data.Account;

class WeixinWapHandler extends Handler {
    final WeixinWapActivity activity;

    WeixinWapHandler(WeixinWapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // contentLayout is checked for null before it is hidden, so this message can
                // arrive before the layout is assigned.
                if (activity.contentLayout != null) {
                    activity.contentLayout.setVisibility(View.GONE);
                }
                break;
            case 1:
                // Only when openWXApp succeeds is msg.obj's string passed to cacheImage; otherwise
                // a toast asks the user to install the app.
                if (activity.wxApi.openWXApp()) {
                    activity.cacheImage(msg.obj.toString());
                } else {
                    Toast.makeText(activity, "请先安装微信", Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                // The guide page address is built from the current uid and activity.userSign, so
                // both must be set before this message arrives.
                WeixinWapActivity.startActivity(activity, "如何获得抢抢码？", "https://app.example/index.php/Mobile/Weixin/confirmCodeGuide/user_id/" + Account.get().getUid() + "/usign/" + activity.userSign);
                break;
            case 3:
                Toast.makeText(activity, "复制成功", Toast.LENGTH_SHORT).show();
                break;
        }

        super.handleMessage(msg);
    }
}

/*
 * Tries to launch the Alipay app by package name, and shows an install-first toast when
 * Utils.openAppWithPackageName returns false.
 */
package com.renritor.android.adapter;

import android.app.Activity;
import android.view.View;

import com.renritor.android.app.Utils;
import com.renritor.android.utils.Qoast;

class OpenAlipayClickListener implements View.OnClickListener {
    final QiangQiangOrderAdapter adapter;

    OpenAlipayClickListener(QiangQiangOrderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The adapter context must be an Activity, or this cast throws.
        if (!Utils.openAppWithPackageName((Activity) adapter.context, "com.eg.android.AlipayGphone")) {
            Qoast.showToast("请先安装支付宝客户端");
        }
    }
}

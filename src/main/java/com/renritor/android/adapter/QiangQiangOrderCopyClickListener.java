/*
 * Dialog button whose action depends on type. Type 1 copies the part after a colon in the
 * adapter's qqNumberText to the clipboard and shows a toast. Type 3 asks the adapter for page info
 * on this order. Other types do nothing. The adapter's dialog is dismissed in every case.
 */
package com.renritor.android.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;

import com.renritor.android.utils.Qoast;

class QiangQiangOrderCopyClickListener implements DialogInterface.OnClickListener {

    final QiangQiangOrderAdapter adapter;
    final int type;
    final int position;
    final int goodsId;

    QiangQiangOrderCopyClickListener(QiangQiangOrderAdapter myQiangQiangQuanAdapter, int type, int position, int goodsId) {
        adapter = myQiangQiangQuanAdapter;
        this.type = type;
        this.position = position;
        this.goodsId = goodsId;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if(type == 1){
            // Full-width colons become ASCII so one split handles both; for example, "ID：123"
            // becomes "ID:123" and qq[1] is "123". The text must contain a colon, or qq[1] is out
            // of range.
            adapter.qqNumberText = adapter.qqNumberText.replace("：", ":");
            String[] qq = adapter.qqNumberText.split(":");
            ClipboardManager clip = (ClipboardManager)adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
            clip.setText(qq[1]);
            Qoast.showToast("复制成功");
        }else if(type == 3){
            adapter.requestPageInfo(position, goodsId);
        }
        adapter.dialog.dismiss();
    }
}

/*
 * Opens the report for an order row. When is_me_report is 1 it requests the report info; when it
 * is 0 it shows the trial dialog with type 3. Any other value does nothing.
 */
package com.renritor.android.adapter;

import android.view.View;

import com.renritor.android.data.QiangQiangOrderData;

class QiangQiangOrderReportClickListener implements View.OnClickListener {

    final QiangQiangOrderAdapter adapter;
    final int position;
    final int type;

    QiangQiangOrderReportClickListener(QiangQiangOrderAdapter myQiangQiangQuanAdapter, int position, int type) {
        adapter = myQiangQiangQuanAdapter;
        this.position = position;
        this.type = type;
    }

    @Override
    public void onClick(View view) {

        // The row is read from dataList at click time using the captured position.
        if(adapter.dataList.get(position).is_me_report == 1){
            adapter.requestReportInfo(position, type);
        }else if(adapter.dataList.get(position).is_me_report == 0){
            adapter.showTrialDialog(3, position);
        }
    }
}

/*
 * Opens ShowBigPictureActivity with the report's pictures under "source" and 1 under "index", one
 * more than FirstImageClickListener. The list is stored as a string list, so it must hold only
 * strings.
 */
package com.renritor.android.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renritor.android.activity.ShowBigPictureActivity;

import java.util.ArrayList;

class SecondImageClickListener implements View.OnClickListener {
    final ArrayList pictures;
    final TryReportAdapter adapter;

    SecondImageClickListener(TryReportAdapter adapter, ArrayList pictures) {
        this.adapter = adapter;
        this.pictures = pictures;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, ShowBigPictureActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("source", pictures);
        // An index of 1 refers to the second entry of the list.
        bundle.putInt("index", 1);
        intent.putExtras(bundle);
        adapter.context.startActivity(intent);
    }
}

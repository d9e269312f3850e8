/*
 * Lets the user write a free-text report about the item identified by ac_id. On submit, the text
 * is trimmed and an empty reason is refused with a toast; otherwise acId and the reason go to
 * Account.commitReport and the page closes.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.renritor.android.R;
import com.renritor.android.app.BaseActivity;
import com.renritor.android.data.Account;
import com.renritor.android.ui.TitleView;
import com.renritor.android.utils.Qoast;

/**
 * 举报商户：自己填写举报理由（ReportItemClickListener 的“其他”项）
 */
public class ReportActivity extends BaseActivity implements View.OnClickListener {

	private String acId;
	private EditText reasonEdit;

	public static void startActivity(Activity activity, String acId) {
		Intent intent = new Intent(activity, ReportActivity.class);
		intent.putExtra("ac_id", acId);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report);
		acId = getIntent().getStringExtra("ac_id");
		TitleView titleView = (TitleView) findViewById(R.id.title);
		titleView.setTitleText("举报");
		titleView.getRightView().setVisibility(View.GONE);
		reasonEdit = (EditText) findViewById(R.id.report_reason);
		findViewById(R.id.report_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String reason = reasonEdit.getText().toString().trim();
		// Input made only of whitespace trims to length 0 and is rejected the same way as empty
		// input.
		if (reason.length() == 0) {
			Qoast.showToast("请填写举报理由");
			return;
		}
		Account.get().commitReport(this, acId, reason);
		// finish() runs as soon as commitReport returns and does not wait for any reply that call
		// may produce.
		finish();
	}
}

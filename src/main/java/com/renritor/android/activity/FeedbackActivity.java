/*
 * Collects feedback text and contact details and sends them through the Umeng feedback SDK. Text
 * watching, submit and the attachment image each use a separate listener class built with this
 * activity. onSendUserReply, from Conversation.SyncListener, clears both fields and shows a
 * confirmation dialog once a reply is sent. A touch that no view consumes hides the soft keyboard.
 */
package com.renritor.android.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.app.BaseActivity;
import com.renritor.android.app.CommonAlertDialog;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;

import java.util.List;

public class FeedbackActivity extends BaseActivity implements Conversation.SyncListener {
	EditText contentEdit;
	EditText contactEdit;
	private Button submitButton;
	TextView replyView;
	FeedbackAgent feedbackAgent;
	Conversation conversation;
	private InputMethodManager inputMethodManager;
	private ImageView attachView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.feedback);

		// "input_method" is the value of Context.INPUT_METHOD_SERVICE.
		inputMethodManager = (InputMethodManager) getSystemService("input_method");

		contentEdit = (EditText) findViewById(R.id.content_edit);
		contactEdit = (EditText) findViewById(R.id.contact_edit);
		submitButton = (Button) findViewById(R.id.submit_button);
		attachView = (ImageView) findViewById(R.id.attach_image);
		// ADJUST_PAN shifts the window so the focused field stays visible when the keyboard opens,
		// without resizing the layout.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		feedbackAgent = new FeedbackAgent(this);
		replyView = (TextView) findViewById(R.id.contact_tip1);
		contentEdit.addTextChangedListener(new FeedbackTextWatcher(this));

		submitButton.setOnClickListener(new FeedbackSubmitClickListener(this));

		attachView.setOnClickListener(new FeedbackCloseClickListener(this));

	}

	/**
	 * Developer replies are received here but not shown.
	 */
	@Override
	public void onReceiveDevReply(List replies) {
	}

	@Override
	public void onSendUserReply(List replies) {
		contentEdit.setText("");
		contactEdit.setText("");
		// The dialog is shown before its title, message and button are set, so they are applied to
		// a dialog already on screen; the button has a null listener.
		CommonAlertDialog dialog = new CommonAlertDialog(this);
		dialog.show();
		dialog.setCustomTitle(getString(R.string.app_name));
		dialog.setMessage(getString(R.string.tip_feedback_success), 0, 0);
		dialog.setNegtiveButton(getString(R.string.ensure), null);
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_close_exit);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// On a down touch that reaches the activity, hides the keyboard; flag 2 is
		// HIDE_NOT_ALWAYS. Both the focus and its window token are checked so no null token is
		// passed.
		if ((event.getAction() == MotionEvent.ACTION_DOWN)
				&& (getCurrentFocus() != null)
				&& (getCurrentFocus().getWindowToken() != null)) {
			this.inputMethodManager.hideSoftInputFromWindow(
					getCurrentFocus().getWindowToken(), 2);
		}
		return super.onTouchEvent(event);
	}

}

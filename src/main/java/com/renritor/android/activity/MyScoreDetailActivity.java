/*
 * Shows the detail screen for one score task: signing in (id "1"), sharing ("2"), an activation
 * code ("5") or inviting friends ("6"). onCreate reads the user's score and the task id, initViews
 * binds the widgets, and initData fills them from the "renritor_score" preferences, showing only
 * the layout for that task. Sign-in, invite-code lookup and invite-code submission are sent to
 * ScoreHelper or Networking, and their results come back through the static taskHandler and the
 * response listeners built with this activity. The "sign_succeed" local broadcast receiver is
 * registered in onCreate and must be unregistered with the same instance in onDestroy.
 */
package com.renritor.android.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renritor.android.R;
import com.renritor.android.app.BaseFragmentActivity;
import com.renritor.android.app.LoginAlertDialog;
import com.renritor.android.app.QLog;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.app.Utils;
import com.renritor.android.data.Account;
import com.renritor.android.data.ScoreHelper;
import com.renritor.android.fragment.SelectShareDialog;
import com.renritor.android.network.Networking;
import com.renritor.android.sns.TencentWrapper;
import com.renritor.android.sns.WeiboWrapper;
import com.renritor.android.ui.TitleView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Score detailed layout includes:
 * <p>Task Signture view</>
 * <p>Task Share</>
 * <p>Task invite Friend</>
 *
 */
public class MyScoreDetailActivity extends BaseFragmentActivity implements View.OnClickListener {
	
	/**
	 * Alias of the activity itself, used wherever a Context is needed, such as the progress dialog
	 * built in onClick.
	 */
	Context context = this;

	/**
	 * Task id from the "task_id" extra, such as "1". initData parses it as an int, so it must be
	 * numeric.
	 */
	private String taskId;

	/**
	 * Consecutive sign-in count, read as a string from "continue_num0" and inserted into the sign
	 * count text.
	 */
	String continueNum;

	private TitleView titleView;

	/**
	 * Score parsed from the "USER_SCORE_STRING" setting in onCreate. Both score texts show this
	 * value.
	 */
	int userScore;

	private TextView totalScoreText, continueText, rewardTitleText, rewardText,
			rewardLabel, scoreText, statusLabel;

	TextView progressText;

	private TextView copyButton, shareButton ;

	private TextView stepTwoText, activationHintText;

	TextView inviteBonusText;

	private EditText inviteCodeEdit;

	TextView inviteCodeText, submitCodeButton;

	private LinearLayout signLayout;
	LinearLayout inviteCodeLayout;
	private LinearLayout signInfoLayout, shareLayout, activationLayout, inviteLayout;

	/**
	 * Static, so it is shared by every instance of this activity and outlives any single one.
	 */
	static TextView signButton;

	private boolean enableNotify;

	private String taskTitle;

	/**
	 * Reward per completion for this task. updateSignData and setSignState double it unless it
	 * equals 20.
	 */
	private int score = 0;	// task message reward score

	int finishNum, totalNum;	// task total count & completed number 

	private InputMethodManager inputMethodManager;

	private CheckedTextView notifyCheckbox;

	/**
	 * Invite code taken from the displayed text with its first five characters removed, then
	 * passed to the share dialog.
	 */
	private String inviteCode;
	
	LoginAlertDialog loginAlertDialog;

	// Double sign in the reward score

	private int doubledScore = 0;

	Map requestParams = new HashMap();
	
	/**
	 * Starts this screen for the given task id and plays a slide-in-from-right transition. The
	 * cast means context must be an Activity, or a ClassCastException is thrown.
	 */
	public static void startActivity(final Context context, String taskId) {
		Intent intent = new Intent();
		intent.setClass(context, MyScoreDetailActivity.class);
		intent.putExtra("task_id", taskId);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.slide_in_right,
				R.anim.slide_out_left);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		View view = LayoutInflater.from(context).inflate(R.layout.score_detail_layout, null, false);
		setContentView(view);
		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("sign_succeed");
		LocalBroadcastManager.getInstance(getApplicationContext())
				.registerReceiver(signReceiver, intentFilter);

		
		// A null value means the score was never stored, so the user is told to restart the client
		// and the screen is closed. Otherwise parseInt throws if the stored text is not a whole
		// number.
		String userScoreText = SettingsManager.getString(MyScoreDetailActivity.this, "USER_SCORE_STRING");
		if(userScoreText == null){
			Toast.makeText(this, "网络不好，请重启客户端后再签到", Toast.LENGTH_SHORT).show();
			finish();
		}else{
			userScore = Integer.parseInt(SettingsManager.getString(this, "USER_SCORE_STRING"));
		}
		
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		// Resizes the window when the keyboard opens, so the invite code field stays visible.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		Intent intent = getIntent();
		taskId = intent.getStringExtra("task_id");
		// Views must be bound before initData, which writes into them.
		initViews();
		initData(taskId);
		
		super.onCreate(savedInstanceState);
	}

	private void initViews() {
		// ---------------common views---------------
		titleView = (TitleView) findViewById(R.id.title_layout);
		titleView.setTitleText("积分记录");
		titleView.hideRight();
		titleView.setOnTitleEventListener(new ScoreDetailTitleListener(this));
		
		signLayout = (LinearLayout) findViewById(R.id.signlayout);
		signInfoLayout = (LinearLayout) findViewById(R.id.signinfo_layout);
		shareLayout = (LinearLayout) findViewById(R.id.shareinfo_layout);
		activationLayout = (LinearLayout) findViewById(R.id.activate_info_layout);
		inviteLayout = (LinearLayout) findViewById(R.id.inviteinfo_layout);
		inviteCodeLayout = (LinearLayout) findViewById(R.id.ll_no_request_layout);

		totalScoreText = (TextView) findViewById(R.id.my_score_text);
		signButton = (TextView) findViewById(R.id.signway);
		signButton.setOnClickListener(this);
		continueText = (TextView) findViewById(R.id.continue_message);
		rewardTitleText = (TextView) findViewById(R.id.preward);
		rewardText = (TextView) findViewById(R.id.reward_message);
		rewardLabel = (TextView) findViewById(R.id.reward);
		scoreText = (TextView) findViewById(R.id.scoreText);
		progressText = (TextView) findViewById(R.id.scoreProcess);
		statusLabel = (TextView) findViewById(R.id.status);
		notifyCheckbox = (CheckedTextView) findViewById(R.id.cb_enable_notify);
		enableNotify = SettingsManager.getEnableNotify(this);
		notifyCheckbox.setChecked(enableNotify);
		notifyCheckbox.setOnClickListener(this);

		// -----------invite step one-----------
		inviteCodeText = (TextView) findViewById(R.id.invite_code_Text);
		copyButton = (TextView) findViewById(R.id.copy);
		shareButton = (TextView) findViewById(R.id.share);
		
		// -----------invite step two-------------
		inviteCodeEdit = (EditText) findViewById(R.id.et_invite_code);
		submitCodeButton = (TextView) findViewById(R.id.tv_submit);
		
		// 第二步完成之后的邀请码提示
		inviteBonusText = (TextView) findViewById(R.id.hasRequest);
		stepTwoText = (TextView) findViewById(R.id.textlabel);
		
		// 激活码输入说明
		activationHintText = (TextView) findViewById(R.id.how_activate_text);
				
		copyButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		submitCodeButton.setOnClickListener(this);
		notifyCheckbox.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (view instanceof Checkable) {
			// Flips the check state on any Checkable view before the switch runs. For
			// notifyCheckbox, the new state is then saved in the cb_enable_notify case.
			enableNotify = !((Checkable) view).isChecked();
			((Checkable) view).setChecked(enableNotify);
		}
		switch (view.getId()) {
		case R.id.signway:// execute sign operation
			// Signing in requires a bound phone. An empty mobile number opens the bind dialog,
			// while any other value, including null, goes on to the sign request.
			if("".equals(Account.get().getUser_Mobile_Number())){
				showBindPhoneDialog();
			}else{
				// A non-cancelable dialog blocks further taps until it is dismissed. It is kept in
				// the static progressDialog field so it can be dismissed outside this method.
				progressDialog = new ProgressDialog(context);
				progressDialog.setCancelable(false);
				progressDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
				progressDialog.setMessage(getString(R.string.submit_message));
				progressDialog.show();
				
				// Task "1" is sign-in. The result is delivered to the static taskHandler.
				ScoreHelper.get().doTask("1", taskHandler);
			}
			
			break;
		case R.id.cb_enable_notify:
			SettingsManager.setEnableNotify(this, enableNotify);
			break;

		case R.id.copy:// copy invitation request code
			ClipboardManager clipboard = (ClipboardManager) getSystemService(Activity.CLIPBOARD_SERVICE);
			String text = inviteCodeText.getText().toString();
			// Drops the first five characters of the shown text, which are its label, and copies
			// the rest. Text shorter than five characters makes substring throw.
			text = text.substring(5);
			clipboard.setText(text);
			Toast.makeText(getApplicationContext(), "文字已复制到剪贴板",
					Toast.LENGTH_SHORT).show();
			break;
		case R.id.share:// invite friend
			inviteCode = inviteCodeText.getText().toString();
			inviteCode = inviteCode.substring(5);
			// A code containing the character 中 is treated as not yet loaded, so the share dialog
			// only opens once a real code is shown.
			if(inviteCode.contains("中")){
				Toast.makeText(this, "正在获取邀请码，请稍等", Toast.LENGTH_SHORT).show();
			}else {
				String shareText = getResources().getString(R.string.share_text);
				showShareDialog(shareText, inviteCode);				
			}
			break;
		case R.id.tv_submit: // 提交邀请码
			String code = inviteCodeEdit.getText().toString().trim();
			if(TextUtils.isEmpty(code)){
				Toast.makeText(MyScoreDetailActivity.this, "邀请码不能为空", Toast.LENGTH_SHORT).show();
			}else{
				// The button is disabled and shows "提交中" (submitting), so another tap cannot send
				// the same code again while the request is pending.
				submitCodeButton.setText("提交中");
				submitCodeButton.setClickable(false);
				
				useInviteCode(code);
			}
			
			break;
		}
	}
	
	/**
	 * Tells the user to bind a phone before signing in. Cancel and "去绑定" (go bind) are handled by
	 * listeners that receive this activity.
	 */
	private void showBindPhoneDialog() {
		loginAlertDialog = new LoginAlertDialog(this);
		loginAlertDialog.show();
		
		loginAlertDialog.setCustomTitle("绑定手机号 ");
		loginAlertDialog.setMessage("为了您的积分安全，签到前需要先绑定手机号哦~", 0, 0);
		loginAlertDialog.setNegtiveButton(
				getString(R.string.cancel), new ScoreDetailCancelListener(this));

		loginAlertDialog.setPositiveButton("去绑定",
				new ScoreDetailBindListener(this));
	}

	public void initData(String taskId) {
		
		// Task data is stored per task under keys with the zero-based index appended. For example,
		// taskId "5" reads "finish_num4", "total_num4", "task_title4" and "score4".
		SharedPreferences pref = getSharedPreferences(
				"renritor_score", Context.MODE_PRIVATE);
		
		int position = Integer.parseInt(taskId);
		// Defaults of 0 done out of 1, with a score of 0, apply when a task has no stored data.
		// parseInt throws on non-numeric stored values.
		finishNum = Integer.parseInt(pref.getString("finish_num"+(position-1), "0"));
		totalNum  = Integer.parseInt(pref.getString("total_num"+(position-1), "1"));
		taskTitle = pref.getString("task_title"+(position-1), null);
		score     = Integer.parseInt(pref.getString("score"+(position-1), "0"));

		// task id 1 sign
		if (taskId.equals("1")) {
			// Sign-in task: the sign layouts are shown and the reward line is hidden, because the
			// reward appears on the sign button instead.
			signLayout.setVisibility(View.VISIBLE);
			signInfoLayout.setVisibility(View.VISIBLE);
			rewardText.setVisibility(View.GONE);
			
			continueNum = pref.getString("continue_num0", "0");
			QLog.LOGD("continue"+ continueNum);
			
			setSignState(continueNum);
			
			rewardLabel.setText("今日奖励:");
			
			progressText.setText(finishNum+"/"+totalNum);
			
		// task id 2 share
		} else if (taskId.equals("2")) {
			// Share task: shows the per-share score. With no completions, the reward text shows
			// only the title, using reward_text. Otherwise it also shows the score, using
			// reward_text_2.
			shareLayout.setVisibility(View.VISIBLE);

			scoreText.setText("+" + score + "积分");
			if (finishNum == 0) {
				progressText.setText(finishNum+"/" + totalNum + " (未完成)");
				rewardText.setText(Html.fromHtml(String
						.format(getString(R.string.reward_text), taskTitle)));
			} else {
				progressText.setText(finishNum+"/" + totalNum);
				rewardText.setText(Html
						.fromHtml(String.format(getString(R.string.reward_text_2), taskTitle, score)));
			}

		// task id 5 activation code
		} else if (taskId.equals("5")) {
			// Activation-code task: loads the user's own invite code from the server and shows how
			// many completions remain. For example, with totalNum 3 and finishNum 1 the progress
			// reads "1/3 (还有2次未完成)", meaning two remaining, and the reward is score*finishNum.
			activationLayout.setVisibility(View.VISIBLE);
			
			statusLabel.setText("完成:");
			
			String activateText = String.format(
					getString(R.string.how_activate_text), score);
			activationHintText.setText("如何输入激活码：\n"
					+ Html.fromHtml(activateText));
			// The request is asynchronous. Its result is handled by RequestCodeResponseListener.
			requestInviteCodeList();
			
			if (finishNum == 0) {
				rewardText.setVisibility(View.GONE);
				progressText.setText(finishNum+"/" + totalNum + " (还有" + (totalNum-finishNum) + "次未完成)");
			} else {
				if((totalNum-finishNum)!=0){
					progressText.setText(finishNum+"/" + totalNum+" (还有" + (totalNum-finishNum) + "次未完成)");
				}else{
					progressText.setText(finishNum+"/" + totalNum);
				}
				rewardText
						.setText(Html
								.fromHtml(String.format(getString(R.string.reward_text_2), taskTitle, score*finishNum)));
			}
			
		// task id 6 invite friend
		} else if (taskId.equals("6")) {
			// Invite task: before any completion, the invite code entry is shown. After a
			// completion, it is replaced by a message with the bonus already earned.
			inviteLayout.setVisibility(View.VISIBLE);
			
			statusLabel.setText("完成:");
			
			String stepTwoReward = String.format(
					getString(R.string.share_text_hint), "+" + score);
			stepTwoText.setText("2.点击“提交邀请码”\n" + Html.fromHtml(stepTwoReward));
			
			if (finishNum == 0) {
				// invitation has not used
				progressText.setText(finishNum+"/" + totalNum + " (未完成)");
				rewardText.setVisibility(View.GONE);
				
				inviteCodeLayout.setVisibility(View.VISIBLE);
				inviteBonusText.setVisibility(View.GONE);
			} else {
				progressText.setText(finishNum+"/" + totalNum);
				rewardText.setText(Html.fromHtml(String.format(getString(R.string.reward_text_3), taskTitle, score)));
				
				inviteBonusText.setVisibility(View.VISIBLE);
				inviteCodeLayout.setVisibility(View.GONE);
				String hasRequest = String.format(getString(R.string.already_finish), "+" + score);
				inviteBonusText.setText(Html.fromHtml(hasRequest));
			}
		}

		// Applies to every task id, including ids matched by no branch. It also overwrites the
		// score text set in the share branch.
		rewardTitleText.setText("“" + taskTitle + "”奖励");
		titleView.setTitleText(taskTitle);
		scoreText.setText("+" + score + "积分");
		
	}

	/**
	 * local broadcast receiver for the broadcast sent after a successful sign
	 */
	private BroadcastReceiver signReceiver = new MyScoreSignReceiver(this);

	/**
	 * unregister local notification when Activity is destroyed
	 */
	@Override
	public void onDestroy() {
		// Removes the same receiver instance registered in onCreate.
		LocalBroadcastManager.getInstance(getApplicationContext())
				.unregisterReceiver(signReceiver);
		super.onDestroy();
	}

	/**
	 * Static, so it holds no reference to an activity instance and is shared by all instances.
	 */
	@SuppressLint("HandlerLeak")
	static Handler taskHandler = new MyScoreDetailHandler();
	/**
	 * Static dialog shared with updateSignData, which dismisses it. It is null until a sign
	 * request has been started.
	 */
	static ProgressDialog progressDialog;   
	
	public void updateSignData(){
		QLog.LOGD("签到成功的广播");
		
		// Shows the signed state when the stored sign flag is set. For example, a score of 10
		// shows 20 and disables the button, while a score of 20 shows 20 unchanged.
		if (SettingsManager.getWhetherSign(context)) {
			if (score != 20) {
				doubledScore = score * 2;
			} else {
				doubledScore = score;
			}
			
			signButton.setBackgroundResource(R.drawable.signed_btn_img);
			signButton.setText(getString(R.string.task_sign) + doubledScore);
			signButton.setEnabled(false);
		}else{
			signButton.setBackgroundResource(R.drawable.sign_way_btn_img);
			signButton.setText(getString(R.string.sign_way) + score);
			signButton.setEnabled(true);
		}
		
		// Shows userScore as read in onCreate, enlarged in full.
		totalScoreText.setText(setDifferentSize(String.valueOf(userScore) + "分",0));
		continueText.setText(setDifferentSize(getString(R.string.sign_count),	continueNum, 13));
		
		// Closes the sign dialog if one was opened.
		if(progressDialog!=null)
			progressDialog.dismiss();
	}
	
	private void requestInviteCodeList() {

		// Sends only the device id. The server returns the code for that device.
		Map requestParams = new HashMap();
		requestParams.put("device_id", Utils.getDeviceUniqueID());
		
		Networking.get().makeRequst(com.android.volley.Request.Method.POST,
				"https://shop.example/index.php/Mobile/ScoreTask/getUserRequestCode",
				new RequestCodeResponseListener(this), requestParams);

	}

	private void useInviteCode(String inviteCode) {
		
		Map requestParams = new HashMap();
		// Sends the device id together with the code the user typed. TaskSubmitResponseListener
		// handles the reply.
		requestParams.put("device_id", Utils.getDeviceUniqueID());
		requestParams.put("request_code", inviteCode);
		
		Networking.get().makeRequst(com.android.volley.Request.Method.POST,
				"https://shop.example/index.php/Mobile/ScoreTask/useRequestCode", new TaskSubmitResponseListener(this),
				requestParams);
		
	}

	@SuppressWarnings("unused")
	public void showToast(String taskTitle, String reward,String scoreString, int start, int end) {
	}

	/**
	 * formats the html content with the value and enlarges the value
	 * 
	 * @param content
	 * @param value
	 * @param start
	 * @return
	 */
	public Spannable setDifferentSize(String content, String value, int start) {
		// Formats content with value, parses it as HTML, then enlarges the characters from start
		// to start plus the length of value by 1.3x. For example, value "7" with start 13 enlarges
		// only index 13. The end must fit the parsed text, or setSpan throws.
		Spannable ssb = new SpannableString(Html.fromHtml(String.format(content, value)));
		ssb.setSpan(new RelativeSizeSpan(1.3f), start, (value.length()+start),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ssb;
	}

	/**
	 * enlarges the text from start on
	 * 
	 * @param content
	 * @param start
	 * @return
	 */
	public Spannable setDifferentSize(String content, int start) {
		// Enlarges from start to the length of content plus start. It is called here only with
		// start 0, so the whole text, such as "120分", is enlarged.
		Spannable ssb = new SpannableString(content);
		ssb.setSpan(new RelativeSizeSpan(1.3f), start, (content.length()+start),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ssb;
	}

	/**
	 *  set first sign state
	 *  
	 * @param continueNum
	 */
	public void setSignState(String continueNum) {
		totalScoreText.setText(setDifferentSize(String.valueOf(userScore) + "分",0));
		QLog.LOGD("finish_num:" + finishNum);
		// No completion today means the button is enabled and shows the base score. Otherwise the
		// button is disabled and shows the signed reward, which is doubled unless the score is 20.
		if (finishNum == 0) {
			signButton.setEnabled(true);
			signButton.setBackgroundResource(R.drawable.sign_way_btn_img);
			continueText.setText(setDifferentSize(getString(R.string.un_continu_sign),	continueNum, 13));
			signButton.setText(getString(R.string.sign_way)	+ score);
		} else {
			int signedScore;
			if (score != 20) {
				signedScore = score * 2;
			} else {
				signedScore = score;
			}
			signButton.setEnabled(false);
			signButton.setBackgroundResource(R.drawable.signed_btn_img);
			continueText.setText(setDifferentSize(getString(R.string.sign_count),continueNum, 13));
			signButton.setText(getString(R.string.task_sign) + signedScore);
		}
	}

	public void syncAccount(int type) {
		// Type 1 syncs the Sina account and type 2 syncs QQ. Any other value does nothing.
		if (type == 1) {
			Account.get().syncSina(this, true, null);
		} else if (type == 2) {
			Account.get().syncQQ(this, true, null);
		}
	}
	
	private SelectShareDialog.OnSelectShareListener shareListener = new ShareSelectListener(this);
	private void showShareDialog(String inviteText,String extra) {
		final SelectShareDialog shareDialog = SelectShareDialog.getInstance();
		// Passes the share text, the invite code as the extra value, and the tag "progress" to the
		// dialog, with shareListener receiving the user's choice.
		shareDialog.setOnSelectShareListener(shareListener,inviteText,extra,"progress");
		shareDialog.show(getSupportFragmentManager(),SelectShareDialog.TAG);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Every result is passed to both the Weibo and Tencent wrappers, whatever the request
		// code, so either one can finish its authorization flow.
		WeiboWrapper.getInstance(this)
				.authorizeCallBack(requestCode, resultCode, data);

		TencentWrapper.get(this)
				.authorizeCallBack(requestCode, resultCode, data);

		// Request codes 102 and 103 are only logged.
		if (requestCode == 102) {
			if (resultCode == RESULT_OK && data != null) {
				QLog.LOGD("requestCode 102");
			}
		} else if (requestCode == 103) {
			QLog.LOGD("requestCode 103");
		}

	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// The activity only receives touches that no view consumed. A press on empty space
		// therefore hides the keyboard if a focused view has a window.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
					inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		
		return super.onTouchEvent(event);
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		// Reports the session start and end to the analytics agent in step with the activity
		// lifecycle.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}

/*
 * Screen for creating or editing a red-packet promotion activity: the user enters a nickname, a
 * group number, a total amount, a packet count and a start time, and picks whether fans are added
 * by WeChat or QQ. onCreate registers a local broadcast receiver and chooses create or edit mode
 * from whether a "datas" bundle came with the intent. loadData then fills the views either with
 * defaults and a server request for the allowed time window, or from the passed WSActivity. submit
 * validates the fields in a fixed order and builds a WSActivity; create mode hands it to
 * WSActivityPayActivity, while edit mode posts it straight to the server. The date and time
 * pickers share the fields startTime, betweenStart and betweenEnd, and the handler, receiver and
 * listener objects are all constructed with this activity.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.renritor.android.R;
import com.renritor.android.app.BaseActivity;
import com.renritor.android.app.QLog;
import com.renritor.android.app.Utils;
import com.renritor.android.data.Account;
import com.renritor.android.data.RedPaperHelper;
import com.renritor.android.data.WSActivity;
import com.renritor.android.data.WeixinData;
import com.renritor.android.network.Networking;
import com.renritor.android.utils.Qoast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class WSActivityEditActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Fields read directly by submit when the user presses next; their text is also written by
	 * loadData in edit mode.
	 */
	private EditText nickNameEdit, qunEdit, moneyEdit, hongbaoNumEdit;
	private TextView startTimeText, weixinTypeText, weixinNoText, qqNoText,
			qqActionText;
	private RelativeLayout startTimeLayout, weixinLayout, qqLayout;
	
	private LinearLayout rootLayout;

	private ImageView weixinIcon, qqIcon;

	/**
	 * Disabled at the start of submit and re-enabled on every validation failure and on the
	 * create-mode hand-off.
	 */
	Button nextButton;

	/**
	 * Static, so it is shared by all instances and survives after this screen closes; 1 selects
	 * WeChat and any other value is treated as QQ. Edit mode overwrites it from the activity, but
	 * create mode keeps whatever the previous screen left.
	 */
	public static int addFansType = 1;
	/**
	 * Concatenated between the fixed label text and the hour:minute in the time picker's
	 * selected-time label.
	 */
	String selectedPrefix;
	ProgressDialog progressDialog;

	/**
	 * activity start mode 0: create 1: edit
	 */
	private int editMode = 0;
	/**
	 * Registered in onCreate for two local actions and unregistered in onDestroy, so it only
	 * receives broadcasts while this screen exists.
	 */
	private BroadcastReceiver receiver = new WSActivityEditReceiver(this);

	/**
	 * Receives message 6 before each network request and when a picker is opened before the time
	 * bounds are known, and message 3 when cached WeixinData already exists.
	 */
	Handler handler = new WSActivityEditHandler(this);

	/**
	 * Create-mode entry: no "datas" extra is attached, so onCreate sets editMode to 0.
	 */
	public static void startActivity(Activity context) {
		Intent intent = new Intent(context, WSActivityEditActivity.class);
		context.startActivity(intent);
		context.overridePendingTransition(R.anim.fade_scale_in,
				R.anim.fade_scale_out);
	}

	/**
	 * Edit-mode entry: the activity goes into a bundle under "data", and that bundle is stored as
	 * the "datas" extra; onCreate and WSActivityPayActivity read these same keys.
	 */
	public static void startActivity(Activity context, WSActivity activity) {
		Intent intent = new Intent(context, WSActivityEditActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", activity);
		intent.putExtra("datas", bundle);
		context.startActivity(intent);
		context.overridePendingTransition(R.anim.fade_scale_in,
				R.anim.fade_scale_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ws_activity_edit);
		RedPaperHelper.get(this);
		// The second action is the one WSActivityPayActivity.finishActivity broadcasts after a
		// successful payment request.
		IntentFilter filter = new IntentFilter();
		filter.addAction("user_weixin_data_update");
		filter.addAction("close_red_paper_create_activity");
		LocalBroadcastManager.getInstance(this)
				.registerReceiver(receiver, filter);

		// Mode depends only on whether the bundle is present, not on its contents.
		Bundle bundle = getIntent().getBundleExtra("datas");
		if (bundle == null) {
			editMode = 0;
		} else {
			editMode = 1;
		}
		// initHintView has to run before loadData, because loadData writes into the views it looks
		// up.
		initHintView();
		loadData(bundle);
	}

	@Override
	protected void onDestroy() {
		System.out.println("解绑");
		LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
		super.onDestroy();
	}

	private void initHintView() {
		nextButton = (Button) this.findViewById(R.id.red_paper_create_next_btn);
		nickNameEdit = (EditText) this
				.findViewById(R.id.create_red_paper_nickName_edit);
		qunEdit = (EditText) this
				.findViewById(R.id.create_red_paper_number_edit);
		moneyEdit = (EditText) this
				.findViewById(R.id.create_red_paper_money_edit);
		hongbaoNumEdit = (EditText) this
				.findViewById(R.id.create_red_paper_hongbaoNum_edit);
		startTimeText = (TextView) this
				.findViewById(R.id.create_red_paper_start_time_text);
		weixinTypeText = (TextView) this
				.findViewById(R.id.create_red_paper_weixin_text);
		weixinNoText = (TextView) this
				.findViewById(R.id.create_red_paper_weixin_number_text);
		qqNoText = (TextView) this
				.findViewById(R.id.create_red_paper_qq_number_text);
		qqActionText = (TextView) this
				.findViewById(R.id.create_red_paper_qq_text);
		weixinIcon = (ImageView) this.findViewById(R.id.create_red_paper_weixin_icon);
		qqIcon = (ImageView) this.findViewById(R.id.create_red_paper_qq_icon);
		startTimeLayout = (RelativeLayout) this
				.findViewById(R.id.create_red_paper_startTime_layout);
		weixinLayout = (RelativeLayout) this
				.findViewById(R.id.create_red_paper_weixin_layout);
		qqLayout = (RelativeLayout) this
				.findViewById(R.id.create_red_paper_qq_type_layout);
		rootLayout = (LinearLayout) this.findViewById(R.id.root_layout);

		nextButton.setOnClickListener(this);
		startTimeLayout.setOnClickListener(this);
		weixinLayout.setOnClickListener(this);
		qqLayout.setOnClickListener(this);
		weixinTypeText.setOnClickListener(this);
		qqActionText.setOnClickListener(this);
		// Stored in a field declared further down in the class; the root layout's touch listener
		// is attached right after.
		inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		rootLayout.setOnTouchListener(new WSActivityEditTouchListener(this));
	}

	/**
	 * Allowed start-time window in epoch seconds; 0 in betweenStart means it is not loaded yet,
	 * and both pickers then only send message 6.
	 */
	long betweenStart;
	long betweenEnd;
	/**
	 * Preformatted bounds shown in the date picker's "selectable range" title.
	 */
	String dateStartText;
	String dateEndText;
	String timeStartText;
	String timeEndText;

	/**
	 * Called only in create mode; the response goes to a listener constructed with this activity.
	 */
	private void requestActivityTime() {
		Networking.get().makeRequst(
				0,
				"http://renritor.mobi/index.php/Mobile/WsApp/getAcTime",
				new WSActivityValidTimeListener(this));
	}

	/**
	 * Set only in edit mode; createActivity sends both, so in create mode they stay null.
	 */
	private String acId;
	private String zuId;

	/**
	 * Two paths: with no bundle, it uses defaults and requests the time window; with a bundle, it
	 * restores every field from the serialized WSActivity. Both paths end in refreshViews.
	 */
	private void loadData(Bundle bundle) {
		Account account = Account.get();

		if (bundle == null) {
			requestActivityTime();
			// Falls back to the WeChat id when the account's WeChat name is empty.
			if (account.getWeiXinName().equals("")) {
				nickNameEdit.setText(account.getWx_id());
			} else {
				nickNameEdit.setText(account.getWeiXinName());
			}
			// 21600 seconds is 6 hours, so the default start is six hours from now; for example, a
			// current time of 1,000,000 s gives 1,021,600 s.
			startTime = System.currentTimeMillis() / 1000 + 21600;

			showStartTime(startTime);
		} else {
			WSActivity activity = (WSActivity) bundle.getSerializable("data");
			// The stored bounds are numeric strings; Long.parseLong throws NumberFormatException
			// if they are not.
			betweenStart = Long.parseLong(activity.between_time1);
			betweenEnd = Long.parseLong(activity.between_time2);
			// The end bound is moved back 6 hours before it is formatted and before submit sends
			// it again; for example, 100,000 becomes 78,400.
			betweenEnd -= 21600;
			dateStartText = formatDate(betweenStart);
			dateEndText = formatDate(betweenEnd);
			timeStartText = formatTime(betweenStart);
			timeEndText = formatTime(betweenEnd);

			nickNameEdit.setText(activity.ws_nick_name);
			// Replaces the shared static selection with the stored one ("1" or "2"); non-numeric
			// text throws.
			addFansType = Integer.parseInt(activity.ws_no_type);
			startTime = Long.parseLong(activity.ac_start_time);
			showStartTime(Long.parseLong(activity.ac_start_time));
			qunEdit.setText(activity.ac_qun + "");
			moneyEdit.setText(activity.activity_money + "");
			hongbaoNumEdit.setText(activity.hongbao_num + "");
			acId = activity.ac_id;
			zuId = activity.zu_id;
		}
		// Runs in both modes so the account numbers and the highlighted contact type match
		// addFansType.
		refreshViews();
	}

	/**
	 * 显示开始时间
	 * 
	 * @param startTimeLong 开始时间（秒）
	 */
	void showStartTime(Long startTimeLong) {
		// The argument is in seconds, so it is multiplied by 1000 for Date; the output is month,
		// day, hour and minute in the device's default time zone.
		SimpleDateFormat format = new SimpleDateFormat("MM月dd日HH:mm");
		format.setTimeZone(TimeZone.getDefault());
		String tmpText = format.format(new Date(startTimeLong * 1000));
		startTimeText.setText("开始时间" + "    "+ tmpText);
	}

	/**
	 * Reads Account on every call, so a QQ number added after onCreate shows up on the next
	 * refresh. The QQ label text written here is compared word for word in submit.
	 */
	final void refreshViews() {
		Account account = Account.get();
		weixinNoText.setText("微信号：" + account.getWx_id());
		if (account.getQQ() != null && !account.getQQ().equals("")) {
			qqNoText.setText("QQ号：" + account.getQQ());
			qqActionText.setText("修改");
		} else {
			qqNoText.setText("QQ号：暂无");
			qqActionText.setText("添加");
		}

		// Highlights the WeChat row for 1 and the QQ row for any other value by changing colour,
		// bold text, icons and button backgrounds.
		if (addFansType == 1) {
			weixinNoText.setTextColor(getResources().getColor(
					R.color.color_f35c00));
			weixinNoText.getPaint().setFakeBoldText(true);
			qqNoText.setTextColor(getResources().getColor(R.color.color_4c4c4c));
			weixinIcon.setImageResource(R.drawable.activity_wechat_chosen_icon);
			qqIcon.setImageResource(R.drawable.activity_qq_default_icon);
			weixinTypeText.setBackgroundResource(R.drawable.activity_bg_btn_orange);
			qqActionText.setBackgroundResource(R.drawable.activity_bg_btn_grey);
		} else {
			weixinNoText.setTextColor(getResources().getColor(
					R.color.color_4c4c4c));
			qqNoText.setTextColor(getResources().getColor(R.color.color_f35c00));
			qqNoText.getPaint().setFakeBoldText(true);
			weixinIcon.setImageResource(R.drawable.activity_qq_default_icon);
			qqIcon.setImageResource(R.drawable.activity_wechat_chosen_icon);
			weixinTypeText.setBackgroundResource(R.drawable.activity_bg_btn_grey);
			qqActionText.setBackgroundResource(R.drawable.activity_bg_btn_orange);
		}
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.red_paper_create_next_btn:
			// Drops rapid repeat taps so submit does not run twice.
			if (Utils.isFastDoubleClick()) {
				return;
			}
			QLog.LOGD("点击了下一步");
			submit();
			break;
		case R.id.create_red_paper_startTime_layout:
			System.out.println("dianjile");
			showStartDatePicker();
			break;
		case R.id.create_red_paper_weixin_layout: // 勾选微信
			addFansType = 1;
			refreshViews();
			break;
		case R.id.create_red_paper_qq_type_layout: // 勾选QQ
			addFansType = 2;
			refreshViews();
			break;

		case R.id.create_red_paper_weixin_text: // 微信按钮
			// First tap on an unselected type only selects it; a tap on the selected one fetches
			// WeixinData with isPublish true when nothing is cached, or else sends message 3.
			if (addFansType == 1) {
				if (data == null) {
					fetchUserWeixin(true);
				} else {
					handler.sendEmptyMessage(3);
				}
			} else {
				addFansType = 1;
				refreshViews();
			}
			break;
		case R.id.create_red_paper_qq_text: // QQ按钮
			if (addFansType == 2) {
				if (data == null) {
					fetchUserWeixin(true);
				} else {
					handler.sendEmptyMessage(3);
				}
			} else {
				addFansType = 2;
				refreshViews();
			}
			break;

		}
	}

	InputMethodManager inputMethodManager;

	/**
	 * Checks run in order and stop at the first failure, which shows a toast and re-enables the
	 * button: empty name, QQ type without a QQ number, group number, amount, amount range 1-100,
	 * packet count, count range 1-200.
	 */
	private void submit() {
		nextButton.setEnabled(false);
		if (nickNameEdit.getText().toString().equals("")) {
			nextButton.setEnabled(true);
			Qoast.showToast("红包名称不能为空", Toast.LENGTH_SHORT);
		} else if (addFansType == 2
				&& qqNoText.getText().toString().equals("QQ号：暂无")) {
			nextButton.setEnabled(true);
			Qoast.showToast("请先添加QQ号", Toast.LENGTH_SHORT);
		} else if (qunEdit.getText().toString().equals("")
				|| !Utils.checkMobile(getApplicationContext(), qunEdit
						.getText().toString())) {
			nextButton.setEnabled(true);
			Qoast.showToast("请输入有效的QQ群号码", Toast.LENGTH_SHORT);
		} else if (moneyEdit.getText().toString().equals("")
				|| !Utils.checkMobile(getApplicationContext(), moneyEdit
						.getText().toString())) {
			nextButton.setEnabled(true);
			Qoast.showToast("请输入有效的红包金额", Toast.LENGTH_SHORT);
		} else if (Utils.checkMobile(getApplicationContext(), moneyEdit
				.getText().toString())
				&& !isInRange(100, moneyEdit.getText().toString())) {
			nextButton.setEnabled(true);
			Qoast.showToast("输入的红包金额应该在1-100元之间。", Toast.LENGTH_SHORT);
		} else if (hongbaoNumEdit.getText().toString().equals("")
				|| !Utils.checkMobile(getApplicationContext(), hongbaoNumEdit
						.getText().toString())) {
			nextButton.setEnabled(true);
			Qoast.showToast("请输入有效的红包份数", Toast.LENGTH_SHORT);
		} else if (Utils.checkMobile(getApplicationContext(), moneyEdit
				.getText().toString())
				&& !isInRange(200, hongbaoNumEdit.getText().toString())) {
			nextButton.setEnabled(true);
			Qoast.showToast("输入的红包份数应该在1-200份之间。", Toast.LENGTH_SHORT);
		} else {
			WSActivity activity = new WSActivity();
			activity.ws_nick_name = nickNameEdit.getText().toString();
			activity.ac_start_time = startTime + "";
			activity.ws_no_type = addFansType + "";
			if (addFansType == 1) {
				String tmp = weixinNoText.getText().toString();
				// Takes everything after the full-width colon in the label; for example,
				// "QQ号：12345" gives "12345". If the colon is missing, indexOf returns -1 and the
				// whole text is kept.
				activity.ws_no = tmp.substring(tmp.indexOf("：") + 1,
						tmp.length());
			} else {
				String tmp = qqNoText.getText().toString();
				activity.ws_no = tmp.substring(tmp.indexOf("：") + 1, tmp.length());
			}
			activity.ac_qun = qunEdit.getText().toString();
			activity.activity_money = moneyEdit.getText().toString();
			activity.hongbao_num = hongbaoNumEdit.getText().toString();
			// The time bounds travel with the activity so the pay screen can send them in its own
			// request.
			activity.between_time1 = betweenStart + "";
			activity.between_time2 = betweenEnd + "";
			// In create mode this screen stays open under the pay screen, so the button is
			// re-enabled; in edit mode it stays disabled while the request runs.
			if (editMode == 0) {
				nextButton.setEnabled(true);
				WSActivityPayActivity.startActivity(this, activity);
			} else {
				// 发送创建请求
				createActivity(activity);
			}
		}
	}

	/**
	 * 创建微商活动
	 */
	private void createActivity(final WSActivity activity) {
		// Sends the same keys as WSActivityPayActivity.submitActivity plus zu_id and ac_id, to the
		// same endpoint; it is called only from the edit-mode branch of submit.
		handler.sendEmptyMessage(6);

		Map<String, String> params = new HashMap<String, String>();
		params.put("ws_nick_name", activity.ws_nick_name);
		params.put("ac_start_time", activity.ac_start_time);
		params.put("ws_no_type", activity.ws_no_type);
		params.put("ws_no", activity.ws_no);
		params.put("ac_qun", activity.ac_qun);
		params.put("total_money", activity.activity_money);
		params.put("hongbao_num", activity.hongbao_num);
		params.put("between_time1", activity.between_time1);
		params.put("between_time2", activity.between_time2);
		params.put("zu_id", zuId);
		params.put("ac_id", acId);

		Networking.get().makeRequst(1,
				"http://renritor.mobi/index.php/Mobile/WsApp/createActivity",
				new WSActivitySaveListener(this), params);
	}

	/**
	 * The bound is inclusive from 1 to range; with range 100, "100" passes while "0" and "101"
	 * fail. Integer.parseInt throws on text that is not an integer or does not fit in an int.
	 */
	private boolean isInRange(int range, String money) {
		int tmp = Integer.parseInt(money);
		if (tmp <= 0 || tmp > range) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Opens a date-only dialog that starts at startTime, with the allowed window in its title; the
	 * confirm button gets the picker and the dialog.
	 */
	final void showStartDatePicker() {
		if (betweenStart == 0) {
			handler.sendEmptyMessage(6);
			return;
		}

		SimpleDateFormat formatY = new SimpleDateFormat("yyyy");
		SimpleDateFormat formatM = new SimpleDateFormat("MM");
		SimpleDateFormat formatD = new SimpleDateFormat("dd");
		SimpleDateFormat formatH = new SimpleDateFormat("HH");
		SimpleDateFormat formatMs = new SimpleDateFormat("mm");
		Date date = new Date(startTime * 1000);

		String dateY = formatY.format(date);
		String dateM = formatM.format(date);
		String dateD = formatD.format(date);
		String dateH = formatH.format(date);
		String dateMs = formatMs.format(date);

		View rootView = View.inflate(getApplicationContext(),
				R.layout.activity_date_time_picker, null);
		DatePicker datePicker = (DatePicker) rootView
				.findViewById(R.id.activity_date_time_picker);
		Button yesButton = (Button) rootView
				.findViewById(R.id.activity_date_time_picker_confirm_btn);
		View title = View.inflate(getApplicationContext(),
				R.layout.ws_activity_create_time_title, null);
		final TextView selectedTime = (TextView) title
				.findViewById(R.id.ws_activity_create_time_title_select_time);
		final TextView validTime = (TextView) title
				.findViewById(R.id.ws_activity_create_time_title_valid_time);
		validTime.setText("可选范围"
				+ "【"
				+ dateStartText
				+ timeStartText
				+ "" + "—"
				+ dateEndText
				+ timeEndText
				+ "】");
		if (Utils.isMidScreen(this)) {
			validTime.setTextSize(13);
		}
		// Blocking descendant focus stops the spinner's text fields from taking focus and opening
		// the keyboard.
		datePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
		datePicker.init(Integer.parseInt(dateY), Integer.parseInt(dateM),
				Integer.parseInt(dateD), new WSActivityDateChangedListener(this,
						selectedTime));
		datePicker.setCalendarViewShown(false);

		// DatePicker months are zero-based, so the two-digit month is lowered by one; for example,
		// "03" becomes 2. This call runs after init, so it sets the date the picker shows.
		datePicker.updateDate(Integer.parseInt(dateY),
				Integer.parseInt(dateM) - 1, Integer.parseInt(dateD));

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(rootView);
		builder.setCustomTitle(title);
		// The dialog is shown before the confirm listener is attached, and the listener receives
		// this dialog instance.
		final AlertDialog dialog = builder.show();
		yesButton.setOnClickListener(new WSActivityDateConfirmListener(this,
				datePicker, dialog));
	}

	/**
	 * Opens the same layout with the date picker hidden and the 24-hour time picker shown. The
	 * title text depends on how nowTime compares with the window: before betweenStart, the range
	 * runs from betweenStart's time to 23:59; within 24 hours of betweenEnd, it runs from 00:00 to
	 * betweenEnd's time; otherwise, it covers the whole day.
	 */
	final void showStartTimePicker() {
		if (betweenStart == 0) {
			handler.sendEmptyMessage(6);
			return;
		}

		SimpleDateFormat formatY = new SimpleDateFormat("yyyy");
		SimpleDateFormat formatM = new SimpleDateFormat("MM");
		SimpleDateFormat formatD = new SimpleDateFormat("dd");
		SimpleDateFormat formatH = new SimpleDateFormat("HH");
		SimpleDateFormat formatMs = new SimpleDateFormat("mm");
		Date date = new Date(startTime * 1000);

		String dateY = formatY.format(date);
		String dateM = formatM.format(date);
		String dateD = formatD.format(date);
		String dateH = formatH.format(date);
		String dateMs = formatMs.format(date);

		View rootView = View.inflate(getApplicationContext(),
				R.layout.activity_date_time_picker, null);
		DatePicker datePicker = (DatePicker) rootView
				.findViewById(R.id.activity_date_time_picker);
		datePicker.setVisibility(View.GONE);
		TimePicker timePicker = (TimePicker) rootView
				.findViewById(R.id.activity_time_time_picker);
		timePicker.setVisibility(View.VISIBLE);
		Button yesButton = (Button) rootView
				.findViewById(R.id.activity_date_time_picker_confirm_btn);
		timePicker.setIs24HourView(true);
		timePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
		View title = View.inflate(getApplicationContext(),
				R.layout.ws_activity_create_time_title, null);
		final TextView selectedTime = (TextView) title
				.findViewById(R.id.ws_activity_create_time_title_select_time);
		final TextView validTime = (TextView) title
				.findViewById(R.id.ws_activity_create_time_title_valid_time);

		if (nowTime < betweenStart) {
			timePicker.setCurrentHour(Integer.parseInt(dateH));
			timePicker.setCurrentMinute(Integer.parseInt(dateMs));

			Date s = new Date(betweenStart * 1000);
			String startH = formatH.format(s);
			String startMS = formatMs.format(s);

			selectedTime.setText("已选时间" + selectedPrefix + startH + ":"
					+ startMS);
			validTime.setText("可选时间范围" + startH + ":" + startMS + "~23:59");
		} else if (nowTime + (24 * 3600) > betweenEnd) {
			timePicker.setCurrentHour(0);
			timePicker.setCurrentMinute(0);

			Date s = new Date(betweenEnd * 1000);
			String endH = formatH.format(s);
			String endMS = formatMs.format(s);

			selectedTime.setText("已选时间" + selectedPrefix + "0:" + "0");
			validTime.setText("可选时间范围00:00" + "~" + endH + ":" + endMS);
		} else {
			validTime.setText("可选时间范围00:00~23:59");
			timePicker.setCurrentHour(12);
			timePicker.setCurrentMinute(0);
			selectedTime.setText("已选时间" + selectedPrefix + "12:" + 0);
		}

		// Runs after every branch, so the picker always starts at startTime's hour and minute,
		// whatever the branch set; only the branch's label texts remain.
		timePicker.setCurrentHour(Integer.parseInt(dateH));
		timePicker.setCurrentMinute(Integer.parseInt(dateMs));

		timePicker.setOnTimeChangedListener(new WSActivityTimeChangedListener(this, selectedTime));

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(rootView);
		builder.setCustomTitle(title);
		final AlertDialog dialog = builder.show();
		yesButton.setOnClickListener(new WSActivityTimeConfirmListener(this, timePicker, dialog));
	}

	/**
	 * Seconds to "MM月dd日" in the default time zone; used for the picker title bounds.
	 */
	final String formatDate(Long value) {
		SimpleDateFormat format = new SimpleDateFormat("MM月dd日");
		Date date = new Date(value * 1000);
		return format.format(date);
	}

	/**
	 * Seconds to 24-hour "HH:mm" in the default time zone.
	 */
	final String formatTime(Long value) {
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		Date date = new Date(value * 1000);
		return format.format(date);
	}

	/**
	 * Joins the parts as year-month-day and parses them as local midnight, returning epoch
	 * seconds; returns 0 if parsing fails.
	 */
	public Long date2TimeStamp(String year, String month, String day) {
		try {
			String date_str = year + "-" + month + "-" + day;
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			return sdf.parse(date_str).getTime() / 1000;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0L;
	}

	/**
	 * Only hour and minute are parsed, so the date part is the epoch day; in a UTC default zone,
	 * "01" and "30" give 5400. Returns 0 on failure.
	 */
	public Long time2TimeStamp(String hour, String minute) {
		try {
			String date_str = hour + "-" + minute;
			SimpleDateFormat sdf = new SimpleDateFormat("HH-mm");
			sdf.setTimeZone(TimeZone.getDefault());
			return sdf.parse(date_str).getTime() / 1000;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0L;
	}

	/**
	 * Parses with any caller-supplied pattern and returns epoch seconds, or 0 if the pattern or
	 * the text fails.
	 */
	public Long date2TimeStamp(String date, String format) {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			return sdf.parse(date).getTime() / 1000;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0L;
	}

	/**
	 * Chosen start in epoch seconds; set by loadData, read by both pickers and sent by submit.
	 */
	long startTime;
	/**
	 * Compared with betweenStart and betweenEnd in showStartTimePicker to choose the allowed-range
	 * text.
	 */
	long nowTime;
	
	/**
	 * Cached user WeChat data; while it is null, the contact buttons in onClick start
	 * fetchUserWeixin.
	 */
	protected WeixinData data;
	/**
	 * Sends message 6 first, then posts the request; isPublish is passed through to the response
	 * listener.
	 */
	void fetchUserWeixin(final boolean isPublish) {
		handler.sendEmptyMessage(6);

		Networking.get().makeRequst(1,
				"http://renritor.mobi/index.php/Mobile/WsApp/getUserWeixin",
				new WeixinDataListener(this, isPublish));
	}

}

/*
 * Shows one red-packet activity, starting from the UnoficialActivityData that startActivity puts
 * in the launching intent, and lets the user join it, share it, rate it, report it, enter invite
 * codes, or upload a screenshot for it. onCreate runs initViews first, because initData
 * immediately starts two GET requests (activity info and task info) whose listener objects are
 * handed this activity, and the package-visible show and update methods fill views that must
 * already be bound. Those methods read the shared fields activityInfo and taskData without null
 * checks, so both must be assigned before they run; the click handlers check activityInfo
 * themselves. A screenshot upload runs from the gallery picker through onActivityResult, which
 * shrinks the image with zoomImage, writes it as a JPEG to one fixed file on external storage, and
 * calls uploadScreenshot. uploadScreenshot then either sends a delete request or sends that file
 * inside a MultipartRequest.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.renritor.android.R;
import com.renritor.android.app.BaseSlidingActivity;
import com.renritor.android.app.LoginAlertDialog;
import com.renritor.android.app.QLog;
import com.renritor.android.app.ReportAlertDialog;
import com.renritor.android.app.Utils;
import com.renritor.android.constants.Constant;
import com.renritor.android.data.Account;
import com.renritor.android.data.UnoficialActivityData;
import com.renritor.android.data.WebToAndroidData;
import com.renritor.android.data.WsTaskData;
import com.renritor.android.fragment.RedPaperActivityShareDialog;
import com.renritor.android.fragment.RedPaperActivityShareDialog.OnSelectShareListener;
import com.renritor.android.network.Networking;
import com.renritor.android.network.UniversalImageLoader;
import com.renritor.android.ui.MarkingView;
import com.renritor.android.ui.TitleView;
import com.renritor.android.utils.Qoast;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.renritor.android.network.BaseRequest;
import java.io.UnsupportedEncodingException;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

/**
 * Handles every clickable view itself through one switch in onClick, keyed by view id, so a new
 * clickable view needs both a setOnClickListener call in initViews and a case there.
 */
public class RedPaperPreviewNativeActivity extends BaseSlidingActivity implements OnClickListener{
	public static String ZU_ID = "zu_id";
	public static String USER_ID = "user_id";
	public static String TITLE = "title";

	/**
	 * Activity object taken from the launching intent in initData; its id and zu_ws_uid become the
	 * zuId and userId strings that the two startup requests send.
	 */
	UnoficialActivityData activityData;
	String groupNumber;
	RelativeLayout rootLayout;
	long lastUpdateTime;

	String pendingText;

	private TitleView titleView;
	private TextView titleText;

	private TextView hongbaoNumText;
	private TextView countdownText;
	private TextView timeHintText;
	private View countdownDivider;
	private TextView screenCountText;
	/**
	 * Receives the MESSAGE_SHOW_PROGRESS and MESSAGE_TO_FRIENDS codes sent before network calls
	 * and after copying an account id; it is built with a reference to this activity.
	 */
	Handler messageHandler = new RedPaperHandler(this);
	private Runnable refreshRunnable = new ShareCountdownRunnable(this);
	private RelativeLayout resultLayout;
	private TextView resultScoreText;
	private ImageView previewImage;

	private ImageView scoreStar1ImageView;
	private ImageView scoreStar2ImageView;
	private ImageView scoreStar3ImageView;
	private ImageView scoreStar4ImageView;
	private ImageView scoreStar5ImageView;
	/**
	 * Star rating picked in this session: 0 means no star has been tapped, and the star cases in
	 * onClick set it to 1 through 5. The submit case refuses to send while it is still 0.
	 */
	private int selectedScore = 0;
	private TextView submitScoreText;
	private LinearLayout reportLayout;
	private RelativeLayout ownerLayout;
	private LinearLayout joinLayout;
	//join user start
	private RelativeLayout listLayout;
	private ImageView avatarImage;
	private TextView nickNameText;
	private TextView scoreText;
	private TextView totalAmountText;
	private TextView activityCountText;
	private TextView activityTitleText;
	private TextView moneyText;
	private RelativeLayout statusLayout;
	private TextView startTimeText;
	private TextView totalText;
	private MarkingView scoreMarkingView;
	private MarkingView resultMarkingView;
	//join user end
	
	LinearLayout screenshotSectionLayout;
	LinearLayout uploadSectionLayout;
	LinearLayout extraScreenshotLayout;
	ImageView screenshotView1;
	ImageView screenshotView2;
	ImageView screenshotView3;
	ImageView screenshotView4;
	ImageView screenshotView5;
	ImageView screenshotView6;
	ImageView screenshotView7;
	ImageView screenshotView8;
	ImageView screenshotView9;
	private ImageView screenshotView10;

	private TextView screenshotHintTitle;
	private TextView screenshotHintText;
	private LinearLayout shareRowLayout;
	private LinearLayout copyRowLayout;
	private LinearLayout noticeRowLayout;
	private LinearLayout inviteRowLayout;
	private LinearLayout joinRowLayout;
	private LinearLayout closedRowLayout;
	private EditText qqNumberInput;
	private EditText qqNumberConfirmInput;
	private Button joinButton;
	Button shareButton;
	private LinearLayout shareOptionLayout;
	private LinearLayout uploadOptionLayout;

	private ImageView accountAvatarImage;
	private TextView accountNameText;
	private TextView accountIdText;

	private TextView copyAccountText;
	private TextView toggleInputText;
	EditText codeInput;
	private TextView tipText;
	TextView qunNumberText;
	private Button copyGroupButton;
	private boolean defaultFlag = true;
	private boolean shareReadyFlag = true;
	/**
	 * Activity details used by scoring, reporting, invite codes, uploads and the thumbnail
	 * previews; those click paths check for null first, but showActivityInfo and uploadScreenshot
	 * read it directly.
	 */
	UnoficialActivityData activityInfo;
	/**
	 * Task details read by showTaskInfo and by the copy-account click, neither of which checks for
	 * null.
	 */
	WsTaskData taskData;
	/**
	 * WeChat API handle, created and registered with the app id in initData.
	 */
	IWXAPI wxApi;
	/**
	 * Built in initViews so it cannot be dismissed by back or by an outside touch.
	 */
	ProgressDialog progressDialog;

	private ClipboardManager clipboardManager;
	InputMethodManager inputMethodManager;
	private LinearLayout rootTouchLayout;
	private Uri pickedImageUri;
	/**
	 * Copied from act.screen_count in showActivityInfo; each thumbnail click compares it with the
	 * thumbnail's index before reading screen_list, so an empty slot does nothing.
	 */
	int screenCount;
	/**
	 * Puts act into a Bundle under "bundle" and that Bundle into the intent extra "data". initData
	 * reads the same two keys, so changing one side breaks the other. The open animation is
	 * applied on the calling activity right after the launch.
	 */
	public static void startActivity(Activity context, UnoficialActivityData act){
		Intent intent = new Intent(context, RedPaperPreviewNativeActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("bundle", act);
		intent.putExtra("data", bundle);
		context.startActivity(intent);
		context.overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
	}
	
	/**
	 * Binds every view, attaches click, text and touch listeners, and sizes the ten thumbnails;
	 * all later methods assume these fields are set.
	 */
	private void initViews(){
		titleView = (TitleView) findViewById(R.id.title_view);
		titleView.getRightView().setVisibility(View.GONE);
		titleText = titleView.getTitle();
		titleText.setText("预览红包活动");
		rootLayout = (RelativeLayout) findViewById(R.id.root);
		shareButton = (Button) findViewById(R.id.share_button);
		shareButton.setOnClickListener(this);
		scoreMarkingView = (MarkingView) findViewById(R.id.marking_view);
		scoreMarkingView.setData(0, 100);
		avatarImage = (ImageView) findViewById(R.id.activity_avatar); 
		nickNameText = (TextView) findViewById(R.id.nick_name); 
		scoreText = (TextView) findViewById(R.id.total_score);
		totalAmountText = (TextView) findViewById(R.id.total_amount);
		activityCountText = (TextView) findViewById(R.id.activity_count);
		shareRowLayout = (LinearLayout)findViewById(R.id.activity_share_layout);
		copyRowLayout = (LinearLayout)findViewById(R.id.activity_copy_layout);
		noticeRowLayout = (LinearLayout)findViewById(R.id.invite_divider_notice_layout);
		inviteRowLayout = (LinearLayout)findViewById(R.id.activity_invite_share_layout);
		joinRowLayout = (LinearLayout)findViewById(R.id.activity_join_layout);
		closedRowLayout = (LinearLayout)findViewById(R.id.close_state_layout);
		moneyText = (TextView) findViewById(R.id.total_money); 
		startTimeText = (TextView) findViewById(R.id.start_time);
		statusLayout = (RelativeLayout) findViewById(R.id.status_layout);
		activityTitleText = (TextView) findViewById(R.id.activity_title); 
		totalText = (TextView) findViewById(R.id.red_paper_total); 
		hongbaoNumText = (TextView) findViewById(R.id.hongbao_num); 
		timeHintText = (TextView) findViewById(R.id.time_hint); 
		countdownText = (TextView) findViewById(R.id.count_down); 
		screenCountText = (TextView) findViewById(R.id.screenshot_count); 
		resultMarkingView =  (MarkingView) findViewById(R.id.result_marking_view);
		listLayout = (RelativeLayout) findViewById(R.id.avatar_list_layout);
		listLayout.setOnClickListener(this);
		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		qqNumberInput = (EditText)findViewById(R.id.qq_number_input);
		qqNumberConfirmInput = (EditText)findViewById(R.id.qq_number_confirm_input);
		joinButton = (Button)findViewById(R.id.join_button);

		accountAvatarImage = (ImageView)findViewById(R.id.account_avatar);
		accountNameText  = (TextView)findViewById(R.id.account_name);
		accountIdText = (TextView)findViewById(R.id.account_id);
		codeInput = (EditText) findViewById(R.id.code_input);
		copyAccountText = (TextView)findViewById(R.id.copy_account_id_text);
		toggleInputText = (TextView)findViewById(R.id.toggle_input_text);
		tipText = (TextView) findViewById(R.id.invite_tip_text);
		qunNumberText = (TextView)findViewById(R.id.qun_number);
		copyGroupButton = (Button) findViewById(R.id.copy_group_button);

		joinLayout = (LinearLayout)findViewById(R.id.join_layout);
		ownerLayout = (RelativeLayout) findViewById(R.id.owner_layout);
		shareOptionLayout = (LinearLayout)findViewById(R.id.share_button_layout);
		uploadOptionLayout =  (LinearLayout)findViewById(R.id.upload_button_layout);

		resultLayout = (RelativeLayout)findViewById(R.id.result_layout);
		reportLayout = (LinearLayout)findViewById(R.id.report_button_layout);
		scoreStar1ImageView = (ImageView)findViewById(R.id.twinkle_1);
		scoreStar2ImageView = (ImageView)findViewById(R.id.twinkle_2);
		scoreStar3ImageView = (ImageView)findViewById(R.id.twinkle_3);
		scoreStar4ImageView = (ImageView)findViewById(R.id.twinkle_4);
		scoreStar5ImageView = (ImageView)findViewById(R.id.twinkle_5);
		submitScoreText = (TextView)findViewById(R.id.submit_score_text_view);
		screenshotSectionLayout = (LinearLayout) findViewById(R.id.screenshot_section);
		uploadSectionLayout = (LinearLayout) findViewById(R.id.upload_section);
		extraScreenshotLayout =  (LinearLayout) findViewById(R.id.extra_screenshot);
		screenshotView1 = (ImageView) findViewById(R.id.screenshot_image_1);
		screenshotView2 = (ImageView) findViewById(R.id.screenshot_image_2);
		screenshotView3 = (ImageView) findViewById(R.id.screenshot_image_3);
		screenshotView4 = (ImageView) findViewById(R.id.screenshot_image_4);
		screenshotView5= (ImageView) findViewById(R.id.screenshot_image_5);
		screenshotView6 = (ImageView) findViewById(R.id.screenshot_image_6);
		screenshotView7 = (ImageView) findViewById(R.id.screenshot_image_7);
		screenshotView8 = (ImageView) findViewById(R.id.screenshot_image_8);
		screenshotView9 = (ImageView) findViewById(R.id.screenshot_image_9);
		screenshotView10 = (ImageView) findViewById(R.id.screenshot_image_10);
		screenshotView1.setOnClickListener(this);
		screenshotView2.setOnClickListener(this);
		screenshotView3.setOnClickListener(this);
		screenshotView4.setOnClickListener(this);
		screenshotView5.setOnClickListener(this);
		screenshotView6.setOnClickListener(this);
		screenshotView7.setOnClickListener(this);
		screenshotView8.setOnClickListener(this);
		screenshotView9.setOnClickListener(this);
		screenshotHintTitle = (TextView) findViewById(R.id.screenshot_hint_title);
		screenshotHintText = (TextView) findViewById(R.id.screenshot_hint_text);
		previewImage = (ImageView) findViewById(R.id.preview_image);
		previewImage.setOnClickListener(this);
		countdownDivider = findViewById(R.id.count_down_divider);
		reuploadText = (TextView) findViewById(R.id.reupload_text);
		rootTouchLayout = (LinearLayout) findViewById(R.id.bottom_layout);

		rootLayout.setVisibility(View.VISIBLE);
		// Thumbnail width in dp: the screen width from Utils.getScreenDip, less one gap, is split
		// into five columns, each less one gap. For 360, totalGap is 350 and width is 350 / 5 - 10
		// = 60; at density 2.0 each thumbnail is 120 px wide.
		int itemGap = 10;
		int widthPixel = Utils.getScreenDip(this);
		int totalGap = widthPixel - itemGap;
		int width = totalGap / 5 - itemGap;
		float ratio = Utils.getDensity(this);
		screenshotView1.getLayoutParams().width = (int) (width * ratio);
		screenshotView2.getLayoutParams().width = (int) (width * ratio);
		screenshotView3.getLayoutParams().width = (int) (width * ratio);
		screenshotView4.getLayoutParams().width = (int) (width * ratio);
		screenshotView5.getLayoutParams().width = (int) (width * ratio);
		screenshotView6.getLayoutParams().width = (int) (width * ratio);
		screenshotView7.getLayoutParams().width = (int) (width * ratio);
		screenshotView8.getLayoutParams().width = (int) (width * ratio);
		screenshotView9.getLayoutParams().width = (int) (width * ratio);
		screenshotView10.getLayoutParams().width = (int) (width * ratio);
		// Height keeps a 9:16 portrait shape. width * 16 / 9 is integer arithmetic done before the
		// density multiply, so 60 gives 960 / 9 = 106, which becomes 212 px at density 2.0.
		screenshotView1.getLayoutParams().height = (int) (width * 16/9 * ratio);
		screenshotView2.getLayoutParams().height = (int) (width * 16/9 * ratio);
		screenshotView3.getLayoutParams().height = (int) (width * 16/9 * ratio);
		screenshotView4.getLayoutParams().height = (int) (width * 16/9 * ratio);
		screenshotView5.getLayoutParams().height = (int) (width * 16/9 * ratio);
		screenshotView6.getLayoutParams().height = (int) (width * 16/9 * ratio);
		screenshotView7.getLayoutParams().height = (int) (width * 16/9 * ratio);
		screenshotView8.getLayoutParams().height = (int) (width * 16/9 * ratio);
		screenshotView9.getLayoutParams().height = (int) (width * 16/9 * ratio);
		screenshotView10.getLayoutParams().height = (int) (width * 16/9 * ratio);
		resultScoreText = (TextView)findViewById(R.id.result_score_text_view);

		shareOptionLayout.setOnClickListener(this);
		uploadOptionLayout.setOnClickListener(this);
		reportLayout.setOnClickListener(this);
		scoreStar1ImageView.setOnClickListener(this);
		scoreStar2ImageView.setOnClickListener(this);
		scoreStar3ImageView.setOnClickListener(this);
		scoreStar4ImageView.setOnClickListener(this);
		scoreStar5ImageView.setOnClickListener(this);
		submitScoreText.setOnClickListener(this);
		copyAccountText.setOnClickListener(this);
		toggleInputText.setOnClickListener(this);
		copyGroupButton.setOnClickListener(this);
		joinButton.setOnClickListener(this);

		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Submits the invite code as soon as the field holds exactly two characters. Any later
		// edit that leaves the length at two submits again, and other lengths are ignored.
		codeInput.addTextChangedListener(new TextWatcher(){
			@Override
			public void afterTextChanged(Editable s) {
				String source = codeInput.getText().toString();
				if(source.length() == 2) {
					submitInviteCode(source);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
		});

		// Treats a touch on the bottom area as a tap only when the finger ends within 2 px
		// horizontally of where it went down. For example, down at 100 and up at 103 counts as a
		// swipe and keeps the keyboard. On a tap it hides the keyboard and clears focus from all
		// three text inputs.
		rootTouchLayout.setOnTouchListener(new OnTouchListener() {
			private float downX = 0;
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					downX = event.getRawX();
					break;
				case MotionEvent.ACTION_UP:
					float upX = event.getRawX();
					if (upX - downX > 2 || upX - downX < -2) {
						break;
					}
					if (inputMethodManager != null) {
						if (inputMethodManager.isActive()) {
							inputMethodManager.hideSoftInputFromWindow(rootTouchLayout.getWindowToken(), 0);
							qqNumberInput.clearFocus();
							qqNumberConfirmInput.clearFocus();
							codeInput.clearFocus();
						}
					}
					break;
				}
				// Returning false leaves the event unconsumed, so the touched view's normal
				// handling still runs.
				return false;
			}
		});

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_red_paper_preview_native);
		SlidingMenu sm = getSlidingMenu();
		sm.setMode(SlidingMenu.RIGHT);
		sm.setTouchModeBehind(SlidingMenu.TOUCHMODE_FULLSCREEN);
		sm.setSlidingEnabled(false);

		IntentFilter filter = new IntentFilter();
		filter.addAction("copy_to_friends");
		LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver, filter);
		initViews();
		initData();
	}


	/**
	 * Reads the signed-in user's sign and the launching activity, then starts the two startup
	 * requests. Account.get().getUser_sign() is dereferenced straight away, so a null sign throws
	 * here.
	 */
	private void initData() {
		// Swaps "/" for "_" and "+" for "-", so "a/b+c" becomes "a_b-c".
		userSign = Account.get().getUser_sign().replace("/", "_");
		userSign = userSign.replace("+", "-");

		wxApi = WXAPIFactory.createWXAPI(this, Constant.getWEIXIN_APP_ID(), false);
		wxApi.registerApp(Constant.getWEIXIN_APP_ID());
		clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		Bundle bundle = getIntent().getBundleExtra("data");
		activityData = (UnoficialActivityData) bundle.getSerializable("bundle");
		// Concatenation with "" always gives a non-null string (an id of 0 becomes "0"), so the
		// block below runs for every activity.
		zuId = activityData.id + "";
		userId = activityData.zu_ws_uid + "";
		if (zuId != null) {
			getActivityInfo(zuId, userId);
			getWsTaskInfo();
		}
		handleIntent(getIntent());
	}

	Handler uiHandler = new Handler();
	private static String FROM_WHERE_KEY = "fromwhere";
	private void handleIntent(Intent intent){
	}
	
	/**
	 * Fills the organiser header, the average score, totals, screenshot thumbnails and the user's
	 * own rating from act, and caches the screenshot count for thumbnail clicks.
	 */
	void showActivityInfo(UnoficialActivityData act) {
		screenCount = act.screen_count;
		UniversalImageLoader.loadImage(avatarImage, act.wx_avatar_img, R.drawable.image_loading_default);
		nickNameText.setText(act.ws_nick_name);
		// Maps the 0–5 average onto the 0–100 scale of the marking view; an average of 4.5 gives
		// 4.5 * 100 / 5 = 90.
		scoreMarkingView.setData((int) (act.avg_score * 100 / 5), 100);
		if(act.avg_score != 0.0f){
			scoreText.setText("(" + act.avg_score + "分)");
		}else{
			scoreText.setText("(暂无评分)");
		}
		totalAmountText.setText("总金额：" + act.ac_sum_money + "元");
		activityCountText.setText("活动：" + act.ac_sum_count + "次");
		UniversalImageLoader.loadImage(accountAvatarImage, act.wx_avatar_img, R.drawable.image_loading_default);
		
		if (act.screen_count > 0) {
			reuploadText.setText("重新上传");
		}
		// Loads screenshot i into thumbnail i for each i below screen_count. screen_list must hold
		// at least that many entries, and there are only ten views, so a count above ten or a
		// shorter list throws here.
		if (act.screen_count > 0) {
			List<ImageView> screens = new ArrayList<ImageView>();
			screens.add(screenshotView1);
			screens.add(screenshotView2);
			screens.add(screenshotView3);
			screens.add(screenshotView4);
			screens.add(screenshotView5);
			screens.add(screenshotView6);
			screens.add(screenshotView7);
			screens.add(screenshotView8);
			screens.add(screenshotView9);
			screens.add(screenshotView10);
			for (int i = 0; i < act.screen_count; i ++) {
				String url = act.screen_list.get(i);
				UniversalImageLoader.loadImage(screens.get(i), url, R.drawable.red_paper_screenshot_placeholder);
			}
		}

		// A my_score of exactly 0 is taken as "not rated yet", so the stars and the submit text
		// stay enabled. Any other value locks them and fills stars for the integer part of the
		// score.
		if (activityInfo.my_score == 0.0f) {
			submitScoreText.setBackgroundResource(R.drawable.red_paper_score_submit_disabled_bg);
			submitScoreText.setEnabled(true);
			scoreStar1ImageView.setEnabled(true);
			scoreStar2ImageView.setEnabled(true);
			scoreStar3ImageView.setEnabled(true);
			scoreStar4ImageView.setEnabled(true);
			scoreStar5ImageView.setEnabled(true);

		} else {
			submitScoreText.setBackgroundResource(R.drawable.red_paper_option_disabled_bg);
			submitScoreText.setEnabled(false);
			scoreStar1ImageView.setEnabled(false);
			scoreStar2ImageView.setEnabled(false);
			scoreStar3ImageView.setEnabled(false);
			scoreStar4ImageView.setEnabled(false);
			scoreStar5ImageView.setEnabled(false);
			// The cast truncates, so 3.7 lights three stars; values below 1 or above 5 fall to
			// default and leave every star as it is.
			switch ((int)activityInfo.my_score) {
			case 1:
				scoreStar1ImageView.setImageResource(R.drawable.score_star_full);
				break;
			case 2:
				scoreStar1ImageView.setImageResource(R.drawable.score_star_full);
				scoreStar2ImageView.setImageResource(R.drawable.score_star_full);
				break;
			case 3:
				scoreStar1ImageView.setImageResource(R.drawable.score_star_full);
				scoreStar2ImageView.setImageResource(R.drawable.score_star_full);
				scoreStar3ImageView.setImageResource(R.drawable.score_star_full);
				break;
			case 4:
				scoreStar1ImageView.setImageResource(R.drawable.score_star_full);
				scoreStar2ImageView.setImageResource(R.drawable.score_star_full);
				scoreStar3ImageView.setImageResource(R.drawable.score_star_full);
				scoreStar4ImageView.setImageResource(R.drawable.score_star_full);
				break;
			case 5:
				scoreStar1ImageView.setImageResource(R.drawable.score_star_full);
				scoreStar2ImageView.setImageResource(R.drawable.score_star_full);
				scoreStar3ImageView.setImageResource(R.drawable.score_star_full);
				scoreStar4ImageView.setImageResource(R.drawable.score_star_full);
				scoreStar5ImageView.setImageResource(R.drawable.score_star_full);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Chooses which action rows and bottom panels are visible from the start time, full_time,
	 * is_for_me, is_copy, is_over and whether the current user organised the activity.
	 */
	final void updateLayoutVisibility(UnoficialActivityData act) {
		shareRowLayout = (LinearLayout)findViewById(R.id.activity_share_layout);
		copyRowLayout = (LinearLayout)findViewById(R.id.activity_copy_layout);
		noticeRowLayout = (LinearLayout)findViewById(R.id.invite_divider_notice_layout);
		inviteRowLayout = (LinearLayout)findViewById(R.id.activity_invite_share_layout);
		joinRowLayout = (LinearLayout)findViewById(R.id.activity_join_layout);
		closedRowLayout = (LinearLayout)findViewById(R.id.close_state_layout);

		// start_time and online_time are in seconds, so they are multiplied by 1000 before being
		// compared with System.currentTimeMillis().
		long startTime = act.start_time * 1000L;
		long currentTime = System.currentTimeMillis();
		// Once the start time has passed, the screenshot area depends on the count: more than five
		// shows both rows, one to five shows only the first row, and zero shows the area only to
		// the organiser so they can upload.
		if (startTime < currentTime) {
			screenshotSectionLayout.setVisibility(View.VISIBLE);
			if (act.screen_count > 5) {
				uploadSectionLayout.setVisibility(View.VISIBLE);
				extraScreenshotLayout.setVisibility(View.VISIBLE);
			} else if (act.screen_count > 0) {
				uploadSectionLayout.setVisibility(View.VISIBLE);
				extraScreenshotLayout.setVisibility(View.GONE);
			} else {
				if (act.zu_ws_uid == Account.get().getUid()) {
					screenshotSectionLayout.setVisibility(View.VISIBLE);
					uploadSectionLayout.setVisibility(View.VISIBLE);
					extraScreenshotLayout.setVisibility(View.GONE);
				} else {
					screenshotSectionLayout.setVisibility(View.GONE);
					uploadSectionLayout.setVisibility(View.GONE);
					extraScreenshotLayout.setVisibility(View.GONE);
				}
			}
			if (act.zu_ws_uid == Account.get().getUid()) {
				screenshotHintTitle.setText("红包活动详情截图（仅支持一张截图）");
				screenshotHintText.setVisibility(View.VISIBLE);
				screenshotHintText.setText("上传活动过程中你的发红包截图，该活动截图会影响你的活动评分。评分越高，下次举办活动的加粉数量越多！！");
			} else {
				screenshotHintTitle.setText("红包活动详情截图");
				screenshotHintText.setVisibility(View.GONE);
			}

			// After the start, an is_for_me of 2 shows only the invite row; every other value
			// shows only the join row.
			if (act.is_for_me == 2) {

				shareRowLayout.setVisibility(View.GONE);
				copyRowLayout.setVisibility(View.GONE);
				noticeRowLayout.setVisibility(View.GONE);
				inviteRowLayout.setVisibility(View.VISIBLE);
				joinRowLayout.setVisibility(View.GONE);
				closedRowLayout.setVisibility(View.GONE);

			} else {
				shareRowLayout.setVisibility(View.GONE);
				copyRowLayout.setVisibility(View.GONE);
				noticeRowLayout.setVisibility(View.GONE);
				inviteRowLayout.setVisibility(View.GONE);
				joinRowLayout.setVisibility(View.VISIBLE);
				closedRowLayout.setVisibility(View.GONE);

			}
		} else {

			// Before the start with a nonzero full_time: is_for_me 0 shows only the closed row,
			// and 1 does the same unless is_copy is nonzero. is_for_me 2 shows the invite row, and
			// any other value shows the share and notice rows.
			if (act.full_time != 0L) {

				if (act.is_for_me == 0) {
					shareRowLayout.setVisibility(View.GONE);
					copyRowLayout.setVisibility(View.GONE);
					noticeRowLayout.setVisibility(View.GONE);
					inviteRowLayout.setVisibility(View.GONE);
					joinRowLayout.setVisibility(View.GONE);
					closedRowLayout.setVisibility(View.VISIBLE);

				} else if (act.is_for_me == 1) {

					if (act.is_copy == 0) {
						shareRowLayout.setVisibility(View.GONE);
						copyRowLayout.setVisibility(View.GONE);
						noticeRowLayout.setVisibility(View.GONE);
						inviteRowLayout.setVisibility(View.GONE);
						joinRowLayout.setVisibility(View.GONE);
						closedRowLayout.setVisibility(View.VISIBLE);

					} else {
						shareRowLayout.setVisibility(View.VISIBLE);
						copyRowLayout.setVisibility(View.GONE);
						noticeRowLayout.setVisibility(View.VISIBLE);
						inviteRowLayout.setVisibility(View.GONE);
						joinRowLayout.setVisibility(View.GONE);
						closedRowLayout.setVisibility(View.GONE);

					}
				} else if (act.is_for_me == 2) {
					shareRowLayout.setVisibility(View.GONE);
					copyRowLayout.setVisibility(View.GONE);
					noticeRowLayout.setVisibility(View.GONE);
					inviteRowLayout.setVisibility(View.VISIBLE);
					joinRowLayout.setVisibility(View.GONE);
					closedRowLayout.setVisibility(View.GONE);

				} else {

					shareRowLayout.setVisibility(View.VISIBLE);
					copyRowLayout.setVisibility(View.GONE);
					noticeRowLayout.setVisibility(View.VISIBLE);
					inviteRowLayout.setVisibility(View.GONE);
					joinRowLayout.setVisibility(View.GONE);
					closedRowLayout.setVisibility(View.GONE);


				}

			} else {
				// Before the start with a full_time of 0, is_for_me values other than 0, 1 and 2
				// match no branch and leave the six rows as they were.
				if (act.is_for_me == 0) {

					shareRowLayout.setVisibility(View.VISIBLE);
					copyRowLayout.setVisibility(View.VISIBLE);
					noticeRowLayout.setVisibility(View.GONE);
					inviteRowLayout.setVisibility(View.GONE);
					joinRowLayout.setVisibility(View.GONE);
					closedRowLayout.setVisibility(View.GONE);

				} else if (act.is_for_me == 1) {
					shareRowLayout.setVisibility(View.VISIBLE);
					copyRowLayout.setVisibility(View.GONE);
					noticeRowLayout.setVisibility(View.VISIBLE);
					inviteRowLayout.setVisibility(View.GONE);
					joinRowLayout.setVisibility(View.GONE);
					closedRowLayout.setVisibility(View.GONE);

				} else if (act.is_for_me == 2) { //邀请

					shareRowLayout.setVisibility(View.GONE);
					copyRowLayout.setVisibility(View.GONE);
					noticeRowLayout.setVisibility(View.GONE);
					inviteRowLayout.setVisibility(View.VISIBLE);
					joinRowLayout.setVisibility(View.GONE);
					closedRowLayout.setVisibility(View.GONE);

				}
			}
		}

		// For the organiser, both options are disabled until online_time is reached. After that,
		// is_over 1 enables upload only, is_over 0 enables share only, and any other is_over
		// changes neither.
		if (act.zu_ws_uid == Account.get().getUid()) {
			ownerLayout.setVisibility(View.VISIBLE);
			joinLayout.setVisibility(View.GONE);
			resultLayout.setVisibility(View.GONE);

			if (act.online_time * 1000L > System.currentTimeMillis()) {
				shareOptionLayout.setBackgroundResource(R.drawable.red_paper_option_disabled_bg);
				uploadOptionLayout.setBackgroundResource(R.drawable.red_paper_option_disabled_bg);
				shareOptionLayout.setEnabled(false);
				uploadOptionLayout.setEnabled(false);

			} else {
				if (act.is_over == 1) {
					shareOptionLayout.setBackgroundResource(R.drawable.red_paper_option_disabled_bg);
					uploadOptionLayout.setBackgroundResource(R.drawable.red_paper_option_enabled_bg);
					shareOptionLayout.setEnabled(false);
					uploadOptionLayout.setEnabled(true);
				} else if (act.is_over == 0) {
					shareOptionLayout.setBackgroundResource(R.drawable.red_paper_option_enabled_bg);
					uploadOptionLayout.setBackgroundResource(R.drawable.red_paper_option_disabled_bg);
					shareOptionLayout.setEnabled(true);
					uploadOptionLayout.setEnabled(false);
				}
			}
		} else {
			// For everyone else, a finished activity shows the rating panel only to a signed-in
			// user whose is_for_me is 2. Others get the join panel, and an is_over other than 0 or
			// 1 leaves the panels unchanged.
			if (act.is_over == 1) {
				if (Account.get().isLogined() && act.is_for_me == 2) {
					ownerLayout.setVisibility(View.GONE);
					joinLayout.setVisibility(View.GONE);
					resultLayout.setVisibility(View.VISIBLE);
				} else {
					ownerLayout.setVisibility(View.GONE);
					joinLayout.setVisibility(View.VISIBLE);
					resultLayout.setVisibility(View.GONE);
				}
			} else if (act.is_over == 0) {
				ownerLayout.setVisibility(View.GONE);
				joinLayout.setVisibility(View.VISIBLE);
				resultLayout.setVisibility(View.GONE);
				shareButton.setBackgroundResource(R.drawable.red_paper_option_enabled_bg);
				shareButton.setEnabled(true);
			}
		}
	}
	
	/**
	 * Fills the add-friend task: group number, avatar, an HTML tip that shows today's code and the
	 * required code count in red, and the masked account id.
	 */
	final void showTaskInfo() {
		// "Mdd" gives the month without a leading zero followed by a two-digit day, so the
		// inserted code is three or four digits long.
		String today = (String) DateFormat.format("Mdd",System.currentTimeMillis());
		qunNumberText.setText(taskData.qun_number);
		UniversalImageLoader.loadImage(accountAvatarImage, taskData.wx_avatar_img, R.drawable.image_loading_default);
		tipText.setText(Html.fromHtml("【任务】加一下微信号或QQ号为好友，验证码：抢抢<font color=\"#ff0000\">" + today + "</font>。通过后，可在对方朋友圈或QQ空间中查看他的抢抢码，如果没有找到可以直接找他要。输入<font color=\"#ff0000\">" + taskData.add_ws_count + "</font>个抢抢码即可获得群号。"));
		// Only the first half of the id is shown, followed by "..."; a 10-character id shows 5
		// characters and a 7-character id shows 3. account_type 1 is labelled as a WeChat id and
		// every other type as QQ.
		String accountId = taskData.account_id;
		if (taskData.account_type == 1) {
			accountNameText.setText(taskData.weixin_name);
			accountIdText.setText("微信号：" + accountId.substring(0, accountId.length() / 2).toString() + "...");
		} else {
			accountNameText.setText(taskData.weixin_name);
			accountIdText.setText("QQ：" + accountId.substring(0, accountId.length() / 2).toString() + "...");
		}
	}
	
	/**
	 * Draws the status block: the finished state with the result score when is_over is 1, or the
	 * countdown state when it is 0. Title, total, share count, screenshot count and countdown text
	 * are always filled.
	 */
	final void showActivityStatus(UnoficialActivityData act) {
		moneyText.setText(act.total_money + "元");
		startTimeText.setText(Utils.getTime(act.start_time * 1000L));
		if (act.is_over == 1) {
			statusLayout.setBackgroundResource(R.drawable.red_paper_status_over_bg);
			screenCountText.setVisibility(View.VISIBLE);
			resultMarkingView.setVisibility(View.VISIBLE);
			// Divides before scaling, so an average of 4.0 gives (4.0 / 5) * 100 = 80 out of 100.
			resultMarkingView.setData((int) ((act.avg_score / 5) * 100), 100);
			if (act.avg_score != 0.0f){
				resultScoreText.setText("(" + act.avg_score + "分)");
			} else {
				resultScoreText.setText("(暂无评分)");
			}
			countdownText.setVisibility(View.GONE);
			timeHintText.setText("结束于 " + Utils.getTime(act.start_time * 1000L));
			startTimeText.setVisibility(View.GONE);
			countdownDivider.setVisibility(View.GONE);
		} else if (act.is_over == 0) {
			// Uses the "full" background when full_time is set, unless is_for_me and is_copy are
			// both 1, in which case the open background is kept.
			if (act.full_time != 0L && (act.is_for_me != 1 || act.is_copy != 1)) {
				statusLayout.setBackgroundResource(R.drawable.red_paper_status_full_bg);
			} else {
				statusLayout.setBackgroundResource(R.drawable.red_paper_status_open_bg);
			}
			screenCountText.setVisibility(View.GONE);
			resultMarkingView.setVisibility(View.GONE);
			resultScoreText.setVisibility(View.GONE);
			
			countdownText.setVisibility(View.VISIBLE);
			timeHintText.setText("开抢时间  " + Utils.getTime(act.start_time * 1000L));
			startTimeText.setVisibility(View.VISIBLE);
			countdownDivider.setVisibility(View.VISIBLE);
		}
		activityTitleText.setText(act.ws_nick_name + "的红包活动 #" + act.id);
		totalText.setText(act.total_money + "元 ");
		hongbaoNumText.setText("分" + act.hongbao_num + "份");
		hongbaoNumText.setText("分" + act.hongbao_num + "份");
		if (act.screen_count == 0) {
			screenCountText.setText("");
		} else {
			screenCountText.setText("截图" + act.screen_count + "张");
		}
		// Milliseconds left until the start; this goes negative once the start has passed.
		// Utils.isInOneHour picks the urgent colour and Utils.getTimerHour formats the text.
		long cutOffTime = act.start_time * 1000L - System.currentTimeMillis();
		if (Utils.isInOneHour(cutOffTime)) {
			countdownText.setTextColor(getResources().getColor(R.color.red_paper_countdown_urgent));
		} else {
			countdownText.setTextColor(getResources().getColor(R.color.red_paper_countdown_normal));
		}
		countdownText.setText("距离开抢还剩 " + Utils.getTimerHour(cutOffTime));
	}
	/**
	 * 获取项目信息
	 */
	protected void getActivityInfo(String zuId, String userId){
		// Asks for a single record (page 1, limit 1) for this zu_id and user_id. ac_uid is the
		// signed-in uid, or the device id from Utils.getDeviceUniqueID when nobody is signed in.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("flag", "3");
		params.put("page", "1");
		params.put("limit", "1");
		params.put("user_id", userId);		
		params.put("zu_id", zuId);
		params.put("is_hide_not_online", "2");
		if (Account.get().isLogined()) {
			params.put("ac_uid", Account.get().getUid() + "");
		} else {
			String unlogginUid = Utils.getDeviceUniqueID();
			params.put("ac_uid", unlogginUid + "");
		}
		String url = String.format("http://app.example/index.php/Mobile/Weijson/getZuListForWs");
		// The parameters go both into the URL built by Utils.splitParamsWithUrlToInterface and
		// into makeRequst as the map.
		url = Utils.splitParamsWithUrlToInterface(url, params);
		Networking.get().makeRequst(Request.Method.GET, url, new RedPaperActivityDataListener(this), params);
	}
	
	/**
	 * 获取微商任务信息
	 */
	protected void getWsTaskInfo() {
		// Sends zuId and Account.get().getUid() whether or not anyone is signed in; the result
		// goes to a TaskDataListener bound to this activity.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("zu_id", zuId);
		params.put("identity_id", Account.get().getUid() + "");	
		String url = String.format("http://app.example/index.php/Mobile/Weijson/getUserZuInfo");
		url = Utils.splitParamsWithUrlToInterface(url, params);
		Networking.get().makeRequst(Request.Method.GET, url, new TaskDataListener(this), params);
	}
	
	/**
	 * 提交QQ号
	 */
	private void submitQqNumber() {
		// Checks the first field for empty, then the confirmation field for empty, then that the
		// two match, showing one toast for the first failure. The progress message is sent only
		// when all three checks pass.
		String qqNumber = qqNumberInput.getText().toString();
		String confirmQqNumber = qqNumberConfirmInput.getText().toString();
		if (qqNumber.equals("")) {
			Qoast.showToast("请输入QQ号", Toast.LENGTH_SHORT);
		} else if (confirmQqNumber.equals("")) {
			Qoast.showToast("请再次输入QQ号", Toast.LENGTH_SHORT);
		} else if (!qqNumber.equals(confirmQqNumber)) {
			Qoast.showToast("两次输入的QQ号不同哦", Toast.LENGTH_SHORT);
		} else {
			messageHandler.sendEmptyMessage(MESSAGE_SHOW_PROGRESS);
			Map<String, String> params = new HashMap<String, String>();
			params.put("zu_id", zuId);
			params.put("identity_id", Account.get().getUid() + "");
			params.put("qq_number", qqNumber);
			params.put("app_type", "1");
			String url = String.format("http://app.example/index.php/Mobile/Weijson/addQQNumber");
			url = Utils.splitParamsWithUrlToInterface(url, params);
			Networking.get().makeRequst(Request.Method.POST, url, new RedPaperPreviewResponseListener(this), params);
		}
	}

	/**
	 * Handler message code that messageHandler receives before network requests.
	 */
	private static final int MESSAGE_SHOW_PROGRESS = 15;
	
	/**
	 * Tracks whether the invite-code field is currently shown; the toggle case in onClick flips it
	 * together with the field's visibility and enabled state.
	 */
	private boolean isInputing = false;
	/**
	 * Request code passed with the gallery intent; onActivityResult handles only results that
	 * carry it.
	 */
	private final int requestCodePickImage = 0x0070;
	/**
	 * Path relative to the external storage root. The picker intent, onActivityResult's JPEG write
	 * and the multipart upload all use this same file.
	 */
	private String screenshotFileName = "/add_icon.jpg";

	/**
	 * Result code 0 sets RESULT_OK and shows the success toast; every other code shows the failure
	 * toast.
	 */
	public void onWxResp(int errorCode) {
		QLog.LOGD("result:" + errorCode);
		switch(errorCode) {
		case 0:
			setResult(RESULT_OK);
			QLog.LOGD("onWxResp:ERR_OK");
			showSuccessToast();
			break;
		default:
			QLog.LOGD("onWxResp:ERR_AUTH_DENIED");
			showErrorToast();
			break;
		}
	}

	private void showSuccessToast() {
		Toast.makeText(this, R.string.share_success, Toast.LENGTH_LONG).show();
	}

	private void showErrorToast() {
		Toast.makeText(this, R.string.share_failed, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Registered for the local "copy_to_friends" action in onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver refreshReceiver = new CopyShareReceiver(this);
	public WebToAndroidData shareData = new WebToAndroidData();

	@Override 
	protected void onDestroy() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
		super.onDestroy();
	}
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_close_exit);
		
    	if("loginweishang".equals(fromWhere)){
    		Intent intent = new Intent(this,NewMainActivity.class);
            intent.putExtra("main_tab", 3);
            startActivity(intent);
    	}
	}

	@Override
	public void onClick(View v) {
		RedPaperActivityShareDialog shareDialog = RedPaperActivityShareDialog.getInstance();
		switch (v.getId()) {
		// Each star case lights stars 1 through n, empties the rest and sets selectedScore to n;
		// nothing is sent until the submit text is tapped.
		case R.id.twinkle_1:
			 scoreStar1ImageView.setImageResource(R.drawable.score_star_full);
			 scoreStar2ImageView.setImageResource(R.drawable.score_star_empty);
			 scoreStar3ImageView.setImageResource(R.drawable.score_star_empty);
			 scoreStar4ImageView.setImageResource(R.drawable.score_star_empty);
			 scoreStar5ImageView.setImageResource(R.drawable.score_star_empty);
			 selectedScore = 1;
			 break;
		case R.id.twinkle_2:
			 selectedScore = 2;
			 scoreStar1ImageView.setImageResource(R.drawable.score_star_full);
			 scoreStar2ImageView.setImageResource(R.drawable.score_star_full);
			 scoreStar3ImageView.setImageResource(R.drawable.score_star_empty);
			 scoreStar4ImageView.setImageResource(R.drawable.score_star_empty);
			 scoreStar5ImageView.setImageResource(R.drawable.score_star_empty);
			 break;
		case R.id.twinkle_3:
			 selectedScore = 3;
			 scoreStar1ImageView.setImageResource(R.drawable.score_star_full);
			 scoreStar2ImageView.setImageResource(R.drawable.score_star_full);
			 scoreStar3ImageView.setImageResource(R.drawable.score_star_full);
			 scoreStar4ImageView.setImageResource(R.drawable.score_star_empty);
			 scoreStar5ImageView.setImageResource(R.drawable.score_star_empty);
			 break;
		case R.id.twinkle_4:
			 selectedScore = 4;
			 scoreStar1ImageView.setImageResource(R.drawable.score_star_full);
			 scoreStar2ImageView.setImageResource(R.drawable.score_star_full);
			 scoreStar3ImageView.setImageResource(R.drawable.score_star_full);
			 scoreStar4ImageView.setImageResource(R.drawable.score_star_full);
			 scoreStar5ImageView.setImageResource(R.drawable.score_star_empty);
			 break;
		case R.id.twinkle_5:
			 selectedScore = 5;
			 scoreStar1ImageView.setImageResource(R.drawable.score_star_full);
			 scoreStar2ImageView.setImageResource(R.drawable.score_star_full);
			 scoreStar3ImageView.setImageResource(R.drawable.score_star_full);
			 scoreStar4ImageView.setImageResource(R.drawable.score_star_full);
			 scoreStar5ImageView.setImageResource(R.drawable.score_star_full);
			 break;
		case R.id.submit_score_text_view:
			if (selectedScore == 0) {
				Toast.makeText(this, "请先选择评价星星数", Toast.LENGTH_SHORT).show();
			} else {
				submitScore();
			}
			break;
		case R.id.report_button_layout:
			showReportDialog();
			break;
		case R.id.avatar_list_layout:
			if (activityInfo != null) {
				UnoficialListActivity.startActivity(this, activityInfo);
			} else {
				Toast.makeText(this, "数据异常，请稍后重试", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.copy_group_button:
			// Copies groupNumber to the clipboard, then offers to open QQ through dialog type
			// DIALOG_START_QQ with the task's account id.
			clipboardManager.setText(groupNumber);
			dialog(DIALOG_START_QQ, "群号复制成功", "恭喜，群号复制成功，是否打开QQ去加群？", "立即打开QQ", taskData.account_id, DIALOG_STYLED_ICON, false, "center");
			break;
		case R.id.copy_account_id_text:
			// Gets the clipboard service again before copying the account id, then posts
			// MESSAGE_TO_FRIENDS. account_type 1 gets the WeChat instructions and every other type
			// gets the QQ ones.
			clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			clipboardManager.setText(taskData.account_id);
			messageHandler.sendEmptyMessage(MESSAGE_TO_FRIENDS);
			if (taskData.account_type == 1) {
				dialog(DIALOG_START_WEIXIN, "如何获得”抢抢码“", "微信号”" + taskData.account_id + "“已复制到剪切板。<br/>2步获得抢抢码：<br />1. 打开微信客户端，并在搜索好友框中直接“粘贴”该微信号加其为好友。<br/>2. 通过好友后，在对方朋友圈寻找该微信对应的“抢抢码”。", "立即打开微信", taskData.account_id, DIALOG_STYLED_ICON, false, "left");
			} else {
				dialog(DIALOG_START_QQ, "如何获得”抢抢码“", "QQ号”" + taskData.account_id + "“已复制到剪切板。<br />2步获得抢抢码：<br />1、打开QQ客户端，并在搜索好友框中直接“粘贴”该QQ号加其为好友。<br/>2、通过好友后，在对方QQ空间寻找该QQ号对应的“抢抢码”。", "立即打开QQ", taskData.account_id, DIALOG_STYLED_ICON, false, "left");
			}
			break;
		case R.id.toggle_input_text:
			if (!isInputing) {
				isInputing = true;
				codeInput.setVisibility(View.VISIBLE);
				toggleInputText.setText("取消输入");
				codeInput.setEnabled(true);
			} else {
				isInputing = false;
				codeInput.setVisibility(View.GONE);
				toggleInputText.setText("输入抢抢码");
				codeInput.setEnabled(false);
			}
			break;
		case R.id.join_button:
			// Joining needs a signed-in user, then a bound mobile number (an empty string means
			// none); only then is the QQ form checked and sent.
			if (!Account.get().isLogined()) {
				dialog(DIALOG_TOAST_LOGIN,"抱歉","参加活动需登录，请您先登录","去登录","", DIALOG_STYLED_ICON, false, null);
			} else if ("".equals(Account.get().getUser_Mobile_Number())) {
				dialog(DIALOG_TOAST_PHONE_CODE,"抱歉","参加活动需先绑定手机号","去绑定","", DIALOG_STYLED_ICON, false, null);
			} else {
				submitQqNumber();
			}
			break;
		case R.id.share_button:
			shareDialog.setOnSelectShareListener(shareListener, null, null);
			shareDialog.show(getSupportFragmentManager(), RedPaperActivityShareDialog.TAG);
			break;
		case R.id.share_button_layout:
			shareDialog.setOnSelectShareListener(shareListener, null, null);
			shareDialog.show(getSupportFragmentManager(), RedPaperActivityShareDialog.TAG);
			break;
		case R.id.upload_button_layout:
			if (activityInfo != null) {
				Qoast.showToast("正在打开图库", Toast.LENGTH_SHORT);
				// Opens the gallery picker for images. The result comes back to onActivityResult,
				// which reads only the returned content URI.
				Intent openAlbumIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				openAlbumIntent.setType("image/*");
				openAlbumIntent.putExtra("output", Uri.fromFile(createScreenshotFile()));
				openAlbumIntent.putExtra("return-data", true);
				openAlbumIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
				startActivityForResult(openAlbumIntent, requestCodePickImage);
			} else {
				Qoast.showToast("请等待数据加载完毕", Toast.LENGTH_SHORT);
			}
			break;
		// Thumbnail i opens the full-size preview of screen_list entry i only when screenCount is
		// greater than i. Tapping the preview hides it again.
		case R.id.screenshot_image_1:
			if (screenCount > 0) {
				previewImage.setVisibility(View.VISIBLE);
				UniversalImageLoader.loadImage(previewImage, activityInfo.screen_list.get(0), R.drawable.image_loading_default);
			}
			break;
		case R.id.screenshot_image_2:
			if (screenCount > 1) {
				previewImage.setVisibility(View.VISIBLE);
				UniversalImageLoader.loadImage(previewImage, activityInfo.screen_list.get(1), R.drawable.image_loading_default);
			}
			break;
		case R.id.screenshot_image_3:
			if (screenCount > 2) {
				previewImage.setVisibility(View.VISIBLE);
				UniversalImageLoader.loadImage(previewImage, activityInfo.screen_list.get(2), R.drawable.image_loading_default);
			} 
			break;
		case R.id.screenshot_image_4:
			if (screenCount > 3) {
				previewImage.setVisibility(View.VISIBLE);
				UniversalImageLoader.loadImage(previewImage, activityInfo.screen_list.get(3), R.drawable.image_loading_default);
			} 
			break;
		case R.id.screenshot_image_5:
			if (screenCount > 4) {
				previewImage.setVisibility(View.VISIBLE);
				UniversalImageLoader.loadImage(previewImage, activityInfo.screen_list.get(4), R.drawable.image_loading_default);
			} 
			break;
		case R.id.screenshot_image_6:
			if (screenCount > 5) {
				previewImage.setVisibility(View.VISIBLE);
				UniversalImageLoader.loadImage(previewImage, activityInfo.screen_list.get(5), R.drawable.image_loading_default);
			} 
			break;
		case R.id.screenshot_image_7:
			if (screenCount > 6) {
				previewImage.setVisibility(View.VISIBLE);
				UniversalImageLoader.loadImage(previewImage, activityInfo.screen_list.get(6), R.drawable.image_loading_default);
			}
			break;
		case R.id.screenshot_image_8:
			if (screenCount > 7) {
				previewImage.setVisibility(View.VISIBLE);
				UniversalImageLoader.loadImage(previewImage, activityInfo.screen_list.get(7), R.drawable.image_loading_default);
			} 
			break;
		case R.id.screenshot_image_9:
			previewImage.setVisibility(View.VISIBLE);
			if (screenCount > 8) {
				previewImage.setVisibility(View.VISIBLE);
				UniversalImageLoader.loadImage(previewImage, activityInfo.screen_list.get(8), R.drawable.image_loading_default);
			} 
			break;
		case R.id.preview_image:
			previewImage.setVisibility(View.GONE);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCodePickImage == requestCode && resultCode == RESULT_OK && data != null) {
			Uri uri = data.getData();
			if (uri != null && !uri.equals("")) {
				pickedImageUri = uri;
				Bitmap bitmap = loadBitmapFromUri(uri);
				if (bitmap != null) {
					bitmap = zoomImage(bitmap);
				}
				
				if (bitmap != null) {
					Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
					int quality = 100;
					FileOutputStream stream = null;
					// If the file cannot be opened, the method returns before uploadScreenshot, so
					// nothing is sent.
					try {
						stream = new FileOutputStream(Environment.getExternalStorageDirectory().getPath() + screenshotFileName);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						return;
					}
					bitmap.compress(format, quality, stream);
					uploadScreenshot();
				}
			}
		}
	}
	/**
	 * 图片按比例大小压缩方法
	 */
	public static Bitmap zoomImage(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);  
		// Integer division happens before widening to double, so 409,999 bytes counts as 400 and
		// is not shrunk.
		double bitmapSize = baos.toByteArray().length / 1024; 
		if (bitmapSize > 400) {
			// Example: 1600 KiB gives a ratio of 4 and a square root of 2, so a 1080 x 1920 image
			// becomes 540 x 960, a quarter of the pixels.
			double radio = bitmapSize / 400f;
			double targetWidth = bitmap.getWidth() / Math.sqrt(radio);
			double targetHeight = bitmap.getHeight() / Math.sqrt(radio);
			float width = bitmap.getWidth();
			float height = bitmap.getHeight();
			Matrix matrix = new Matrix(); 
			float scaleWidht = (float) targetWidth / width;
			float scaleHeight = (float) targetHeight / height;
			matrix.postScale(scaleWidht, scaleHeight); 
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, (int) width, (int) height, matrix, true); 
		}
		return bitmap;
	}
	
	/**
	 * Returns the screenshot file at the external storage root, creating it empty if missing, or
	 * null when storage is not mounted. A failed creation is ignored and the File is still
	 * returned.
	 */
	private File createScreenshotFile() {
		File screenshotFile = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			screenshotFile = new File(Environment.getExternalStorageDirectory(), screenshotFileName);
			if (!screenshotFile.exists()) {
				try {
					QLog.LOGD("图片不存在，创建");
					screenshotFile.createNewFile();
				} catch (IOException e) {
				}
			}
		}
		return screenshotFile;
	}
	
	/**
	 * Returns null on any exception from decoding, so callers check for null before using the
	 * result.
	 */
	private Bitmap loadBitmapFromUri (Uri uri) {
		Bitmap result = null;
		try {
			result = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	Timer refreshTimer;

	private RedPaperActivityShareDialog.OnSelectShareListener shareListener = new ShareSelectListener2(this);

	/**
	 * String forms of activityData.zu_ws_uid and activityData.id, set in initData and sent with
	 * the startup and QQ-number requests.
	 */
	private String userId;
	private String zuId;
	private String userSign;
	private String fromWhere;

	private static final int MESSAGE_TO_FRIENDS = 17;
	/**
	 * Dialog type codes passed to dialog() and on to LoginAlertClickListener, which receives the
	 * type when the positive button is pressed.
	 */
	private static final int DIALOG_START_WEIXIN = 1;
	private static final int DIALOG_START_QQ = 2;
	private static final int DIALOG_TOAST_LOGIN = 4;

	private static final int DIALOG_TOAST_PHONE_CODE = 5;
	/**
	 * Value for dialog()'s positiveButtonId that selects the info icon.
	 */
	private static final int DIALOG_STYLED_ICON = 1;


	
	ReportAlertDialog reportDialog;
	
	/**
	 * Shows a LoginAlertDialog first and then configures it. A null gravity leaves the alignment
	 * alone, "left" aligns left, and any other value does not. A null or empty title keeps the
	 * default title.
	 */
	public void dialog(final int type ,String title,String message,String positiveText,final String accountId,int positiveButtonId,boolean isHide,String gravity) {
		LoginAlertDialog dialog = new LoginAlertDialog(this);
		dialog.show();
		 
		 if (gravity != null) {
			if (gravity.equals("left")) {
				dialog.setTextAtLeft(true);
			} else {
				dialog.setTextAtLeft(false);
			}
		 }
		 
		dialog.setMessage(message,0,0);
		if (title != null && !title.equals("")) {
			dialog.setCustomTitle(title);
		}
		// positiveButtonId 0 removes the icon, 1 sets the info icon, and any other value leaves it
		// unchanged.
		switch(positiveButtonId) {
		case 0:
			dialog.seticonId(0);
			break;
		case 1:
			dialog.seticonId(R.drawable.dialog_icon_info);
			break;
		default:
			break;
		}

		dialog.setButtonsTextSize(12);
		// A cancel button is added only when isHide is false; the positive listener gets the type
		// and accountId to act on.
		if (!isHide) {
			dialog.setNegtiveTextColor(getResources().getColor(R.color.dialog_negative_text));
			dialog.setNegtiveButton("取消", new DismissDialogListener2(this, dialog));
		}
		dialog.setPositiveButton(positiveText,new LoginAlertClickListener(this, type, accountId, dialog));
	}
	
	/**
	 * 评价星星
	 */
	private void submitScore() {
		// Posts the activity's ac_ids and selectedScore; unlike the other requests, the parameters
		// are not added to the URL. A CommentResponseListener handles the reply.
		if (activityInfo == null) {
			Qoast.showToast("请等待数据加载完毕", Toast.LENGTH_SHORT);
			return;
		}
		String url = "http://app.example/index.php/Mobile/WsApp/userScoreWs";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("ac_id", activityInfo.ac_ids + "");
		params.put("score", selectedScore + "");
		Networking.get().makeRequst(Request.Method.POST, url, new CommentResponseListener(this), params);
	}

	/**
	 * 显示举报活动对话框
	 */
	private void showReportDialog() {
		// Reads the report reasons from Account and passes that same list to the item listener, so
		// the tapped position refers to the list that was displayed.
		if (activityInfo == null) {
			Qoast.showToast("请等待数据加载完毕", Toast.LENGTH_SHORT);
			return;
		}
		reportDialog = new ReportAlertDialog(this);
		reportDialog.show();
		List<String> reportReasons = Account.get().getReportResons();
		reportDialog.setList(reportReasons, new ReportItemClickListener(this, reportReasons));

	}

	private TextView reuploadText;
	/**
	 * 提交抢抢码
	 * @param code
	 */
	void submitInviteCode(String code) {
		if (activityInfo == null) {
			Qoast.showToast("请等待数据加载完毕", Toast.LENGTH_SHORT);
			return;
		}
		messageHandler.sendEmptyMessage(MESSAGE_SHOW_PROGRESS);
		Map<String, String> params = new HashMap<String, String>();
		params.put("ac_id", activityInfo.ac_ids + "");
		params.put("identity_id", Account.get().getUid() + "");
		params.put("code", code);
		String url = "http://app.example/index.php/Mobile/Weijson/inputCode";
		url = Utils.splitParamsWithUrlToInterface(url, params);
		Networking.get().makeRequst(Request.Method.GET, url, new QunNumberResponseListener(this), params);
	}
	/**
	 * 提交截图
	 */
	final void uploadScreenshot() {
		messageHandler.sendEmptyMessage(MESSAGE_SHOW_PROGRESS);
		if (activityInfo.screen_count > 0) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("ac_id", activityInfo.ac_ids + "");
			params.put("is_delete","1");
			String url = "http://app.example/index.php/Mobile/WsApp/uploadActivityScreenshot";
			Networking.get().makeRequst(Request.Method.POST, url, new UploadScreenResponseListener(this), params);
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("ac_id", activityInfo.ac_ids + "");
			String url = "http://app.example/index.php/Mobile/WsApp/uploadActivityScreenshot";
			MultipartRequest multipartRequest = new MultipartRequest(this, url, new ScreenUrlResponseListener(this), new HideProgressErrorListener(this), createScreenshotFile(), "", params);
			Networking.get().makeRequst(multipartRequest);
		}
	}

	/**
	 * 上传活动图片（img1）和活动id（ac_id）的多部分请求
	 */
	static class MultipartRequest extends BaseRequest<String> {

		/**
		 * Read in buildMultipartBody for ac_ids, so the activity's activityInfo must be non-null
		 * when the request is constructed.
		 */
		final RedPaperPreviewNativeActivity activity;
		private MultipartEntity entity = new MultipartEntity();
		private Map params;
		private final Response.Listener<String> listener;
		private final File file;
		private final String uploadKey;

		public MultipartRequest(RedPaperPreviewNativeActivity activity, String url,
				Response.Listener<String> listener,
				Response.ErrorListener errorListener, File file,
				String uploadKey, Map params) {
			// Passes the method, URL, listeners and params up to BaseRequest; the body itself
			// comes from the getBody override below.
			super(Method.POST, url, listener, errorListener, params);
			this.activity = activity;
			this.params = params;
			this.listener = listener;
			this.file = file;
			this.uploadKey = uploadKey;
			// The entity field initializer has already run by this point and file has just been
			// assigned, so both are ready for the body to be built.
			buildMultipartBody();
		}

		/**
		 * If the id cannot be encoded, the exception is printed and the body goes out with only
		 * the image part.
		 */
		private void buildMultipartBody() {
			entity.addPart("img1", new FileBody(file, "image/jpeg"));
			try {
				entity.addPart("ac_id", new StringBody(""+activity.activityInfo.ac_ids));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		@Override
		public String getBodyContentType() {
			return entity.getContentType().getValue();
		}

		@Override
		protected Map getParams() {
			// Logs ac_id by casting the map value to String; the maps built in uploadScreenshot
			// hold only String values.
			QLog.LOGD("params="+(String)params.get("ac_id"));
			return params;
		}

		@Override
		public byte[] getBody() {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			try {
				entity.writeTo(bos);
			} catch (IOException e) {
				VolleyLog.e("IOException writing to ByteArrayOutputStream");
			}
			return bos.toByteArray();
		}

		@Override
		protected Response<String> parseNetworkResponse(NetworkResponse response) {
			String parsed = null;
			try {
				parsed = new String(response.data, HttpHeaderParser
						.parseCharset(response.headers));
			} catch (UnsupportedEncodingException e) {
				parsed = new String(response.data);
			}
			return Response.success(parsed,
					HttpHeaderParser.parseCacheHeaders(response));
		}

		/**
		 * Passes the decoded text to the success listener given to the constructor.
		 */
		protected void deliverResponse(String response) {
			listener.onResponse(response);
		}
	}
}

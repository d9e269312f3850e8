/*
 * Screen for viewing and editing the signed-in user's profile. onCreate binds the rows, masks a
 * bound mobile number, fills the fields from Account through refreshUserInfo, and registers a
 * local receiver for "user_data_update" and "user_mobile_bind" that onDestroy removes. Text rows
 * open PerInfoEditActivity with the current text and a flag string. onActivityResult writes the
 * returned "send" value into the view chosen by the result code. The avatar goes through picking
 * (request 112), then cropping into a temporary file on external storage (request 113), then a
 * preview and a MultipartRequest upload. saveUserInfo posts the text fields separately.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.renritor.android.R;
import com.renritor.android.app.BaseActivity;
import com.renritor.android.app.QApplication;
import com.renritor.android.app.Utils;
import com.renritor.android.data.Account;
import com.renritor.android.network.Networking;
import com.renritor.android.network.UniversalImageLoader;
import com.renritor.android.sns.SNSUser;
import com.renritor.android.sns.TencentWrapper;
import com.renritor.android.sns.WeiboWrapper;
import com.renritor.android.ui.TitleView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.renritor.android.network.BaseRequest;
import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

/**
 * 用户个人信息修改界面
 */
public class UserProfileActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * 启动修改用户个人信息的Activity
	 * 
	 * @param activity
	 *            启动修改用户个人信息的Activity
	 */
	public static void startActivity(Activity activity, int flag) {
		Intent intent = new Intent(activity, UserProfileActivity.class);
		// The int read back into flag at the end of onCreate, defaulting to 0 when absent.
		intent.putExtra("FLAG", flag);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
	}

	private RelativeLayout avatarLayout, nicknameLayout, introLayout, mobileLayout, alipayAccountLayout,
			alipayNameLayout, qqLayout;
	private TextView avatarStatusView, nicknameView, introView, addressView, alipayAccountView,
			alipayNameView, qqView;
	TextView mobileView;
	private ImageView avatarView;
	private Button logoutButton;
	/**
	 * The receiver is handed this activity so it can update the screen; it is registered in
	 * onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver userDataReceiver = new UserProfileReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_profile);
		// The wrapper instances are fetched with the application context and their return values
		// discarded.
		WeiboWrapper.getInstance(QApplication.getApp());
		TencentWrapper.get(QApplication.getApp());
		IntentFilter filter = new IntentFilter();
		filter.addAction("user_data_update");
		filter.addAction("user_mobile_bind");
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(userDataReceiver, filter);
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		TitleView titleView = (TitleView) findViewById(R.id.title);
		titleView.setTitleText("个人信息");
		Utils.copy("个人信息");
		View rightView = titleView.getRightView();
		nicknameLayout = (RelativeLayout) findViewById(R.id.user_profile_nickname_layout);
		introLayout = (RelativeLayout) findViewById(R.id.user_profile_intro_layout);
		mobileLayout = (RelativeLayout) findViewById(R.id.user_profile_mobile_layout);
		alipayAccountLayout = (RelativeLayout) findViewById(R.id.user_profile_alipay_account_layout);
		alipayNameLayout = (RelativeLayout) findViewById(R.id.user_profile_alipay_name_layout);
		qqLayout = (RelativeLayout) findViewById(R.id.user_profile_qq_layout);

		mobileView = (TextView) findViewById(R.id.mobile);
		logoutButton = (Button) findViewById(R.id.logout_btn);
		addressView = (TextView) findViewById(R.id.address);
		alipayAccountView = (TextView) findViewById(R.id.user_profile_alipay_account_tv);
		alipayNameView = (TextView) findViewById(R.id.user_profile_alipay_name_tv);
		qqView = (TextView) findViewById(R.id.user_profile_qq_tv);
		avatarView = (ImageView) findViewById(R.id.user_profile_image_iv);
		avatarStatusView = (TextView) findViewById(R.id.user_profile_status_tv);
		avatarLayout = (RelativeLayout) findViewById(R.id.user_profile_image_layout);
		nicknameView = (TextView) findViewById(R.id.user_profile_nickname_tv);
		introView = (TextView) findViewById(R.id.user_profile_intro_tv);

		// Assumes the stored number is non-null. An empty number shows a bind prompt and keeps the
		// view enabled so tapping it opens InputMobileActivity.
		if (Account.get().getUser_Mobile_Number().equals("")) {
			mobileView.setText("绑定手机号");
			mobileView.setTextColor(getResources().getColor(R.color.TextColor_light));
			mobileView.setEnabled(true);
		} else {
			char[] mobileChars = Account.get().getUser_Mobile_Number().toCharArray();
			// Positions 3 to 6 are masked, for example "13812345678" becomes "138****5678". A
			// shorter value masks only the positions it has, so "12345" becomes "123**".
			for (int i = 0; i < mobileChars.length; i++) {
				if (i >= 3 && i <= 6) {
					mobileChars[i] = '*';
				}
			}
			String maskedMobile = "";
			for (int i = 0; i < mobileChars.length; i++) {
				maskedMobile += mobileChars[i];
			}
			mobileView.setText(maskedMobile);
			// Once a number is bound the view is disabled, so the click listener attached below
			// does not fire.
			mobileView.setEnabled(false);
		}

		mobileView.setOnClickListener(this);
		logoutButton.setOnClickListener(this);
		addressView.setOnClickListener(this);
		avatarLayout.setOnClickListener(this);
		introLayout.setOnClickListener(this);
		nicknameLayout.setOnClickListener(this);
		mobileLayout.setOnClickListener(this);
		alipayAccountLayout.setOnClickListener(this);
		alipayNameLayout.setOnClickListener(this);
		qqLayout.setOnClickListener(this);
		rightView.setOnClickListener(new UserProfileClickListener(this));

		UserProfileKeyListener keyListener = new UserProfileKeyListener(this);
		nicknameView.setOnKeyListener(keyListener);
		introView.setOnKeyListener(keyListener);

		refreshUserInfo();
		flag = getIntent().getIntExtra("FLAG", 0);

	}

	int avatarImageId = -1;

	/**
	 * Returns a file named temporary_holder.jpg at the external storage root, or null when storage
	 * is not mounted. createNewFile leaves an existing file alone, and its IOException is ignored.
	 * It is called both for the crop output and after the crop, so both refer to the same path.
	 */
	private File initHintView() {
		File avatarFile = null;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// sdCard可用时，在其根目录下创建临时头像文件
			avatarFile = new File(Environment.getExternalStorageDirectory(), "temporary_holder.jpg");
			try {
				avatarFile.createNewFile();
			} catch (IOException e) {
			}
		}
		return avatarFile;
	}

	/**
	 * Account fields take priority. When the account has no user name, the nickname, description
	 * and avatar URL of the SNS login user are used instead. If neither source provides an avatar,
	 * the loader gets null and shows the loading drawable.
	 */
	final void refreshUserInfo() {
		// 获取账户信息
		Account account = Account.get();
		// Only the colour of the status label changes with whether an avatar is set; its text is
		// left alone.
		if (account.avatarIsNotNull()) {
			avatarStatusView.setTextColor(getResources().getColor(R.color.TextColor_green));
		} else {
			avatarStatusView.setTextColor(getResources().getColor(R.color.TextColor_light));
		}
		String avatar = null;
		String name = account.getUser_name();
		String intro = account.getIntro();
		if (TextUtils.isEmpty(name)) {
			SNSUser user = account.getLoginSNSUser();
			if (user != null) {
				avatar = user.avatarUrl;
				nicknameView.setText(user.nickName);
				// The literal string "null" is treated as no description and leaves the intro view
				// unchanged.
				if (!"null".equals(user.description)) {
					introView.setText(user.description);
				}
			}
		} else {
			avatar = account.getAvatar();
			nicknameView.setText(name);
			if (!"null".equals(intro)) {
				introView.setText(account.getIntro());
			}
		}

		// Only null falls back to a hint. An empty string is shown as empty text, so the hint
		// stays visible in that case too.
		if (account.getAlipay_account() != null) {
			alipayAccountView.setText(account.getAlipay_account());
		} else {
			alipayAccountView.setHint("请输入账号名");
		}
		if (account.getAlipay_name() != null) {
			alipayNameView.setText(account.getAlipay_name());
		} else {
			alipayNameView.setHint("请输入收款名");
		}
		if (account.getQq_number() != null) {
			qqView.setText(account.getQq_number());
		} else {
			qqView.setHint("请输入常用QQ");
		}
		UniversalImageLoader.loadImage(avatarView, avatar, R.drawable.ic_image_loading);
	}

	/**
	 * This runs only for touches no child view consumed, so tapping outside the editable fields
	 * hides the keyboard.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 触摸点不是文本框，则隐藏键盘
		if (event.getAction() == MotionEvent.ACTION_DOWN && getCurrentFocus() != null) {
			if (getCurrentFocus().getWindowToken() != null) {
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}

	final void saveUserInfo() {// 把用户修改过的数据上传服务器
		// Nickname and intro are trimmed, while the payment and QQ values are sent exactly as
		// displayed.
		String nickname = nicknameView.getText().toString().trim();
		String intro = introView.getText().toString().trim();

		String alipay_account = alipayAccountView.getText().toString();
		String alipay_name = alipayNameView.getText().toString();
		String qq = qqView.getText().toString();
		// The toast only announces the request; the outcome is handled by UserProfileSaveListener.
		Toast.makeText(UserProfileActivity.this, R.string.modifing, Toast.LENGTH_SHORT).show();
		updateUserInfo(nickname, intro, alipay_account, alipay_name, qq);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_profile_image_layout:
			// A gallery pick with request code 112; its result leads on to startCrop.
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intent.setType("image/*");
			intent.putExtra("return-data", true);
			startActivityForResult(intent, 112);
			break;
		case R.id.user_profile_nickname_layout:
			// Every text row uses request code 0 and is told apart only by the flag string ("0",
			// "1", "3", "4", "5"), so onActivityResult relies on the result code to know which
			// field came back.
			Intent nicknameIntent = new Intent(this, PerInfoEditActivity.class);
			Bundle nicknameBundle = new Bundle();
			nicknameBundle.putString("content", nicknameView.getText().toString());
			nicknameBundle.putString("flag", "0");
			nicknameIntent.putExtras(nicknameBundle);
			startActivityForResult(nicknameIntent, 0);
			break;
		case R.id.user_profile_intro_layout:
			Intent introIntent = new Intent(this, PerInfoEditActivity.class);
			Bundle introBundle = new Bundle();
			introBundle.putString("content", introView.getText().toString());
			introBundle.putString("flag", "1");
			introIntent.putExtras(introBundle);
			startActivityForResult(introIntent, 0);
			break;
		case R.id.mobile:
			InputMobileActivity.startActivity(UserProfileActivity.this, "bangding", "1");
			break;
		case R.id.address:
			PostAddressManagerActivity.startActivity(this);
			break;
		case R.id.user_profile_alipay_account_layout:
			Intent alipayAccountIntent = new Intent(this, PerInfoEditActivity.class);
			Bundle alipayAccountBundle = new Bundle();
			alipayAccountBundle.putString("content", alipayAccountView.getText().toString());
			alipayAccountBundle.putString("flag", "3");
			alipayAccountIntent.putExtras(alipayAccountBundle);
			startActivityForResult(alipayAccountIntent, 0);
			break;
		case R.id.user_profile_alipay_name_layout:
			Intent alipayNameIntent = new Intent(this, PerInfoEditActivity.class);
			Bundle alipayNameBundle = new Bundle();
			alipayNameBundle.putString("content", alipayNameView.getText().toString());
			alipayNameBundle.putString("flag", "4");
			alipayNameIntent.putExtras(alipayNameBundle);
			startActivityForResult(alipayNameIntent, 0);
			break;
		case R.id.user_profile_qq_layout:
			Intent qqIntent = new Intent(this, PerInfoEditActivity.class);
			Bundle qqBundle = new Bundle();
			qqBundle.putString("content", qqView.getText().toString());
			qqBundle.putString("flag", "5");
			qqIntent.putExtras(qqBundle);
			startActivityForResult(qqIntent, 0);
			break;
		case R.id.logout_btn:
			MobclickAgent.onEvent(getActivity(), "SettingsLogout");
			// Configured as non-cancellable and handed to LogoutTask. requestFeature is called
			// before the dialog is shown, which Window requires.
			ProgressDialog dialog = new ProgressDialog(getActivity());
			dialog.setCancelable(false);
			dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			dialog.setMessage(getString(R.string.signing_out));
			new LogoutTask(this, dialog).execute();
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Every finish, including the ones from uploadAvatar, plays the pop animations instead of
		// the default transition.
		overridePendingTransition(R.anim.activity_pop_in, R.anim.activity_pop_out);
	}

	final void showNotice() {// 系统实施提醒
		Toast.makeText(UserProfileActivity.this, R.string.notsave, Toast.LENGTH_SHORT).show();
	}

	private int flag;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Request codes 112 and 113 are checked first. All other results are routed by result
		// code: 0 nickname, 1 intro, 2 payment account, 3 payment name, 4 QQ.
		if (112 == requestCode) {
			if (resultCode == RESULT_OK) {
				if (intent != null) {// 裁剪选中的图片作为新头像
					startCrop(intent.getData());
				}
			}
		} else if (requestCode == 113) {
			if (intent != null) {
				// Recomputes the temporary path used as the crop output. Removing the cached entry
				// first makes the loader read the new file rather than a stale image cached under
				// the same URI.
				avatarFile = initHintView();
				UniversalImageLoader.removeCache("file://" + avatarFile.getAbsolutePath());
				UniversalImageLoader.loadImage(avatarView, "file://" + avatarFile.getAbsolutePath(),
						R.drawable.ic_user_default_avatar);

				uploadAvatar();
			}
		} else if (resultCode == 0) {// 昵称
			if (intent != null) {
				Bundle bundle = intent.getExtras();
				String nickname = bundle.getString("send");
				nicknameView.setText(nickname);
			}
		} else if (resultCode == 1) {// 简介
			if (intent != null) {
				Bundle bundle = intent.getExtras();
				String intro = bundle.getString("send");
				introView.setText(intro);
			}
		} else if (resultCode == 2) {// 支付宝账号
			if (intent != null) {
				Bundle bundle = intent.getExtras();
				String alipayAccount = bundle.getString("send");
				alipayAccountView.setText(alipayAccount);
			}
		} else if (resultCode == 3) {// 支付宝姓名
			if (intent != null) {
				Bundle bundle = intent.getExtras();
				String alipayName = bundle.getString("send");
				alipayNameView.setText(alipayName);
			}
		} else if (resultCode == 4) {// 常用qq
			if (intent != null) {
				Bundle bundle = intent.getExtras();
				String qq = bundle.getString("send");
				qqView.setText(qq);
			}
		}
	}

	private File avatarFile = null;

	private void startCrop(Uri uri) {
		// Asks the system crop activity for a square 200x200 JPEG written to the temporary file;
		// the result comes back with request code 113.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("output", Uri.fromFile(initHintView()));
		intent.putExtra("outputFormat", "JPEG");
		startActivityForResult(intent, 113);
	}

	private InputMethodManager inputMethodManager;

	/** 上传头像 */
	private void uploadAvatar() {
		// With a file, the avatar is sent as a multipart "avatar" part together with an empty
		// "text" part. Without one, canFinish acts as a two-step gate: the first such call only
		// sets it, and the next broadcasts "user_data_update" to local receivers and then closes
		// the screen.
		if (avatarFile != null) {
			String url = "http://shop.example/index.php/Mobile/User/uploadAvatarNew";
			MultipartRequest request = new MultipartRequest(this, url,
					new AvatarUploadListener(this), new AvatarUploadErrorListener(this), avatarFile, "");
			Networking.get().makeRequst(request);
		} else {
			if (canFinish) {
				LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("user_data_update"));
				finish();
			}else{
				canFinish = true;
			}
		}
	}

	/**
	 * Starts false and is set only in uploadAvatar, so finishing there needs two calls that find
	 * no avatar file.
	 */
	private boolean canFinish = false;
	/**
	 * 更新资料 /index.php/Mobile/User/updateUserInfoNew
	 */
	private void updateUserInfo(String name, String intro, String alipay_account, String alipay_name, String qq) {
		// The nickname, intro, payment and QQ values are always sent. imgid is added only when
		// avatarImageId is not the -1 default; for example, 42 is sent as "42".
		Map<String, String> map = new HashMap<String, String>();
		map.put("user_name", name);
		map.put("intro", intro);
		if (avatarImageId != -1) {
			map.put("imgid", avatarImageId + "");
		}
		map.put("alipay_account", alipay_account);
		map.put("alipay_name", alipay_name);
		map.put("qq_number", qq);

		// A form POST through the shared Networking instance; UserProfileSaveListener receives the
		// response.
		Networking.get().makeRequst(Request.Method.POST, "https://shop.example/index.php/Mobile/User/updateUserInfoNew",
				new UserProfileSaveListener(this), map);
	}

	@Override
	protected void onDestroy() {
		// Unregistered before super.onDestroy so the receiver cannot reach this activity after it
		// is destroyed.
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(userDataReceiver);
		super.onDestroy();
	}

	/**
	 * Returns this activity, for calls that need an Activity or context.
	 */
	final Activity getActivity() {
		return this;
	}

	/**
	 * A Volley request whose body is a MultipartEntity built in the constructor. The parts
	 * therefore already exist when Volley calls getBodyContentType and getBody. Both methods read
	 * the same entity, so the boundary in the header matches the one in the body.
	 */
	static class MultipartRequest extends BaseRequest<String> {
		final UserProfileActivity activity;
		private MultipartEntity multipartEntity = new MultipartEntity();

		private final Response.Listener listener;

		private final File file;

		private final String text;

		public MultipartRequest(UserProfileActivity activity, String url, Response.Listener<String> listener,
				Response.ErrorListener errorListener, File file, String text) {
			super(Request.Method.POST, url, listener, errorListener);
			this.activity = activity;
			this.listener = listener;
			this.file = file;
			this.text = text;

			addParts();
		}

		private void addParts() {
			buildFilePart();
			try {
				// If StringBody rejects the encoding, the exception is logged and the request goes
				// out with only the avatar part.
				multipartEntity.addPart("text", new StringBody(text));
			} catch (UnsupportedEncodingException e) {
				VolleyLog.e("UnsupportedEncodingException");
			}
		}

		private void buildFilePart() {
			FileBody fileBody = new FileBody(file, "image/jpeg");
			multipartEntity.addPart("avatar", fileBody);
		}

		@Override
		public String getBodyContentType() {
			return multipartEntity.getContentType().getValue();
		}

		@Override
		public byte[] getBody() {
			// Serialises the whole entity, file included, into memory. On an IOException it
			// returns whatever was written before the failure.
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			try {
				multipartEntity.writeTo(bos);
			} catch (IOException e) {
				VolleyLog.e("IOException writing to ByteArrayOutputStream");
			}
			return bos.toByteArray();
		}

		@Override
		protected Response<String> parseNetworkResponse(NetworkResponse response) {
			String parsed;
			try {
				// Decodes with the charset from the response headers, and falls back to the
				// platform default charset if that name is unsupported.
				parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			} catch (UnsupportedEncodingException e) {
				parsed = new String(response.data);
			}
			return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
		}
		
		@Override
		protected void deliverResponse(String response) {
			// Hands the decoded string to the listener given to the constructor, on Volley's
			// delivery thread.
			listener.onResponse(response);
		}
	}
}

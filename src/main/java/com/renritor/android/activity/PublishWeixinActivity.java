/*
 * Lets the user fill in or edit a WeChat merchant profile: WeChat ID, QQ number, nickname,
 * description, sales channel, and an avatar and QR code image. A launcher may pass a WeixinData
 * parcel, whose values prefill the form and set the server image IDs. Tapping either image opens
 * the gallery picker and then the system crop activity, which writes a square JPEG to a temp file
 * on external storage. The activity then previews that file and uploads it as a multipart POST
 * through the inner MultipartRequest class. Tapping the channel row validates every field and both
 * image IDs, then posts the form with the chosen channel ID.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.renritor.android.R;
import com.renritor.android.app.BaseActivity;
import com.renritor.android.app.QLog;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.data.Account;
import com.renritor.android.data.WeixinData;
import com.renritor.android.network.BaseRequest;
import com.renritor.android.network.Networking;
import com.renritor.android.network.UniversalImageLoader;
import com.renritor.android.ui.TitleView;
import com.renritor.android.utils.Qoast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

/**
 * 完善微商信息
 */
public class PublishWeixinActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Request code the calling activity receives in onActivityResult when this screen is opened
	 * through startActivityForResult below.
	 */
	private static int requestCodeEdit = 102;
	static int requestCodeCreate = 103 ;

	String fromWhere;
	/**
	 * Intent extra key shared by both launchers and read back in onCreate.
	 */
	private static String WEIXIN_DATA_EXTRA = "weixin_data";
	private WeixinData weixinData;

	private TitleView titleView18;
	private TextView titleText;
	private LinearLayout rootLayout;

	private ImageView avatarView;
	private ImageView qrCodeView;
	private Spinner channelSpinner;
	private LinearLayout channelLayout;
	private EditText nameEdit;
	private EditText descEdit;
	EditText wxIdEdit;
	EditText qqEdit;
	private ArrayAdapter channelAdapter;

	/**
	 * Request codes for the pick and crop steps of each image; onActivityResult dispatches on
	 * them, so the four values must stay distinct.
	 */
	private final int REQUEST_PICK_AVATAR = 112;
	private final int REQUEST_PICK_QRCODE = 113;
	private final int REQUEST_CROP_AVATAR = 114;
	private final int REQUEST_CROP_QRCODE = 115;

	private File avatarFile = null;
	private File qrCodeFile = null;

	/**
	 * Server IDs of the uploaded avatar and QR code images, where 0 means none yet. checkInput
	 * refuses to submit while either one is 0, and onCreate copies both from the incoming
	 * WeixinData.
	 */
	int avatarImgId = 0;
	int qrCodeImgId = 0;

	/**
	 * Set once when the activity is built, so every createTempFile call for one image type
	 * resolves to the same path. The crop output URI and the file read back after cropping are
	 * therefore one file.
	 */
	private final String avatarFileName = "avatar"+System.currentTimeMillis()+".jpg";
	private final String qrCodeFileName = "code"+System.currentTimeMillis()+".jpg";
	private final int cropSize = 200;
	/**
	 * Parallel arrays: spinner position i shows channelNames[i] and submits channelIds[i]. For
	 * example, position 1 shows 电子产品 and sends 9.
	 */
	private String[] channelNames = new String[] {"面膜", "电子产品"};
	private int[] channelIds = new int[]{5, 9};
	private Map channelMap = new HashMap();

	ProgressDialog progressDialog;

	/**
	 * Opens the screen for editing and returns a result under requestCodeEdit, playing the
	 * slide-up entry animation.
	 */
	public static void startActivityForResult(Activity activity,WeixinData weixinData){
		Intent intent = new Intent(activity,PublishWeixinActivity.class);
		intent.putExtra(WEIXIN_DATA_EXTRA, (Parcelable)weixinData);
		activity.startActivityForResult(intent, requestCodeEdit);
		activity.overridePendingTransition(R.anim.in_from_down, R.anim.hold);

	}

	/**
	 * Opens the screen without expecting a result, passing a caller label under the "fromwhere"
	 * extra.
	 */
	public static void startActivity(Activity activity,WeixinData weixinData,String text){
		Intent intent = new Intent(activity,PublishWeixinActivity.class);
		intent.putExtra("fromwhere", text);
		intent.putExtra(WEIXIN_DATA_EXTRA, (Parcelable)weixinData);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.in_from_down, R.anim.hold);

	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish_weixin);
		// Records that this screen has been opened; the value is written only on the first visit.
		if (!SettingsManager.getBoolean(this, "is_open_perfect_weishang_info")) {
			SettingsManager.setBooleanValue(getApplicationContext(), "is_open_perfect_weishang_info", true);
		}

		Intent intent = getIntent();
		//接收到的数据
		weixinData = intent.getParcelableExtra(WEIXIN_DATA_EXTRA);
		fromWhere = intent.getStringExtra("fromwhere");
		channelMap.put("5", "面膜");
		channelMap.put("9", "电子产品");
		titleView18 = (TitleView) findViewById(R.id.title_redpackage);
		rootLayout = (LinearLayout)findViewById(R.id.root_layout);
		titleText = titleView18.getTitle();
		View rightView = titleView18.getRightView();
		rightView.setVisibility(View.GONE);

		titleText.setText("完善微商信息");

		avatarView = (ImageView)findViewById(R.id.weixin_avatar);
		qrCodeView = (ImageView)findViewById(R.id.qr_code);

		channelSpinner = (Spinner)findViewById(R.id.channel_spinner);
		channelLayout = (LinearLayout)findViewById(R.id.register_channel_layout);

		nameEdit = (EditText)findViewById(R.id.weixin_name);
		descEdit = (EditText)findViewById(R.id.weixin_desc);
		wxIdEdit = (EditText)findViewById(R.id.wx_id);
		qqEdit = (EditText)findViewById(R.id.qq);
		channelAdapter = new ArrayAdapter(this, R.layout.spinner_item,channelNames);
		// Prefills the WeChat ID and QQ fields from the current account, whether or not WeixinData
		// was passed.
		wxIdEdit.setText(Account.get().getWx_id());
		qqEdit.setText(Account.get().getQQ());
		
		channelSpinner.setAdapter(channelAdapter);

		avatarView.setOnClickListener(this);
		qrCodeView.setOnClickListener(this);
		channelLayout.setOnClickListener(this);
		// Touches on the background go to HideKeyboardTouchListener.
		rootLayout.setOnTouchListener(new HideKeyboardTouchListener(this));

		if(weixinData != null){
			UniversalImageLoader.loadImage(avatarView, weixinData.wx_avatar_img, R.drawable.banner_default);
			UniversalImageLoader.loadImage(qrCodeView, weixinData.qr_code_img, R.drawable.banner_default);
			// Looks for the spinner index whose channel ID matches the saved one. channel_id 9
			// selects index 1, and an unknown ID leaves index 0, which is channel 5.
			int channelPosition = 0;
			for (int i = 0; i < channelIds.length; i++) {
				if(channelIds[i] == (int) weixinData.channel_id){
					channelPosition = i;
				}
			}
			channelSpinner.setSelection(channelPosition);
			nameEdit.setText(weixinData.weixin_name);
			descEdit.setText(weixinData.desc);
			avatarImgId = weixinData.wx_avatar_img_id;
			qrCodeImgId = weixinData.qr_code_img_id;
		}
	}

	/**
	 * Returns the avatar or QR temp file in the external storage root, creating it empty if it
	 * does not exist. Returns null when storage is not mounted. An IOException during creation is
	 * ignored, and the File object is still returned.
	 */
	private File createTempFile(boolean isAvatar) {
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			File file = null;
			if (isAvatar) {
				file = new File(Environment.getExternalStorageDirectory(),
						avatarFileName);
				if (!file.exists())
					try {
						file.createNewFile();
					} catch (IOException e) {

					}
			} else {
				file = new File(Environment.getExternalStorageDirectory(),
						qrCodeFileName);
				if (!file.exists())
					try {
						file.createNewFile();
					} catch (IOException e) {

					}
			}
			return file;
		}
		return null;
	}

	/**
	 * Wraps the temp file as a file URI so the crop activity can write its output there.
	 */
	private Uri getTempUri(boolean isAvatar) {
		return Uri.fromFile(createTempFile(isAvatar));
	}

	/**
	 * Plays an exit animation that mirrors the slide-up entry used by the launchers.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.activity_slide_leftin, R.anim.out_to_down);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The channel row serves as the submit trigger: it runs validation and then the upload of
		// the form.
		case R.id.register_channel_layout:
			checkInput();
			break;
		case R.id.weixin_avatar:
			Intent intentAvatar = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intentAvatar.setType("image/*");
			// Both pick intents browse external images; the request code is the only thing that
			// tells the two results apart.
			intentAvatar.putExtra("return-data", true);
			startActivityForResult(intentAvatar, REQUEST_PICK_AVATAR);
			break;
		case R.id.qr_code:
			Intent intentCode = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intentCode.setType("image/*");
			intentCode.putExtra("return-data", true);
			startActivityForResult(intentCode, REQUEST_PICK_QRCODE);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A pick result carries the chosen image's content URI, which goes straight to cropping. A
		// cancelled pick or null data does nothing.
		if (REQUEST_PICK_AVATAR == requestCode) {
			if (resultCode == RESULT_OK && data != null) {
				Uri originalUri = data.getData();
				if (originalUri != null && !originalUri.equals("")) {
					cropImage(originalUri, true);
				}
			}
		} else if (REQUEST_PICK_QRCODE == requestCode) {
			if (resultCode == RESULT_OK && data != null) {
				Uri originalUri = data.getData();
				if (originalUri != null && !originalUri.equals("")) {
					cropImage(originalUri, false);
				}
			}
		} else if (REQUEST_CROP_AVATAR == requestCode) {
			// A failed or cancelled crop returns early, so the preview and the upload are skipped.
			if(resultCode == RESULT_OK ){
				QLog.LOGD("裁剪正常");
			}else{
				QLog.LOGD("裁剪异常");
				return;
			}
			// 获得截图之后进行的后续操作
			avatarFile = createTempFile(true);
			UniversalImageLoader.loadImage(avatarView, "file://"+avatarFile.getAbsolutePath(), R.drawable.banner_default);
			uploadImage(true);
		} else if (REQUEST_CROP_QRCODE == requestCode) {
			if (resultCode != RESULT_OK) {
				return;
			}
			// 获得截图之后进行的后续操作
			qrCodeFile = createTempFile(false);
			UniversalImageLoader.loadImage(qrCodeView, "file://"+qrCodeFile.getAbsolutePath(), R.drawable.banner_default);
			uploadImage(false);
		}
	}

	/**
	 * Asks the system crop activity for a 1:1 JPEG of cropSize by cropSize pixels, written to this
	 * image type's temp file. The request code tells onActivityResult which image came back.
	 */
	private void cropImage(Uri uri, boolean isAvatar) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, getTempUri(isAvatar));
		// 显示在Intent中的宽高比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		//是否保留比例
		intent.putExtra("scale", true);
		intent.putExtra("outputX",cropSize);
		intent.putExtra("outputY",cropSize);
		// 设置输出文件的格式
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		if (isAvatar) {
			startActivityForResult(intent, REQUEST_CROP_AVATAR);
		} else {
			startActivityForResult(intent, REQUEST_CROP_QRCODE);
		}
	}

	/**
	 * Checks the fields in a fixed order and shows a toast only for the first one that fails; text
	 * made only of whitespace counts as empty. The form is submitted only when every check passes.
	 */
	private void checkInput() {
		if(wxIdEdit.getText() == null||wxIdEdit.getText().toString().trim().length()==0){
			Qoast.showToast("请先输入微信号", Toast.LENGTH_SHORT);
		}else if(qqEdit.getText() == null||qqEdit.getText().toString().trim().length()==0){
			Qoast.showToast("请先输入QQ号", Toast.LENGTH_SHORT);
		}else if(avatarImgId == 0){
			Qoast.showToast("请先选择微信头像", Toast.LENGTH_SHORT);
		}else if(qrCodeImgId == 0){
			Qoast.showToast("请先选择微信二维码", Toast.LENGTH_SHORT);
		}else if(nameEdit.getText() == null||nameEdit.getText().toString().trim().length()==0){
			Qoast.showToast("请先输入微信昵称", Toast.LENGTH_SHORT);
		}else if(descEdit.getText() == null||descEdit.getText().toString().trim().length()==0){
			Qoast.showToast("请先输入微信号描述", Toast.LENGTH_SHORT);
		}else {
			submitWeixin();
		}
	}

	/**
	 * Posts all fields as strings, for example image ID 42 becomes "42". The channel ID is taken
	 * from channelIds at the spinner's selected position. The response goes to
	 * PublishWeixinResponseListener.
	 */
	private void submitWeixin(){
		progressDialog = new ProgressDialog(this);
		progressDialog.show();
		Map map = new HashMap();
		map.put("wx_avatar_img_id", avatarImgId+"");
		map.put("qr_code_img_id", qrCodeImgId+"");
		map.put("wx_id", wxIdEdit.getText().toString());
		map.put("wx_name", nameEdit.getText().toString());
		map.put("wx_channel_id", channelIds[channelSpinner.getSelectedItemPosition()]+"");
		map.put("desc", descEdit.getText().toString());
		map.put("qq_number", qqEdit.getText().toString());
		Networking.get().makeRequst(Request.Method.POST, "http://shop.example/index.php/Mobile/WsApp/createWeixin", new PublishWeixinResponseListener(this), map);
	}

	/**
	 * Uploads the cropped avatar or QR file with an empty text part, and routes success and error
	 * to the listeners for that image type. A null file is only logged.
	 */
	private void uploadImage(boolean isAvatar){
		if(isAvatar){
			if(avatarFile!=null){
				MultipartRequest request = new MultipartRequest("http://www.shop.example/index.php/Mobile/FxWeb/uploadWxImages", new PublishWeixinAvatarUploadListener(this), new PublishWeixinAvatarUploadErrorListener(this), avatarFile, "");
				Networking.get().makeRequst(request);
			}else{
				QLog.LOGD("选择图片出错");
			}
		}else{
			if(qrCodeFile!=null){
				MultipartRequest request = new MultipartRequest("http://www.shop.example/index.php/Mobile/FxWeb/uploadWxImages", new PublishWeixinQrUploadListener(this), new PublishWeixinQrUploadErrorListener(this), qrCodeFile, "");
				Networking.get().makeRequst(request);
			}else{
				QLog.LOGD("选择图片出错");
			}
		}
	}

	/**
	 * Volley request whose body is a multipart form, built once in the constructor, and whose
	 * response body is returned as a string.
	 */
	public class MultipartRequest extends BaseRequest<String> {

		private MultipartEntity entity = new MultipartEntity();
		private final Listener listener;
		private final File file ;
		private final String text ;


		public MultipartRequest(String url, Listener listener,
								ErrorListener errorListener, File file, String text) {
			super(Request.Method.POST, url, listener, errorListener);

			this.listener = listener;
			this.file = file;
			this.text = text;
			buildEntity();
		}

		private void buildEntity(){

			// Adds the image under the part name "file" with the type image/jpeg. An encoding
			// failure on the text part is logged, and that part is left out.
			entity.addPart("file", new FileBody(file, "image/jpeg"));
			try {
				entity.addPart("text", new StringBody(text));
			} catch (UnsupportedEncodingException e) {
				VolleyLog.e("UnsupportedEncodingException");
			}
		}
		@Override
		public String getBodyContentType() {
			return entity.getContentType().getValue();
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
			String parsed;
			try {
				parsed = new String(response.data,
						HttpHeaderParser.parseCharset(response.headers));
			} catch (UnsupportedEncodingException e) {
				parsed = new String(response.data);
			}
			return Response.success(parsed,
					HttpHeaderParser.parseCacheHeaders(response));
		}
		@Override
		protected void deliverResponse(String response) {
			this.listener.onResponse(response);
		}

	}
}

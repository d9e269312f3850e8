/*
 * Shows a form to write or edit a trial report for a group-buy item, chosen by the flag extra.
 * Flag "1" builds empty text and image sections from the lists of prompts, and flag "2" fills them
 * from a TryReportDetailData. The user sets a score of 1 to 5 stars, and imageIds and imageDescs
 * keep one slot for each image. Picked images are scaled, saved as JPEG files and sent in one
 * multipart upload. Its listeners, and the handler shared with the image layout, are given this
 * activity, and submitReport sends every field as a string map while a progress dialog shows.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.app.BaseActivity;
import com.renritor.android.app.LoginAlertDialog;
import com.renritor.android.app.QLog;
import com.renritor.android.app.Utils;
import com.renritor.android.constants.Configure;
import com.renritor.android.data.ReportImageData;
import com.renritor.android.data.TryReportDetailData;
import com.renritor.android.network.MultipartRequest;
import com.renritor.android.network.Networking;
import com.renritor.android.ui.ReoprtImageLayout;
import com.renritor.android.ui.ReoprtTextLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class GroupBuyEditReportActivity extends BaseActivity  implements View.OnClickListener{

	/**
	 * Intent extra keys: a flag "1" launch carries the word and image lists, and a flag "2" launch
	 * carries the report inside a nested bundle.
	 */
	private static String REPORT_WORD_CONFIG = "report_word_config";
	private static String REPORT_IMAGE_CONFIG = "report_image_config";
	private static String FLAG_KEY = "flag";
	private static String STEP_KEY = "step";
	private static String GOODS_ID_KEY = "goods_id";
		
	private ImageView starView1, starView2, starView3, starView4, starView5;
	
	private TextView scoreText; //分数
	private TextView submitButton;
	private Activity activity;
	/**
	 * sourceWords and sourceImages are set only for flag "1"; for flag "2" they stay null.
	 */
	private ArrayList sourceWords;
	private ArrayList sourceImages;
	/**
	 * Request code sent with the image picker; onActivityResult handles only results that carry
	 * it.
	 */
	private int imageRequestCode = 10086;
	LoginAlertDialog dialog;
	private ProgressDialog progressDialog;
	EditText introEdit;
	/**
	 * Read in initHintView; initImageLists treats any value other than "1" as edit.
	 */
	String flag;
	String goodsId;
	String step;
	private TryReportDetailData reportDetail;
	/**
	 * One entry per image: empty strings for a new report, or the existing img_id values when
	 * editing. imageDescs starts with an empty string for each image in both cases.
	 */
	List imageIds;
	List imageDescs;

	//open big picture
	private void openBigPictures(ArrayList mSources) {
		// Opens the picture viewer on the given list with index set to 1.
		Intent intent = new Intent(this, ShowBigPictureActivity.class);
		Bundle bundle = new Bundle();
		bundle.putStringArrayList("source", mSources);
		bundle.putInt("index", 1);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	public static void startActivity(Activity activity,String flag, String step, 
			ArrayList sourceImages,ArrayList sourceWords, String goodsId){
		// Launch for a new report, carrying the word and image prompt lists as string list extras.
		Intent intent = new Intent(activity, GroupBuyEditReportActivity.class);
		intent.putStringArrayListExtra(REPORT_WORD_CONFIG, sourceWords);		
		intent.putStringArrayListExtra(REPORT_IMAGE_CONFIG, sourceImages);
		intent.putExtra(FLAG_KEY, flag);
		intent.putExtra(STEP_KEY, step);
		intent.putExtra(GOODS_ID_KEY, goodsId);
		
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_in_from_right,
				R.anim.slide_out_to_left);
	}
	
	public static void startActivity(Activity activity, String flag, TryReportDetailData reportDetail,
			String step, String goodsId){
		// Launch for editing: the report is serialized into a Bundle stored under "bundle", which
		// initHintView reads back.
		Intent intent = new Intent(activity, GroupBuyEditReportActivity.class);
		Bundle bundle = new Bundle();
		intent.putExtra(FLAG_KEY, flag);
		intent.putExtra(STEP_KEY, step);
		intent.putExtra(GOODS_ID_KEY, goodsId);
		bundle.putSerializable("data", reportDetail);
		intent.putExtra("bundle", bundle);
		
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_in_from_right,
				R.anim.slide_out_to_left);
	}
	
	//新增和编辑共用一个页面，所以加了params为
	//1代表新增，2代表编辑
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_group_buy_edit_report);;
		activity = this;
		inputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		// initHintView must run first, because it sets flag and the lists that initImageLists uses
		// for its sizes.
		initHintView();
		initImageLists();
		
	}
	private void initHintView() {
		Intent intent = getIntent();
		flag = intent.getStringExtra(FLAG_KEY);
		goodsId = intent.getStringExtra(GOODS_ID_KEY);
		step = intent.getStringExtra(STEP_KEY);
		// flag must be present; a launch without it throws NullPointerException here.
		if (flag.equals("1")) {
			sourceWords = intent.getStringArrayListExtra(REPORT_WORD_CONFIG);
	    	sourceImages = intent.getStringArrayListExtra(REPORT_IMAGE_CONFIG);
		}else if (flag.equals("2")) {
			Bundle bundle = new Bundle();
			bundle = intent.getBundleExtra("bundle");
			if (bundle != null) {
				reportDetail = (TryReportDetailData)bundle.getSerializable("data");
			}
		}
		progressDialog = new ProgressDialog(this);
		textLayout =(ReoprtTextLayout)findViewById(R.id.report_text_layout);
		imageLayout = (ReoprtImageLayout)findViewById(R.id.report_image_layout);
		submitButton = (TextView)findViewById(R.id.new_shop_commit);
		starView1 = (ImageView)findViewById(R.id.rate_image_view1);
		starView2 = (ImageView)findViewById(R.id.rate_image_view2);
		starView3 = (ImageView)findViewById(R.id.rate_image_view3);
		starView4 = (ImageView)findViewById(R.id.rate_image_view4);
		starView5 = (ImageView)findViewById(R.id.rate_image_view5);
		introEdit = (EditText)findViewById(R.id.shop_intro_layouts);
		scoreText = (TextView)findViewById(R.id.report_score);
		starView1.setOnClickListener(this);                 
		starView2.setOnClickListener(this);                 
		starView3.setOnClickListener(this);                 
		starView4.setOnClickListener(this);                 
		starView5.setOnClickListener(this);     
		// A new report hands the prompt lists to the layouts. An edit hands them the stored report
		// and also restores its score and intro text.
		if (flag.equals("1")) {
			textLayout.setData(sourceWords);
			imageLayout.setData(sourceImages,handler);
		}else if (flag.equals("2")) {
			textLayout.setEditData(reportDetail);
			imageLayout.setEditData(reportDetail,handler);
			// If all_score has a fraction, the cast drops it before the stars are set.
			setScore((int)reportDetail.all_score);
			introEdit.setText(reportDetail.intro);
		}
		//click listener
		submitButton.setOnClickListener(new EditReportSubmitListener(this));
	}
	
	private void initImageLists(){
		if (flag.equals("1")) {
			imageIds = new ArrayList(sourceImages.size());
			imageDescs = new ArrayList(sourceImages.size());
			for(int j = 0; j < sourceImages.size(); j++){
				imageDescs.add("");
				imageIds.add("");
			}
		}else {
			// This branch runs for any flag other than "1", so reportDetail must be set; here the
			// list sizes follow the report's existing images.
			imageIds = new ArrayList(reportDetail.report_image.size());
			imageDescs = new ArrayList(reportDetail.report_image.size());
			for (int i = 0; i < reportDetail.report_image.size(); i++) {
				imageIds.add(reportDetail.report_image.get(i).img_id);
				imageDescs.add("");
			}
		}
	}
	//使用第三方库获取图片
	final void pickImages() {
		// The picker's result comes back to onActivityResult under imageRequestCode.
		Intent intent = new Intent(activity, MultiImageSelectorActivity.class);

		// 是否显示摄像头
		intent.putExtra("show_camera", true);
		// 最多选择的数量
		intent.putExtra("max_select_count", 1);
		// 选择模式
		
		intent.putExtra("select_count_mode", 1);
		
		startActivityForResult(intent, imageRequestCode);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result for the picker is handled. Each chosen image is loaded, scaled
		// by Utils.zoomImage, written as a quality-100 JPEG to the i-th path in
		// Configure.FILE_PATHS_ADD_ICON, then all the written files go up in one request.
		if (imageRequestCode == requestCode && resultCode == RESULT_OK) {
			if (data != null) {
				List<File> files = new ArrayList<File>();
				List<String> imagePaths = data.getStringArrayListExtra("select_result");
				for (int i = 0; i < imagePaths.size(); i++) {
			        Bitmap bitmapOrg = Utils.getBitmapFromPath(null, imagePaths.get(i));  
			        Bitmap bitmap = Utils.zoomImage(bitmapOrg);
			        if (bitmap != null) {  
			        	Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG; 
			        	FileOutputStream stream = null; 
			        	try { 
			        		// The folder is created first, because FileOutputStream fails when the
			        		// parent directory doesn't exist.
			        		File file = new File(Configure.QIANGQIANG_FILE_PATH);
			        		if (!file.exists()) {
			        			file.mkdirs();
			        		}
			        		stream = new FileOutputStream(Configure.FILE_PATHS_ADD_ICON[i]);
			        	} catch (FileNotFoundException e) { 
			        		// When the file can't be opened, the bitmap is freed and that image is
			        		// skipped, so files can end up with fewer entries than were chosen.
			        		e.printStackTrace(); 
			        		bitmap.recycle();
			        		continue;
			        	}
			        	bitmap.compress(format, 100, stream);
			        	// The bitmap is recycled right after compressing to free its pixel memory,
			        	// since only the file is needed from here on.
			        	bitmap.recycle();
			        	
						files.add(new File(Configure.FILE_PATHS_ADD_ICON[i]));
					} 
			        
				}
				// Called even when files is empty, for example when every image failed to load.
				uploadImages(files);
			}
			
		}
	}
	private void uploadImages(List images){
		QLog.LOGD("上传图片开始 ");
		// A null list is only logged; otherwise the files go in one multipart request through the
		// shared Networking instance, and the two listener classes handle success and error.
		if (images != null) {
			MultipartRequest multipartRequest = new MultipartRequest("http://shop.example/index.php/Mobile/Tuan/uploadImage",
					new UploadImageListener(this),
					new UploadErrorListener(this),
                	images);
			Networking.get().makeRequst(multipartRequest);
		}else {
			QLog.LOGD("选择图片出错");
		}
		
	}

	/**
	 * Turns path strings into File objects and reuses the same upload path.
	 */
	final void uploadPhoto(ArrayList<String> paths) {
		List files = new ArrayList();
		for (String path : paths) {
			files.add(new File(path));
		}
		uploadImages(files);
	}

	 /**
	  * Passed to imageLayout in initHintView.
	  */
	 Handler handler = new EditReportHandler(this);
	 ReoprtTextLayout textLayout;
	 ReoprtImageLayout imageLayout;
	 /**
	  * Stays 0 until a star is tapped or edit data sets a score.
	  */
	 int score;
	 int reportIndex;
	 
	// 提交报告
	final void submitReport(String flag,String goodsId, String statusStep, 
			String allScore, String intro, String reportWord, 
			String reportImage, String reportImageDesc){
		// Shows progress, then sends every argument under its field name with request method 1;
		// ReportSubmitResponseListener handles the reply.
		showProgress();
		Map<String, String> submitParams = new HashMap<String, String>();
		submitParams.put("flag", flag);
		submitParams.put("goods_id", goodsId);
		submitParams.put("status_step", statusStep);
		submitParams.put("all_score", allScore);
		submitParams.put("intro", intro);
		submitParams.put("report_word", reportWord);
		submitParams.put("report_image", reportImage);
		submitParams.put("report_image_desc", reportImageDesc);
		Networking.get().makeRequst(1, "http://shop.example/index.php/Mobile/Tuan/createReport",
				new ReportSubmitResponseListener(this), submitParams);
	}
	
	final void showSubmitSuccess(){
		// A one-button dialog: the negative button is hidden, and the positive one gets a listener
		// that is given this activity.
		dialog = new LoginAlertDialog(this);
		dialog.show();
		dialog.seticonId(0);
		dialog.setMessage("提交成功", 0, 0);
		dialog.setNegtiveButtonVisiable(false);
		dialog.setPositiveButton("确定", new SubmitSuccessDismissListener(this));
		
		
	}
	
	@Override
	public void onClick(View v) {
		// Tapping star n sets the score to n.
		switch (v.getId()) {
		case R.id.rate_image_view1:
			setScore(1);
			break;
		case R.id.rate_image_view2:
			setScore(2);
			break;
		case R.id.rate_image_view3:
			setScore(3);
			break;
		case R.id.rate_image_view4:
			setScore(4);
			break;
		case R.id.rate_image_view5:
			setScore(5);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Lights the first score stars and greys the rest, so a score of 3 gives three lit stars and
	 * two grey ones; a score outside 1 to 5 updates the text and the field but no star.
	 */
	private void setScore(int score){
		scoreText.setVisibility(View.VISIBLE);
		scoreText.setText("评分("+score+"分)");
		this.score = score;
		switch (score) {
		case 1:
			starView1.setImageResource(R.drawable.icon_light);
			starView2.setImageResource(R.drawable.icon_gray);
			starView3.setImageResource(R.drawable.icon_gray);
			starView4.setImageResource(R.drawable.icon_gray);
			starView5.setImageResource(R.drawable.icon_gray);
			break;
		case 2:
			starView1.setImageResource(R.drawable.icon_light);
			starView2.setImageResource(R.drawable.icon_light);
			starView3.setImageResource(R.drawable.icon_gray);
			starView4.setImageResource(R.drawable.icon_gray);
			starView5.setImageResource(R.drawable.icon_gray);
			break;
		case 3:
			starView1.setImageResource(R.drawable.icon_light);
			starView2.setImageResource(R.drawable.icon_light);
			starView3.setImageResource(R.drawable.icon_light);
			starView4.setImageResource(R.drawable.icon_gray);
			starView5.setImageResource(R.drawable.icon_gray);
			break;
		case 4:
			starView1.setImageResource(R.drawable.icon_light);
			starView2.setImageResource(R.drawable.icon_light);
			starView3.setImageResource(R.drawable.icon_light);
			starView4.setImageResource(R.drawable.icon_light);
			starView5.setImageResource(R.drawable.icon_gray);
			break;
		case 5:
			starView1.setImageResource(R.drawable.icon_light);
			starView2.setImageResource(R.drawable.icon_light);
			starView3.setImageResource(R.drawable.icon_light);
			starView4.setImageResource(R.drawable.icon_light);
			starView5.setImageResource(R.drawable.icon_light);
			break;
		}
	}
	
	   private void showProgress() {
	       // The check stops the dialog from being shown twice when a submit is already in
	       // progress.
	       if(!progressDialog.isShowing())
	    	   progressDialog.show();
	        
	    }

	final void hideProgress() {
        // Dismisses only while showing, so repeated calls do nothing.
        if(progressDialog.isShowing())
     	   progressDialog.dismiss();
    }
	
	private InputMethodManager inputMethodManager;
	 @Override
	 public boolean onTouchEvent(MotionEvent event) {
	     
		 // An activity's onTouchEvent gets only touches that no view handled, so a touch-down on
		 // empty space hides the soft keyboard of the focused view.
		 if(event.getAction() == MotionEvent.ACTION_DOWN){
			 if(getCurrentFocus()!=null && getCurrentFocus().getWindowToken()!=null){
				 inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			 }
		 }
		 return super.onTouchEvent(event);
	 }

	
}

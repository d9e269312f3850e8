/*
 * Shows the detail of one downloadable app offer fetched through the DOW service and starts its
 * download. onCreate reads the app id, wires the views and requests the detail with a result
 * listener. The same step registers a download listener, which onDestroy removes again. bindDetail
 * copies map fields into the views, and startDownload uses the map's id and package name,
 * returning early while detail is still null.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garmelin.android.DOW;
import cn.garmelin.android.listener.DownloadListener;

import com.renritor.android.R;
import com.renritor.android.network.UniversalImageLoader;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppDetailActivity extends Activity {

	private ImageView backView;
	
	private TextView titleText;
	
	private int appId;
	
	private TextView nameText;
	
	private TextView sizeView;
	
	private TextView versionView;
	
	private TextView pointView;

	private TextView taskView;
	
	private TextView descView;
	
	private ImageView logoView;
	
	private TextView guideView;
	
	final String tag = AppDetailActivity.class.getSimpleName();
	
	Button downloadButton;
	
	public static void startActivity(Activity from,int id){
		Intent intent = new Intent(from,AppDetailActivity.class);
		intent.putExtra("id", id);
		from.startActivity(intent);
		from.overridePendingTransition(R.anim.activity_in_anim, R.anim.activity_out_anim_slow);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// -1 marks a missing id and is passed on to the detail request unchanged.
		appId = this.getIntent().getIntExtra("id", -1);
		 setContentView(R.layout.activity_application_detail);
		initViews();
		loadDetail();
	}
	
	/**
	 * Field initializers run when the instance is constructed, so context already holds this
	 * activity before onCreate.
	 */
	private Context context = this;
	
	/**
	 * Both listeners are built at construction with a reference to this activity, before any view
	 * exists; initViews attaches them.
	 */
	View.OnClickListener backClickListener = new AppDetailCloseListener(this);
	
	View.OnClickListener downloadClickListener = new AppDetailClickListener(this);
	
	private void initViews() {
		backView = (ImageView) findViewById(R.id.back);
		backView.setOnClickListener(backClickListener);
		titleText = (TextView) findViewById(R.id.title);
		nameText = (TextView) findViewById(R.id.aduild_title);
		sizeView = (TextView) findViewById(R.id.aduild_size);
		versionView = (TextView) findViewById(R.id.aduild_ver);
		pointView = (TextView) findViewById(R.id.aduild_gift);
		taskView = (TextView) findViewById(R.id.aduild_detail);
		descView = (TextView) findViewById(R.id.aduild_desc);
		downloadButton = (Button) findViewById(R.id.aduild_downbutton);
		downloadButton.setOnClickListener(downloadClickListener);
		logoView = (ImageView) findViewById(R.id.aduild_image);
		guideView = (TextView) findViewById(R.id.guide_step_text);
		
	}
	
	/**
	 * Raw map holding the offer's fields; bindDetail and startDownload return without doing
	 * anything while it is null.
	 */
	Map detail;
	
	private void loadDetail(){
		DOW.getInstance(context).getAdDetail(this, appId, new AppDetailDataListener(this));
		
		// Registered on every creation. onDestroy unregisters this same instance, so the field
		// must not be reassigned in between.
		DOW.getInstance(context).registerDownLoadListener(downloadListener);
	}
	
	 final void bindDetail(){
		if(detail != null){
			// logo, name and button_text must be present and non-null, because toString is called
			// on them directly.
			UniversalImageLoader.loadImage(logoView,detail.get("logo").toString(),R.drawable.article_image_placeholder);
			titleText.setText(detail.get("name").toString());
			nameText.setText(detail.get("name").toString());
			sizeView.setText("大小：" + detail.get("size"));
			versionView.setText("版本：" + detail.get("ver"));
			// The points line joins the point value with the unit name that the DOW service
			// supplies.
			pointView.setText("共" + detail.get("point") + DOW.getInstance(context).getUnitName());
			String buttonTxt = detail.get("button_text").toString();
			// An empty button text keeps the layout's default label; otherwise the text gets the
			// download prefix.
			if(!(TextUtils.isEmpty(buttonTxt))){
				downloadButton.setText("下载并" + buttonTxt);
			}
			try {
				// tasks is a JSON array string, and only the first task's desc feeds the guide
				// text. Any exception here is swallowed, so the description view below is still
				// filled.
				JSONArray taskArray = new JSONArray(detail.get("tasks").toString());
				StringBuffer taskBuffer = new StringBuffer();
				JSONObject oneTask;
				String content;
				if(taskArray != null && taskArray.length() > 0){
					oneTask = taskArray.getJSONObject(0);
					content = oneTask.optString("desc");
					setGuideText(content);
				}
				taskView.setText(taskBuffer.toString());
			} catch (Exception e) {
			}


			// Builds a labelled dump of logo, open_detail, executable and description. Keys that
			// are missing print as "null" through string concatenation.
			String txtCont = "LOGO地址==>> logo="+ detail.get("logo") + "\n\n"+  "是否可进入详情===>>open_detail="+detail.get("open_detail")
					+ "\n\n"+ "当前任务是否可做===>>executable="+detail.get("executable") + "\n\n"+  "应用简介===>>desc="+detail.get("description");
			descView.setText(txtCont);
			
			
		}
	}
	 
	 private void setGuideText(String content){
		 // Only two button_text values produce a guide. Both show three steps, with the second
		 // step carrying the task description in red. Any other value leaves the guide view
		 // unchanged.
		 if(detail.get("button_text").equals("试玩")){
			 guideView.setText(Html.fromHtml("1. 下载APP，并安装<br/><font color='red'> 2."+ content +"</font><br/>3. 等待体力到账"));
		 }else if(detail.get("button_text").equals("注册")){
			 guideView.setText(Html.fromHtml("1. 下载APP，并安装<br/> <font color='red'>2. "+ content +"</font><br/>3. 等待体力到账"));
		 }
	 }
	 
	 final void startDownload(){
			if(detail == null){
				return;
			}
			// The cast requires id to be stored as an Integer; a missing id throws while unboxing.
			int id = (Integer) detail.get("id");
			DOW.getInstance(context).download(this, id, detail.get("pack_name").toString());
	}
	 
	 private DownloadListener downloadListener = new AppDownloadListener(this);
		
		@Override
		protected void onDestroy() {
			super.onDestroy();
			// Matches the registration in loadDetail, so the DOW singleton no longer calls into
			// this destroyed activity.
			DOW.getInstance(context).unRegisterDownloadListener(downloadListener);
		}
	 
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.activity_finish,R.anim.slide_out_right);
	}
}

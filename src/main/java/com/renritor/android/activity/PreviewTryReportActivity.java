/*
 * Shows a read-only trial report for the id passed in through startActivity. onCreate finds the
 * views and calls requestReport, which shows a progress dialog the user cannot dismiss and hands
 * the request to Networking with a PreviewTryReportDetailListener built with this activity.
 * fillReport turns reportDetail into the score view, the intro text and one inflated row for each
 * word answer and each image. It is not private, so the listener or handler built with this
 * activity can call it once reportDetail holds the response.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.app.Utils;
import com.renritor.android.data.TryReportDetailData;
import com.renritor.android.network.Networking;
import com.renritor.android.network.UniversalImageLoader;
import com.renritor.android.ui.MarkingView;

import java.util.HashMap;
import java.util.Map;

public class PreviewTryReportActivity extends Activity implements OnClickListener{
	
	/**
	 * Starts empty and is read by fillReport, so it must hold the response before fillReport runs.
	 */
	TryReportDetailData reportDetail = new TryReportDetailData();
	private ImageView backButton;
	private MarkingView scoreView;
	private TextView introText;
	private TextView scoreText;
	private LinearLayout wordContainer;
	private LinearLayout imageContainer;
	private String reportId;
	ProgressDialog progressDialog;
	TextView titleText;
	Handler handler = new PreviewTryReportHandler(this);
	 
	 public static void startActivity(Activity activity, String report_id){
			Intent intent = new Intent(activity, PreviewTryReportActivity.class);
			intent.putExtra("reportId", report_id);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
		}
	 
	 
	 @Override
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preview_try_report);
		
		reportId = getIntent().getStringExtra("reportId");
		
		backButton = (ImageView)findViewById(R.id.title_back);
		titleText = (TextView)findViewById(R.id.title_bar_text);
		titleText.setText("试用报告");
		 scoreView = (MarkingView)findViewById(R.id.preview_try_report_score_view);
		 introText = (TextView)findViewById(R.id.preview_try_report_intro_text);
		 scoreText = (TextView)findViewById(R.id.score_text);
		 wordContainer = (LinearLayout)findViewById(R.id.word_container);
		 imageContainer = (LinearLayout)findViewById(R.id.image_container);
		 
		 // With both cancel settings off, neither back nor outside touches close the dialog, so it
		 // stays up until code dismisses it.
		 progressDialog = new ProgressDialog(this);
		 progressDialog.setCancelable(false);
		 progressDialog.setCanceledOnTouchOutside(false);
		 
		 requestReport();
		
		backButton.setOnClickListener(this);
	}
	 
	
	
	/**
	 * Rows are appended without clearing the containers, so each call adds a full set. The score
	 * view gets the score divided by 5 and multiplied by 100, against a maximum of 100.
	 */
	final void fillReport() {
		 scoreView.setData((int)(reportDetail.all_score / 5 * 100), 100);
		 introText.setText(reportDetail.intro);
		 scoreText.setText("评分(" + reportDetail.all_score + ")");
		 
		 for (int i=0;i<reportDetail.report_word.size();i++) {
			 View wordView = LayoutInflater.from(this).inflate(R.layout.item_try_report_word, null);
			 TextView questionText = (TextView)wordView.findViewById(R.id.question_text);
			 TextView answerText = (TextView)wordView.findViewById(R.id.preview_try_report_answer_text);
			 questionText.setText(reportDetail.report_word.get(i).question);
			 answerText.setText(reportDetail.report_word.get(i).answer);
			 wordContainer.addView(wordView);
		 }
		 
		 for (int i=0;i<reportDetail.report_image.size();i++) {
			 View imageView = LayoutInflater.from(this).inflate(R.layout.item_try_report_image, null);
			 TextView questionText = (TextView)imageView.findViewById(R.id.question_text);
			 TextView answerText = (TextView)imageView.findViewById(R.id.answer_text);
			 ImageView iv = (ImageView)imageView.findViewById(R.id.report_image);
			 questionText.setText(reportDetail.report_image.get(i).question);
			 answerText.setText(reportDetail.report_image.get(i).img_desc);
			 
			 // A failure from the loader is printed and skipped, so the row is still added and the
			 // remaining images still load.
			 try {
				 UniversalImageLoader.loadImage(iv, reportDetail.report_image.get(i).img_url, R.drawable.image_loading_default, new PreviewTryReportImageLoadingListener(this,iv));
			 } catch(Exception e) {
				 e.printStackTrace();
			 }
			 
			 imageContainer.addView(imageView);
		 }
	}
	
	private void requestReport() {
		progressDialog.show();
		 Map<String, String> params = new HashMap<String, String>();
		 params.put("type", "1");
		 params.put("id", reportId);
		 String url = String.format("http://shop.example/index.php/Mobile/Tuan/getReportInfo");
		 // The params are appended to the URL and also passed to makeRequst.
		 url = Utils.splitParamsWithUrlToInterface(url, params);
		 Networking.get().makeRequst(0, url, new PreviewTryReportDetailListener(this), params);
	 }



	/**
	 * Only the back button is registered, so any click here closes the screen.
	 */
	@Override
	public void onClick(View v) {
		finish();
	}
	
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_close_exit);
	}

}

/*
 * Shows the screen where a user posts photos and a description for a group-buy order, optionally
 * prefilled from an earlier report. Picked images are scaled, written to fixed local file slots
 * and sent in one multipart upload. The upload listeners and the image layout report back through
 * the package-visible fields and `handler`. The final create call sends those results with the ids
 * that came in the launch intent.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.renritor.android.R;
import com.renritor.android.app.BaseActivity;
import com.renritor.android.app.Utils;
import com.renritor.android.constants.Configure;
import com.renritor.android.data.TryReportData;
import com.renritor.android.network.MultipartRequest;
import com.renritor.android.network.Networking;
import com.renritor.android.ui.ReoprtImageLayout;
import com.renritor.android.ui.TitleView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * 晒单：上传图片、写描述后提交（flag 1 新建，2 修改）
 */
public class ShowOrderOfGroupBuyActivity extends BaseActivity {

	private static final int IMAGE_REQUEST_CODE = 10087;

	String flagValue;
	String step;
	String goodsId;
	String orderId;
	String flag;
	int imageIndex;
	/**
	 * Holds the paths of images already in the report; in onCreate it is filled from the passed
	 * report data and handed to the image layout for display.
	 */
	List<String> imagePaths = new ArrayList<String>();
	ReoprtImageLayout reportData;
	/**
	 * Given to the image layout in onCreate so that layout can post messages back to this
	 * activity.
	 */
	Handler handler = new ShowOrderHandler(this);

	public static void startActivity(Activity activity, String flagValue, String step, String goodsId, String orderId) {
		// Passes null report data, so onCreate hands the layout a fresh empty TryReportData
		// instead.
		startActivity(activity, flagValue, step, goodsId, null, orderId);
	}

	public static void startActivity(Activity activity, String flagValue, String step, String goodsId, TryReportData data, String orderId) {
		Intent intent = new Intent(activity, ShowOrderOfGroupBuyActivity.class);
		intent.putExtra("flag", flagValue);
		intent.putExtra("step", step);
		intent.putExtra("goods_id", goodsId);
		intent.putExtra("order_id", orderId);
		intent.putExtra("data", data);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_order);
		Intent intent = getIntent();
		flagValue = intent.getStringExtra("flag");
		step = intent.getStringExtra("step");
		goodsId = intent.getStringExtra("goods_id");
		orderId = intent.getStringExtra("order_id");
		TryReportData data = (TryReportData) intent.getSerializableExtra("data");
		TitleView titleView = (TitleView) findViewById(R.id.title);
		titleView.setTitleText("晒单");
		titleView.getRightView().setVisibility(View.GONE);
		reportData = (ReoprtImageLayout) findViewById(R.id.report_image_layout);
		// The layout always gets a non-null report object, so it never has to handle null.
		reportData.setEditData(data != null ? data : new TryReportData(), handler);
		// Prefilled images are loaded only when a report was passed and it has at least one image
		// path.
		if (data != null && data.imgs.size() > 0) {
			imagePaths.addAll(data.imgs);
			reportData.refreshImages(imagePaths);
		}
		findViewById(R.id.show_order_submit).setOnClickListener(new ShowOrderSubmitClickListener(this));
	}

	final void pickImages() {
		Intent intent = new Intent(this, MultiImageSelectorActivity.class);
		intent.putExtra("show_camera", true);
		// The selector is asked to allow at most 5 images and to show a camera option.
		intent.putExtra("max_select_count", 5);
		intent.putExtra("select_count_mode", 1);
		startActivityForResult(intent, IMAGE_REQUEST_CODE);
	}

	final void openBigPicture(ArrayList<String> paths, int index) {
		Intent intent = new Intent(this, ShowBigPictureActivity.class);
		Bundle bundle = new Bundle();
		bundle.putStringArrayList("source", paths);
		bundle.putInt("index", index);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Ignores results from other requests, cancelled picks and results with no intent data.
		if (requestCode != IMAGE_REQUEST_CODE || resultCode != RESULT_OK || data == null) {
			return;
		}
		List<File> files = new ArrayList<File>();
		List<String> paths = data.getStringArrayListExtra("select_result");
		// Stops at whichever is shorter, the picked paths or the slot array, so any picks beyond
		// the slot count are dropped. Picked image i always goes to slot i.
		for (int i = 0; i < paths.size() && i < Configure.FILE_PATHS_ADD_ICON.length; i++) {
			Bitmap bitmap = Utils.zoomImage(Utils.getBitmapFromPath(null, paths.get(i)));
			// An image that fails to load or scale is skipped; its slot is left unused and is not
			// uploaded.
			if (bitmap == null) {
				continue;
			}
			try {
				// Creates the target directory before each write so the FileOutputStream can open
				// the slot path.
				new File(Configure.QIANGQIANG_FILE_PATH).mkdirs();
				FileOutputStream stream = new FileOutputStream(Configure.FILE_PATHS_ADD_ICON[i]);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
				// Frees the bitmap's pixels once the JPEG is written, since each scaled copy is
				// needed only for this write.
				bitmap.recycle();
				files.add(new File(Configure.FILE_PATHS_ADD_ICON[i]));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		// One request carries every file that was written, and it is sent even when none were.
		Networking.get().makeRequst(new MultipartRequest("http://shop.example/index.php/Mobile/Tuan/uploadImage",
				new ShowOrderUploadListener(this), new ShowOrderUploadErrorListener(this), files));
	}

	final void createShowOrder(String flagValue, String goodsId, String step, String imageIds, String desc) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("flag", flagValue);
		params.put("goods_id", goodsId);
		params.put("status_step", step);
		// The order id comes from the launch intent field, not from a parameter of this method.
		params.put("order_id", orderId);
		params.put("report_image", imageIds);
		params.put("desc", desc);
		Networking.get().makeRequst(1, "http://shop.example/index.php/Mobile/Tuan/createShowOrder", new ShowOrderResponseListener(this), params);
	}
}

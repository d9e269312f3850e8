/*
 * Loads an image on the IntentService worker thread and inserts it into the device's media store,
 * then reports the outcome with a toast.
 */
package com.renritor.android.activity;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 保存文章网页里的图片到相册
 */
public class SaveWebImageService extends IntentService {

	public SaveWebImageService() {
		super("SaveWebImageService");
	}

	public static void startActivity(Context context, String url, String title) {
		Intent intent = new Intent(context, SaveWebImageService.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		context.startService(intent);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String url = intent.getStringExtra("url");
		String title = intent.getStringExtra("title");
		// loadImageSync blocks, which suits onHandleIntent because it runs off the main thread.
		Bitmap bitmap = ImageLoader.getInstance().loadImageSync(url);
		// A failed load and a failed insert both leave saved null, and both lead to the failure
		// toast.
		String saved = bitmap == null ? null
				: MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, title, title);
		final String text = saved == null ? "图片保存失败" : "图片已保存到相册";
		// Toasts need a looper thread, so the message is posted to the main looper.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
			}
		});
	}
}

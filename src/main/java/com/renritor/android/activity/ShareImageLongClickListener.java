/*
 * On long press, saves the bitmap behind ShareHomeActivity's qrImage to the media store and shows
 * a success or failure toast.
 */
package com.renritor.android.activity;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

class ShareImageLongClickListener implements View.OnLongClickListener {
	final ShareHomeActivity activity;

	ShareImageLongClickListener(ShareHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		Drawable drawable = activity.qrImage.getDrawable();
		String saved = null;
		// Only a BitmapDrawable can be saved; any other drawable, or null, skips the insert and
		// gives the failure toast.
		if (drawable instanceof BitmapDrawable) {
			saved = MediaStore.Images.Media.insertImage(activity.getContentResolver(),
					((BitmapDrawable) drawable).getBitmap(), "抢抢二维码", null);
		}
		Toast.makeText(activity, saved == null ? "二维码保存失败" : "二维码已保存到相册", Toast.LENGTH_SHORT).show();
		return true;
	}
}

// Stand-in for the Sina Weibo SDK 3.x (com.sina.weibo.sdk.api).
// The picture of a shared message.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {
	public String imagePath;
	public Bitmap bitmap;

	public void setImageObject(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}

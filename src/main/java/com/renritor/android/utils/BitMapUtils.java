/*
 * Decodes an image file into a Bitmap and retries at lower resolution when memory runs out: first
 * at full size, then with inSampleSize 2, then with 3. If the last attempt throws any Error, the
 * error is logged and null is returned.
 */
package com.renritor.android.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

public class BitMapUtils {

	public static Bitmap getBitMapFormFilePath(String path){
		Bitmap bitmap = null;
		try {
			bitmap = getBitmap3(path);
		} catch(OutOfMemoryError e1){
			try {
				BitmapFactory.Options options;
				options = new BitmapFactory.Options();
				// Decodes every second pixel in each direction, about a quarter of the memory of
				// the full decode.
				options.inSampleSize = 2;
				bitmap = getBitmap3(path,  options);
			} catch (OutOfMemoryError e2){
				try {
					BitmapFactory.Options options;
					options = new BitmapFactory.Options();
					options.inSampleSize = 3;
					bitmap = getBitmap3(path,  options);
				} catch (Error e3){
					bitmap = null;
					Log.e("BitmapUtils",e3.getMessage());
				}
			}
		}
		return bitmap;
	}
	
	private static Bitmap getBitmap3(String path){
		Bitmap bitmap = BitmapFactory.decodeFile(path);

		return bitmap;
	}

	private static Bitmap getBitmap3(String path, BitmapFactory.Options options){
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);

		return bitmap;
	}

}

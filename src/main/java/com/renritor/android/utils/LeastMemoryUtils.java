/*
 * Bitmap helpers built on the application's Resources, plus preparation of a picture for upload.
 * perUploadPic reads the image's size, picks a downsampling factor with getinSampleSize, decodes
 * and JPEG-encodes the image, re-encodes at falling quality until it is under about 101 KB, then
 * writes the bytes to a file in the ImageLoader disk cache and returns that file's path. It
 * depends on QApplication.getApp() and the ImageLoader singleton.
 */
package com.renritor.android.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renritor.android.app.QApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

@SuppressWarnings("deprecation")
public class LeastMemoryUtils {

	/**
	 * 将图片资源转换成Bitmap
	 * @param resId 资源Id
	 * @param config
	 * @return
	 */
	public static Bitmap getBitmapByIdAndConfig(int resId,Bitmap.Config config){
		BitmapFactory.Options opt = new BitmapFactory.Options();       
		opt.inPreferredConfig = config;         
		// Both flags are deprecated, which is why the class suppresses deprecation warnings.
		opt.inPurgeable = true;         
		opt.inInputShareable = true;        
		//获取资源图片        
		return BitmapFactory.decodeResource(QApplication.getApp().getResources(), resId, opt);
	}
	
	/**
	 * 将Bitmap转换成Drawable
	 * @param bitmap 图片
	 * 
	 */
	public static Drawable changeBitmapToDrawable(Bitmap bitmap){
		// Passing the app Resources lets the drawable take its density from the display instead of
		// a default.
		return new BitmapDrawable(QApplication.getApp().getResources(), bitmap);
	}

	// 先按分辨率压缩，再按质量压缩到100KB以内，结果写入图片磁盘缓存
	public static String perUploadPic(String path) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;// 为true时只解析图片的宽高
		// Returns no bitmap here; the call only fills opts.outWidth and opts.outHeight for the
		// sample-size choice.
		BitmapFactory.decodeFile(path, opts);
		opts.inSampleSize = getinSampleSize(opts);// 得到缩放比
		opts.inJustDecodeBounds = false;// 解析图片
		try {
			Bitmap decoded = BitmapFactory.decodeFile(path, opts);
			// A file the decoder can't read is returned unchanged, and nothing is written to the
			// cache.
			if (decoded == null)
				return path;
			// The first encoding is JPEG at quality 80; its size decides whether the quality loop
			// runs.
			decoded.compress(Bitmap.CompressFormat.JPEG, 80, baos);
		} catch (OutOfMemoryError e) {
			Log.e("OutOfMemoryError", "图片上传压缩初次分辨率失败");
			// Retries once with a coarser factor, for example 4 becomes 6; a second
			// OutOfMemoryError is not caught and reaches the caller.
			opts.inSampleSize += 2;
			Bitmap decoded = BitmapFactory.decodeFile(path, opts);
			if (decoded == null)
				return path;
			decoded.compress(Bitmap.CompressFormat.JPEG, 80, baos);

		}
		// outWidth and outHeight now hold the decoded, downsampled size rather than the file's
		// size.
		Log.e("压缩后分辨率：", opts.outWidth + "*" + opts.outHeight);
		Log.e("分辨率压缩后的大小:", Integer.toString(baos.toByteArray().length / 1024));
		int quality = 90;
		Bitmap bitmap = null;
		// Counts whole kilobytes, so the loop stops once the buffer is below 101 * 1024 = 103424
		// bytes.
		while (baos.toByteArray().length / 1024 > 100) {
			// The first pass decodes the quality-80 bytes into a bitmap once; later passes clear
			// baos and re-encode that same bitmap.
			if (bitmap == null)
				bitmap = BitmapFactory.decodeByteArray(baos.toByteArray(), 0,
						baos.toByteArray().length);
			else
				baos.reset();// 重置baos,即清空baos
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);// 这里压缩quality%，把压缩后的数据存放到baos中
			quality -= 5;// 每次缩小质量5
			Log.e("baos.toByteArray().length:",
					Integer.toString(baos.toByteArray().length));

		}

		Log.e("质量压缩后的大小:", Integer.toString(baos.toByteArray().length / 1024));
		FileOutputStream fos = null;
		File f = null;
		try {
			String[] s = path.split("/");
			DiskCache discAware = ImageLoader.getInstance().getDiscCache();
			// The cache file is found by the source path, so preparing the same path again writes
			// to the same file.
			f = discAware.get(path);

			// Missing directories and the file itself are created before the stream is opened.
			if (!f.getParentFile().exists()) {
				f.getParentFile().mkdirs();
			}

			if (!f.exists()) {
				f.createNewFile();
			}
			fos = new FileOutputStream(f);
			fos.write(baos.toByteArray());
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			try {
				if (fos != null)
					fos.close();
				baos.reset();
			} catch (IOException ee) {
				ee.printStackTrace();
			}
			Log.e("yung", "待上传图片压缩处理失败：" + path);
			e.printStackTrace();
		} catch (IOException e) {
			try {
				if (fos != null)
					fos.close();
				baos.reset();
			} catch (IOException ee) {
				ee.printStackTrace();
			}
			Log.e("yung", "待上传图片压缩处理失败：" + path);
			e.printStackTrace();
		}
		return f.getAbsolutePath();

	}
	
	/**
	 * Scales one side to a target: the height to 800 when the image is taller than wide, otherwise
	 * the width to 480, rounding the ratio up and never returning less than 2. For example 3000
	 * wide by 4000 high gives ceil(4000 / 800) = 5, 1920 by 1080 gives ceil(1920 / 480) = 4, and
	 * 400 by 300 gives 1, which is raised to 2.
	 */
	public static int getinSampleSize(BitmapFactory.Options options) {

		int inSampleSize = 1;
		// Used as the smallest factor this method returns.
		int inmax = 2;
		if (options.outHeight > options.outWidth) {// 高大于宽时按高度800计算
			if ((float) options.outHeight > 800) {
				inSampleSize = (int) Math.ceil(options.outHeight / 800f);
				System.out.println(inSampleSize + "inSampleSize");
			}
		} else {// 否则按宽度480计算
			if ((float) options.outWidth > 480) {

				inSampleSize = (int) Math.ceil(options.outWidth / 480f);
				System.out.println(inSampleSize + "inSampleSize");
			}
		}
		inSampleSize = inSampleSize < 2 ? inmax : inSampleSize;// 缩放比至少为2
		System.out.println("inSampleSize" + inSampleSize);
		return inSampleSize;
	}
}

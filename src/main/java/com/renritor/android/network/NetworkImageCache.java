/*
 * Disk-backed bitmap cache for Volley's ImageLoader, storing each image as encoded bytes in a
 * DiskBasedCache keyed by URL. getInstance lazily creates one shared instance. Its location and
 * size depend on whether external storage is mounted. putBitmap encodes to PNG, and getBitmap
 * decodes those bytes back.
 */
package com.renritor.android.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.android.volley.Cache.Entry;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class NetworkImageCache extends DiskBasedCache implements ImageLoader.ImageCache {


    private static NetworkImageCache instance;

    public static NetworkImageCache getInstance(Context context) {
    	// Only the first call's context is used; later calls return the same instance whatever
    	// context they pass.
    	if(instance == null) {
    		int maxSize;
    		File savePath;
    		if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
    			// 100 MiB (104857600 bytes) under renritor/image on external storage, otherwise 10
    			// MiB in the app's cache directory.
    			maxSize = 100 * 1024 * 1024;
    			savePath = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separatorChar + "renritor" + File.separatorChar + "image");
    		} else {
    			maxSize = 10 * 1024 * 1024;
    			savePath = new File(context.getCacheDir(), "image");
    		}
    		// The directory is created before the cache is built on it.
    		if(!savePath.exists()) savePath.mkdirs();
    		instance = new NetworkImageCache(savePath, maxSize);
    	}
    	return instance;
    }

    public NetworkImageCache(File rootDirectory, int maxCacheSizeInBytes) {
        super(rootDirectory, maxCacheSizeInBytes);
    }

    public NetworkImageCache(File rootDirectory) {
        super(rootDirectory);
    }

    @Override
    public Bitmap getBitmap(String url) {
        Entry entry = get(url);
        // A cache miss returns null, as the ImageCache contract expects.
        if (entry == null) {
            return null;
        }
        return BitmapFactory.decodeByteArray(entry.data, 0, entry.data.length);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        Entry entry = new Entry();
        // Store encoded image bytes so that getBitmap can decode them again
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        entry.data = outputStream.toByteArray();
        // Both TTLs at Long.MAX_VALUE keep the entry from ever being treated as expired or needing
        // a refresh.
        entry.softTtl = Long.MAX_VALUE;
        entry.ttl = Long.MAX_VALUE;
        put(url, entry);
    }
}

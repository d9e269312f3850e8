// Stand-in for the CapTech Buzz sample's image cache manager (com.captechconsulting.captechbuzz.model.images).
// Keeps the cache settings the app gives it; nothing in the app reads the cache through it.
package com.captechconsulting.captechbuzz.model.images;

import android.content.Context;
import android.graphics.Bitmap;

public class ImageCacheManager {
	public enum CacheType {
		DISK
	}

	private static ImageCacheManager instance;

	public static ImageCacheManager getInstance() {
		if (instance == null) {
			instance = new ImageCacheManager();
		}
		return instance;
	}

	public void init(Context context, String uniqueName, int cacheSize, Bitmap.CompressFormat compressFormat, int quality, CacheType type) {
	}
}

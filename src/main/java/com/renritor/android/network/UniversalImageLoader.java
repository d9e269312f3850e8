/*
 * Configures and wraps the shared Universal Image Loader instance for showing images in
 * ImageViews. init must run first, since every other method works on ImageLoader.getInstance()
 * with the configuration set there. Each load method builds DisplayImageOptions that show the
 * given drawable resource while loading, for an empty URI and on failure. They also cache results
 * in memory and on disk.
 */
package com.renritor.android.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.renritor.android.utils.CircleBitmapDisplayer;

import java.io.File;

public class UniversalImageLoader {

    /**
     * Preference key whose stored boolean is read in init with default false; true turns network
     * downloads off.
     */
    public final static String LOAD_2G_KEY = UniversalImageLoader.class.getName() + ".LOAD_2G_KEY";

    public static void init(Context context) {
        File cacheDir = StorageUtils.getCacheDirectory(context);
        // Memory entries are decoded to at most 800 by 800 pixels, held weakly with a 2 MiB limit,
        // and only one size per URI stays in memory; disk files go to the storage cache directory
        // with an 80 MiB and 1000-file setting.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .memoryCacheExtraOptions(800, 800)
                .memoryCache(new WeakMemoryCache())
                .memoryCacheSize(2 * 1024 * 1024)
                .discCache(new UnlimitedDiskCache(cacheDir))
                .discCacheSize(80 * 1024 * 1024)
                .discCacheFileCount(1000)
                .denyCacheImageMultipleSizesInMemory()
                .build();
        ImageLoader.getInstance().init(config);
        // The preference is negated twice on its way to the loader: absent or false gives
        // setLoadOn2GNetworking(true), then denyNetworkDownloads(false), so downloads are allowed;
        // true denies them.
        setLoadOn2GNetworking(!PreferenceManager.getDefaultSharedPreferences(context).getBoolean(LOAD_2G_KEY, false));
    }

    public static void setLoadOn2GNetworking(boolean yesOrNo) {
        // Applies to the shared instance, so it affects every later load from any caller.
        ImageLoader.getInstance().denyNetworkDownloads(!yesOrNo);
    }

    public static void loadImage(final ImageView imageView, String uri, int defaultResource) {
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(defaultResource)
                .showImageForEmptyUri(defaultResource)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .showImageOnFail(defaultResource)
                .resetViewBeforeLoading(false)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();

        ImageLoader.getInstance().displayImage(uri, imageView, options);
    }

    /**
     * Same options as the plain variant without its bitmap and scale settings, and it reports
     * loading events to listener.
     */
    public static void loadImage(final ImageView imageView, String uri, int defaultResource, ImageLoadingListener listener) {
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(defaultResource)
                .showImageForEmptyUri(defaultResource)
                .showImageOnFail(defaultResource)
                .resetViewBeforeLoading(false)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
        ImageLoader.getInstance().displayImage(uri, imageView, options, listener);
    }

    /**
     * Loads the image without a target view, so the bitmap is only available through listener.
     */
    public static void loadImage(String uri, int defaultResource, ImageLoadingListener listener) {
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(defaultResource)
                .showImageForEmptyUri(defaultResource)
                .showImageOnFail(defaultResource)
                .resetViewBeforeLoading(false)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
        ImageLoader.getInstance().loadImage(uri, options, listener);
    }

    public static void getCache() {
    }

    /**
     * Drops the URL from both the disk and the memory cache, so neither can serve the old image on
     * the next load.
     */
    public static void removeCache(String url) {
        DiskCacheUtils.removeFromCache(url, ImageLoader.getInstance().getDiskCache());
        MemoryCacheUtils.removeFromCache(url, ImageLoader.getInstance().getMemoryCache());
    }

    /**
     * Draws the result into the view through CircleBitmapDisplayer, with the same placeholder and
     * caching options as the other load methods.
     */
    public static void loadCircleImage(final ImageView imageView, String uri, int defaultResource) {
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(defaultResource)
                .showImageForEmptyUri(defaultResource)
                .showImageOnFail(defaultResource)
                .resetViewBeforeLoading(false)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .displayer(new CircleBitmapDisplayer())
                .build();

        ImageLoader.getInstance().displayImage(uri, imageView, options);
    }
}

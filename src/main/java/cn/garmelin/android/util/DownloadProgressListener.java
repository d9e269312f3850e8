/*
 * Receives download progress as string values and a final success flag.
 */
package cn.garmelin.android.util;

/**
 * 文件下载进度回调
 */
public interface DownloadProgressListener {
    void onProgress(String... values);

    void onComplete(Boolean success);
}

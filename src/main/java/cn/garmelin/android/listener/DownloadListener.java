/*
 * Reports one download's lifecycle by post id: start, byte progress against total size, success,
 * failure with a reason, and install.
 */
package cn.garmelin.android.listener;

/**
 * 下载监听器
 */
public interface DownloadListener {
    void onDownloadStart(int postId);

    void onProgressChange(int postId, long bytes, long fileSize);

    void onDownloadSuccess(int postId);

    void onDownloadFailed(int postId, String reason);

    void onInstallSuccess(int postId);
}

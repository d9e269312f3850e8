/*
 * Callback for the four stages of a plugin load: start, loading, success and fail.
 */
package cn.garmelin.android;

/**
 * 插件加载回调
 */
public interface LoadCallback {
    void onStart();

    void onSuccess();

    void onFail();

    void onLoading();
}

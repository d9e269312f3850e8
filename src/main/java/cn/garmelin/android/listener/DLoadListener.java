package cn.garmelin.android.listener;

/**
 * SDK加载监听器
 */
public interface DLoadListener {
    /**
     * Listener for the start, loading, success and fail stages of loading the SDK.
     */
    void onStart();

    void onSuccess();

    void onFail();

    void onLoading();
}

/*
 * Receives a request's response body string on success, or an error string.
 */
package cn.garmelin.android.util;

/**
 * 请求结果回调
 */
public interface ResponseListener {
    void onSuccess(String response);

    void onFailure(String error);
}

/*
 * Receives a request's result as a variable argument list, or an error message.
 */
package cn.garmelin.android.listener;

/**
 * 数据请求监听器
 */
public interface DataListener {
    void onResponse(Object... args);

    void onError(String error);
}

/*
 * Fans out download lifecycle callbacks from one shared instance to every listener added through
 * addListener. Because the dispatcher itself implements DownloadListener, a producer can be given
 * it through asDownloadListener as its single sink. Each callback then loops over the current
 * listeners in the order they were added. The list is created on the first add and dropped by
 * clearListeners, so callbacks that arrive before any add, or after a clear, reach nobody.
 */
package cn.garmelin.android.dispatch;

import cn.garmelin.android.listener.DownloadListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 事件监听分发器，
 * 将回调转发给所有已注册的监听器
 */

public class ListenerDispatcher implements DownloadListener {

    /**
     * Created on the first getInstance call and returned unchanged on every later call.
     */
    private static ListenerDispatcher INSTANCE;

    public static ListenerDispatcher getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ListenerDispatcher();
        }
        return INSTANCE;
    }

    /**
     * Raw list whose elements are only ever DownloadListener objects, since addListener is the
     * only place that adds to it. It is null until the first add and again after clearListeners,
     * which is why every callback checks for null first.
     */
    private List listeners;

    public void clearListeners() {
        if (listeners != null) {
            listeners.clear();
            // Setting the field to null, not just emptying it, means the next addListener builds a
            // fresh list.
            listeners = null;
        }
    }

    /**
     * 唯一构造函数
     */
    private ListenerDispatcher() {
    }

    @Override
    public void onDownloadStart(int postId) {
        if (listeners != null) {
            // The cast holds because only addListener fills the list, and it accepts only
            // DownloadListener.
            for (Object listener : listeners) {
                ((DownloadListener) listener).onDownloadStart(postId);
            }
        }
    }

    @Override
    public void onProgressChange(int postId, long bytes, long fileSize) {
        if (listeners != null) {
            for (Object listener : listeners) {
                ((DownloadListener) listener).onProgressChange(postId, bytes, fileSize);
            }
        }
    }

    @Override
    public void onDownloadSuccess(int postId) {
        if (listeners != null) {
            for (Object listener : listeners) {
                ((DownloadListener) listener).onDownloadSuccess(postId);
            }
        }
    }

    @Override
    public void onDownloadFailed(int postId, String reason) {
        if (listeners != null) {
            for (Object listener : listeners) {
                ((DownloadListener) listener).onDownloadFailed(postId, reason);
            }
        }
    }

    @Override
    public void onInstallSuccess(int postId) {
        if (listeners != null) {
            for (Object listener : listeners) {
                ((DownloadListener) listener).onInstallSuccess(postId);
            }
        }
    }

    public void addListener(DownloadListener listener) {
        if (listeners == null) {
            // A copy-on-write list lets a listener add or remove listeners from inside a callback
            // without breaking the loop; that loop keeps iterating the snapshot taken when it
            // started.
            listeners = new CopyOnWriteArrayList();
        }
        listeners.add(listener);
    }

    public void removeListener(DownloadListener listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    /**
     * Returns this same object typed as the interface, so every event a producer sends to it is
     * forwarded to all registered listeners.
     */
    public DownloadListener asDownloadListener() {
        return this;
    }
}

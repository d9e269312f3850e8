/*
 * Provides the SDK's public entry point as a lazily created single instance holding the
 * application context and one DelegatingInterfaceImpl built from it. Ad, user and mission calls
 * pass straight to that delegate. init instead reloads the plugin through PluginManager, and
 * download-listener registration goes to the shared ListenerDispatcher.
 */
package cn.garmelin.android;

import android.content.Context;

import cn.garmelin.android.dispatch.ListenerDispatcher;
import cn.garmelin.android.listener.DataListener;
import cn.garmelin.android.listener.DownloadListener;
import cn.garmelin.android.proxy.DelegatingInterfaceImpl;

/**
 * 积分墙SDK入口
 */
public class DOW {
    private static DOW instance;
    private final Context context;
    private final DelegatingInterfaceImpl impl;

    private DOW(Context context) {
        // Keeps the application context rather than the caller's, so the singleton does not hold
        // an activity or service past its life.
        this.context = context.getApplicationContext();
        impl = new DelegatingInterfaceImpl(this.context);
    }

    /**
     * Only the first call's context is used. Later calls return the existing instance and ignore
     * the context they pass.
     */
    public static DOW getInstance(Context context) {
        if (instance == null) {
            instance = new DOW(context);
        }
        return instance;
    }

    /** 加载插件，加载成功后初始化SDK */
    public void init() {
        // Does not touch the delegate; it only asks PluginManager to reload, using the stored
        // application context.
        PluginManager.getInstance(context).reload();
    }

    public void setUserId(String userId) {
        impl.setUserId(userId);
    }

    public void onAOWLaunch() {
        impl.onAOWLaunch();
    }

    public void onAOWExit() {
        impl.onAOWExit();
    }

    public void getNormalAdList(Context context, int postId, DataListener listener) {
        impl.getNormalAdList(context, postId, listener);
    }

    public void getAdDetail(Context context, int postId, DataListener listener) {
        impl.getAdDetail(context, postId, listener);
    }

    public void addMissionListener(Context context, DataListener listener) {
        impl.addMissionListener(context, listener);
    }

    public void download(Context context, int postId, String fileUrl) {
        impl.download(context, postId, fileUrl);
    }

    public String getUnitName() {
        return impl.getUnitName();
    }

    /**
     * Registration goes to the ListenerDispatcher singleton rather than the delegate, and
     * unRegisterDownloadListener removes through that same dispatcher.
     */
    public void registerDownLoadListener(DownloadListener listener) {
        ListenerDispatcher.getInstance().addListener(listener);
    }

    public void unRegisterDownloadListener(DownloadListener listener) {
        ListenerDispatcher.getInstance().removeListener(listener);
    }
}

/*
 * Runs as an Android service that forwards each of its lifecycle callbacks to a DelegatingService,
 * passing itself as the first argument. The delegate is created in onCreate, so the other
 * callbacks depend on the system calling onCreate first, as the service lifecycle does. start and
 * stop send explicit intents naming this class.
 */
package cn.garmelin.android;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;

import cn.garmelin.android.proxy.DelegatingService;

import java.io.FileDescriptor;
import java.io.PrintWriter;

/**
 * SDK内部服务，交给插件的服务实现
 */
public class DService extends Service {
    private DelegatingService delegate;

    public static void start(Context context) {
        context.startService(new Intent(context, DService.class));
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, DService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        delegate = new DelegatingService(getApplicationContext());
        delegate.onCreate(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding depends entirely on the delegate: whatever IBinder it returns, including null,
        // is what clients receive.
        return delegate.onBind(this, intent);
    }

    @Override
    protected void dump(FileDescriptor fd, PrintWriter writer, String[] args) {
        delegate.dump(this, fd, writer, args);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        delegate.onConfigurationChanged(this, newConfig);
    }

    @Override
    public void onDestroy() {
        // The delegate is torn down before super.onDestroy, the reverse of onCreate, where super
        // runs first.
        delegate.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        delegate.onLowMemory(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The delegate's return value sets the restart behaviour the system applies, such as
        // START_STICKY or START_NOT_STICKY.
        return delegate.onStartCommand(this, intent, flags, startId);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        delegate.onTaskRemoved(this, rootIntent);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        delegate.onTrimMemory(this, level);
    }
}

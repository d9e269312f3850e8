/*
 * Forwards Service lifecycle calls, together with the hosting Service object, to a
 * DServiceInterface implementation that PluginManager creates from a class name. The constructor
 * tries to create the delegate, and any call made while it is still null tries again. Only
 * onCreate forwards in the same call after a successful retry. Every other method skips the call
 * that triggered the retry, and the two methods that return values return fixed defaults.
 */
package cn.garmelin.android.proxy;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;

import cn.garmelin.android.PluginManager;
import cn.garmelin.android.interfaces.DServiceInterface;

import java.io.FileDescriptor;
import java.io.PrintWriter;

/**
 * SDK内部服务代理类
 */
public class DelegatingService implements DServiceInterface {
    /**
     * null until PluginManager returns an object; every method checks it before forwarding.
     */
    private DServiceInterface delegate;
    private Context context;

    public DelegatingService(Context context) {
        this.context = context;
        loadService();
    }

    @Override
    public IBinder onBind(Service service, Intent intent) {
        if (delegate != null)
            return delegate.onBind(service, intent);
        else {
            loadService();
            // Returning a null binder tells the system that this bind attempt offers no interface.
            return null;
        }
    }

    @Override
    public void dump(Service service, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] strings) {
        if (delegate != null)
            delegate.dump(service, fileDescriptor, printWriter, strings);
        else
            loadService();

    }

    @Override
    public void onConfigurationChanged(Service service, Configuration configuration) {
        if (delegate != null)
            delegate.onConfigurationChanged(service, configuration);
        else
            loadService();
    }

    @Override
    public void onCreate(Service service) {
        // onCreate retries first and then forwards if the retry worked, so the delegate can still
        // see onCreate when the constructor failed to load it.
        if (delegate == null)
            loadService();
        if (delegate != null)
            delegate.onCreate(service);
    }

    @Override
    public void onDestroy(Service service) {
        if (delegate != null)
            delegate.onDestroy(service);
        else
            loadService();
    }

    @Override
    public void onLowMemory(Service service) {
        if (delegate != null)
            delegate.onLowMemory(service);
        else
            loadService();
    }

    @Override
    public int onStartCommand(Service service, Intent intent, int flags, int startId) {
        if (delegate != null)
            return delegate.onStartCommand(service, intent, flags, startId);
        else {
            loadService();
            // START_STICKY asks the system to recreate the service after it is killed, which gives
            // a later call another chance to load the delegate.
            return Service.START_STICKY;
        }
    }

    @Override
    public void onTaskRemoved(Service service, Intent intent) {
        if (delegate != null)
            delegate.onTaskRemoved(service, intent);
        else
            loadService();
    }

    @Override
    public void onTrimMemory(Service service, int level) {
        if (delegate != null)
            delegate.onTrimMemory(service, level);
        else
            loadService();
    }

    /**
     * On a null result the previous delegate, if any, is kept.
     */
    private void loadService() {
        Object object = PluginManager.getInstance(context).createInstance("cn.dm.android.DMService");
        if (object != null) {
            delegate = (DServiceInterface) object;
        }
    }
}

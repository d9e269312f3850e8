/*
 * Mirrors the Service lifecycle callbacks, with the running Service passed as the first argument.
 * This lets an implementation act on that service without being a Service itself.
 */
package cn.garmelin.android.interfaces;

import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;

import java.io.FileDescriptor;
import java.io.PrintWriter;

/**
 * SDK内部服务接口
 */
public interface DServiceInterface {
    IBinder onBind(Service service, Intent intent);

    void dump(Service service, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] strings);

    void onConfigurationChanged(Service service, Configuration configuration);

    void onCreate(Service service);

    void onDestroy(Service service);

    void onLowMemory(Service service);

    int onStartCommand(Service service, Intent intent, int flags, int startId);

    void onTaskRemoved(Service service, Intent intent);

    void onTrimMemory(Service service, int level);
}

/*
 * Starts a FileDownloadTask or HttpPostTask and returns at once; the outcome arrives later on the
 * main thread through the callback.
 */
package cn.garmelin.android.util;

import android.content.Context;

import java.io.File;

public class HttpTasks {

    public static void downloadFile(Context context, String url, File target, DownloadProgressListener callback) {
        new FileDownloadTask(url, target, callback).execute(new String[0]);
    }

    public static void postRequest(Context context, String postAddr, ResponseListener callback) {
        new HttpPostTask(postAddr, callback).execute(new String[0]);
    }
}

/*
 * Declares the SDK contract: setup with a ppid and user id, points checking and spending, ad list
 * and detail queries, downloads, mission listeners, and launch and exit notices. Query results
 * come back through DataListener callbacks rather than return values; getUnitName is the only
 * method that returns data directly.
 */
package cn.garmelin.android.interfaces;

import android.content.Context;

import cn.garmelin.android.listener.DataListener;
import cn.garmelin.android.listener.DownloadListener;

/**
 * SDK接口
 */
public interface DInterface {
    void init(Context context, String ppid, String userId);

    void show(Context context);

    void setUserId(String userId);

    void checkPoints(DataListener listener);

    void consumePoints(int points, DataListener listener);

    String getUnitName();

    void getReopenAdList(Context context, int postId, DataListener listener);

    void getNormalAdList(Context context, int postId, DataListener listener);

    void download(Context context, int postid, String fileUrl);

    void getAdDetail(Context context, int postId, DataListener listener);

    void addMissionListener(Context context, DataListener listener);

    void onAOWLaunch();

    void onAOWExit();

    void setDownloadListener(DownloadListener listener);
}

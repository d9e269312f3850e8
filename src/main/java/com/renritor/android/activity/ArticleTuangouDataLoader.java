/*
 * Gives the tuangou article loader its request URL, parameters and channel id, and applies its
 * callbacks to ArticleTuangouActivity. Results replace or extend mArticles. activity.isLoading is
 * set while paging may continue and cleared when a page comes back empty, which is the flag the
 * scroll listener checks before loadMore. The empty view and onFinishLoadData are reset once the
 * base loader reports it is no longer loading. Errors, no new data and the end of the list are
 * reported as hints through the activity.
 */
package com.renritor.android.activity;

import android.content.Context;
import android.view.View;

import com.renritor.android.R;
import com.renritor.android.app.DataLoader_Article_TuanGou;
import com.renritor.android.app.IShowHint;
import com.renritor.android.app.QError;
import com.renritor.android.network.NetWorkHelper;

import java.util.List;
import java.util.Map;

class ArticleTuangouDataLoader extends DataLoader_Article_TuanGou {
    final ArticleTuangouActivity activity;

    ArticleTuangouDataLoader(ArticleTuangouActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected void onReceiveData(boolean refresh, boolean cachedData, List list) {
        // A refresh replaces the list with the new results; a later page is appended.
        if (list != null && list.size() != 0) {
            if (refresh) {
                activity.mArticles.clear();
                activity.mArticles.addAll(list);
                activity.isLoading = true;
            } else {
                activity.mArticles.addAll(list);
                activity.isLoading = true;
                // After an appended page the grid and header are hidden.
                if (activity.gridView != null) {
                    activity.gridView.setVisibility(View.GONE);
                    activity.headerLayout.setVisibility(View.GONE);
                }
            }
        } else {
            // An empty page when not refreshing marks the end of the list: clearing isLoading
            // stops further scroll-triggered loads, and the footer is hidden.
            if (!refresh) {
                activity.isLoading = false;
                activity.footerView.setVisibility(View.GONE);
                activity.footerProgress.setVisibility(View.GONE);
            }
            if (activity.mArticles != null && activity.mArticles.size() == 0) {
            }
        }
        activity.adapter.notifyDataSetChanged();
        // isLoading() is the base loader's own state, separate from the activity's isLoading flag.
        if (!isLoading()) {
            activity.emptyView.setLoading(false);
            activity.emptyView.hideAction(false);
            activity.onFinishLoadData();
        }
    }

    @Override
    protected void onError(boolean refresh, QError error) {
        Context context = activity;
        // Errors are shown only when there is no connection; other failures leave the screen
        // unchanged. The activity must implement IShowHint for the cast.
        if (!NetWorkHelper.IsHaveInternet(context)) {
            if (context != null) {
                ((IShowHint) context).showHint(context
                        .getString(R.string.err_data));
            }
            if (isLoading()) {
                activity.emptyView.setLoading(false);
                activity.emptyView.hideAction(false);
                activity.onFinishLoadData();
            }
        }
    }

    @Override
    protected void onNoNewData() {
        activity.onRefreshNoNewData();
    }

    @Override
    protected void onNewData() {
        activity
                .showHint(activity
                        .getString(R.string.refresh_data_count));
    }

    @Override
    protected void onNoMoreData() {
        Context context = activity;
        if (context != null) {
            ((IShowHint) context).showHint(context.getString(R.string.no_more_data));
        }
    }

    @Override
    protected String getRequstUrl() {
        return "http://shop.example/index.php/Mobile/Fx/getArticleList";
    }

    @Override
    protected Map getRequstParams(Map map) {
        // Request parameters are passed on unchanged.
        return map;
    }

    @Override
    protected String getChannel_id() {
        // Fixed channel id returned to the base loader.
        return "33";
    }

}

/*
 * Loads goods pages whose URL and parameters all come from a ConfigDataManager, and joins short
 * pages until a page of 40 items arrives or the config stops allowing more loads. The config is
 * taken from the constructor or, on first use, from getConfig(); with neither, getDataFromNetwork
 * sends nothing. Each request uses method 1 and is tagged with this loader, which lets stopLoading
 * cancel it. processList writes the response back into the config's page parameters, collects
 * short pages in cachedList, and hands the final list to onReceiveData.
 */
package com.renritor.android.app;

import com.renritor.android.data.ConfigDataManager;
import com.renritor.android.data.Goods;
import com.renritor.android.network.Networking;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class DataLoader_Goods_v1
{
    /**
     * Source of URL and parameters; must be non-null, via the constructor or getConfig(), before
     * any request is sent.
     */
    protected ConfigDataManager config;
    private int refreshCount;//刷新次数
    public static final int REQUEST_NETWORKING = 1;//从网络请求
    public static final int REQUEST_LOCALLY = 2;//从本地请求
    private int firstPage = 1;
    private int expiredPage = 1;
    private int refreshPage = 1;
    private int page = firstPage;//默认加载第1页
    private int sortType = 1, sortRule = 1;
    private int defaultKind = 2, defaultMode = 1;
    private int defaultStatus = 1;
    private int expiredStatus = 2;
    private int status = defaultStatus;;
    private int limit = 40;
    private Networking networking;
    boolean loading = false;
    private boolean haveNewData = true;
    private boolean firstLoad = true;
    private Goods lastGoods = null;
    private boolean unusedFlag = false;
    private long lastGoodsId = 0 ;
    private int requestType = 0;//请求数据的类型
    private long expireTime = 0;
    private long lastEndTime = 0;
    /**
     * Collects short pages across continued requests until a full page arrives or loading must
     * stop.
     */
    private List cachedList = null;

    private int paramType = 0;

    private int filterType = 0;
    private String filterKey = "";
    private String filterArg = "";
    private long  startTime = 0;

    public DataLoader_Goods_v1()
    {
        networking = Networking.get();
    }

    /**
     * Chains to the no-arg constructor for the Networking instance, then keeps config and prints
     * it to standard output.
     */
    public DataLoader_Goods_v1(ConfigDataManager config)
    {
        this();
        this.config = config;
        System.out.println("DataLoader_Goods_v1:"+this.config);
    }

    public void setPage(int page)
    {
        this.page = page;
    }

    public int getPage()
    {
        return page;
    }

    public String getFilterName()
    {
        if(sortType == 1)
            return "默认";
        else if(sortType == 2)
            return "价格";
        else if(sortType == 5)
            return "关注度";
        else
            return "排序错误";
    }

    public int getRefreshCount()
    {
        return refreshCount;
    }

    protected void onNoNewData()
    {

    }

    protected void onNewData()
    {

    }

    protected void onNoMoreData()
    {

    }

    protected void onMoreGoods(int n)
    {}

    /**
     * Returns null here; a subclass overrides it so getDataFromNetwork can obtain a config lazily.
     */
    protected ConfigDataManager getConfig(){
        return null;
    }

    /**
     * 重置列表
     */
    public void reset()
    {
        // Resets paging fields and cachedList; the config's own page parameters are left
        // untouched.
        QLog.LOGD("重置列表");

        page = 1;
        this.firstPage = 1;
        expiredPage = 1;
        firstLoad = true;
        lastGoods = null;
        status = defaultStatus;
        lastGoodsId = 0;
        requestType = 0;
        expireTime = 0;
        cachedList = null;
        paramType = 0;
        saveStartTime(0);
        refreshCount = 0;
        refreshPage = 1;
    }

    public void setSortTypeAndRule(int typ, int rul)
    {
        sortType = typ;
        sortRule = rul;
    }

    private void saveStartTime(long st)
    {
		SettingsManager.setLongValue(QApplication.getApp(), filterType + "start_time", st);
        startTime = st;
    }

    public void loadData(int type, boolean refresh, boolean useCachedData) {
        if (!isLoading())
            getDataFromNetwork(type, refresh, useCachedData);
    }

    /**
     * 加载数据
     */
    public void loadData(int type, boolean refresh, boolean useCachedData, int filterType, String filterKey, String filterArg) {
        // Stores the filter fields, but the request is built from config alone.
        if (!isLoading())
        {
            this.filterType = filterType;
            this.filterKey = filterKey;
            this.filterArg = filterArg;
            getDataFromNetwork(type, refresh, useCachedData);
        }
    }

    public void loadData(int type, boolean refresh, boolean useCachedData, int filterType) {
        if (!isLoading())
        {
            this.filterType = filterType;
            getDataFromNetwork(type, refresh, useCachedData);
        }
    }

    /**
     * 是否正在加载
     */
    public boolean isLoading()
    {
        return loading;
    }


    /**
     * Cancels the queued requests tagged with this loader and clears loading so the next loadData
     * can run.
     */
    public void stopLoading(){
        networking.getRequestQueue().cancelAll(this);
        loading = false;
    }

    public void getDataFromNetwork(int type, boolean refresh, final boolean cached)
    {
        System.out.println("getDataFromNetwork");
        if(config==null){
            config = getConfig();
            if(config==null){
                System.out.println("getDataFromNetwork,return");
                return;
            }
        }else if(!config.isContinue_load()){
        }
        this.loading = true;
        requestType = type;
        String requstUrl = config.getUrl();
        // Entries are added into the map returned by getFilterParams in the order page, sort, tag,
        // channel, so a later map wins on a duplicate key.
        Map requstParams = config.getFilterParams();
        requstParams.putAll(config.getPageParams());
        requstParams.putAll(config.getSortParams());
        requstParams.putAll(config.getTagParams());
        requstParams.putAll(config.getChannelParams());

        // The last argument tags the request with this loader for stopLoading.
        networking.makeRequst(1, requstUrl, new GoodsV1ResponseListener(this, refresh, cached), requstParams, this);
    }

    /**
     * Passes the raw response to config.setPageParams before merging. Example with continuing
     * loads allowed: 30 items are cached and the next page requested; 40 more are appended and the
     * 70 delivered; had 10 arrived instead, they are appended and another page requested, and once
     * the config stops allowing loads the gathered list is delivered.
     */
    final void processList(boolean refresh, boolean cached, List gList)
    {
        int nums = 0;
        if(gList != null)
            nums = gList.size();
        if(gList == null)
            gList = new ArrayList();
        config.setPageParams(gList);
        if(cachedList == null){
            if(nums <40){
                if(config.isContinue_load()){
                    this.cachedList = gList;
                    requestNextPage(requestType, refresh, cached);
                    return;
                }
            }
        }else{
            if(nums==40){
                cachedList.addAll(gList);
                gList = cachedList;
                cachedList = null;
            }else {
                cachedList.addAll(gList);
                if(config.isContinue_load()){
                    requestNextPage(requestType, refresh, cached);
                    return;
                }else{
                    gList = cachedList;
                    cachedList = null;
                }
            }
        }
        onReceiveData(refresh, cached, gList);
    }

    /**
     * Checks isContinue_load again and reissues the request with the stored requestType and the
     * same refresh and cached flags.
     */
    private void requestNextPage(int type, boolean refresh, final boolean cached){
         if(config.isContinue_load()){
                 getDataFromNetwork(requestType, refresh, cached);
         }
    }

    /**
     * Receives the merged list, never null.
     */
    protected abstract void onReceiveData(boolean refresh, boolean cached, List gList);

    protected abstract void onError(boolean refresh, QError error);

    protected abstract Map getRequstParams(Map params);
}

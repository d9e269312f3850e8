/*
 * Shows a pull-to-refresh list of UnoficialActivityData entries, configured by the type, flag,
 * user_id and fromWhere arguments that newInstanse packs and onCreate reads back. Loading goes
 * through a DataLoader_UnOficial_Activity. That loader, the refresh and scroll listeners, the
 * finish handler, the broadcast receiver and the polling runnable are all built with this
 * fragment. onResume reloads and schedules the polling task; onPause cancels it. The
 * "refresh_red_paper_list" receiver is registered in onCreateView and unregistered in
 * onDestroyView.
 */
package com.renritor.android.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renritor.android.R;
import com.renritor.android.activity.RedPaperPreviewNativeActivity;
import com.renritor.android.activity.WSActivityEditActivity;
import com.renritor.android.adapter.UnoficialActivityAdapter;
import com.renritor.android.app.BaseFragment;
import com.renritor.android.app.DataLoader_UnOficial_Activity;
import com.renritor.android.data.Account;
import com.renritor.android.data.RedPaperConfig;
import com.renritor.android.data.RedPaperHelper;
import com.renritor.android.data.UnoficialActivityData;
import com.renritor.android.network.NetWorkHelper;
import com.renritor.android.ui.EmptyView;
import com.renritor.android.utils.Qoast;

import java.util.ArrayList;
import java.util.List;

public class BaseUnoficialRedPaperFragment extends BaseFragment implements View.OnClickListener ,AdapterView.OnItemClickListener{

    PullToRefreshListView listView;
    private TextView publishButton;
    private RelativeLayout noNetworkLayout;
    EmptyView emptyView;
    private TextView tipText;
    /**
     * Passed to the adapter; checkIsWeishang also reads it, where type 2 hides the no-network
     * layout for the "UnoficialList" source.
     */
    int type;
    /**
     * Passed to the adapter; only flag 3 runs the account checks that can show the publish button.
     */
    int flag;
    String userId;
    UnoficialActivityAdapter activityAdapter;
    /**
     * Cleared by onRefreshNoNewData when the loader reports no further page.
     */
    boolean hasMoreData = false;
    boolean loadingFlag = false;
    /**
     * Built with the no-argument constructor, so it uses the looper of the thread that creates the
     * fragment; here it only schedules resumeRefreshTask.
     */
    protected Handler mHandler = new Handler();
    /**
     * The same list instance goes to the adapter's constructor and setData, and onItemClick
     * indexes it directly.
     */
    protected List mActivityData = new ArrayList();
    TextView footerText;
    ProgressBar footerProgress;
    private RedPaperConfig redPaperConfig;
    private ViewGroup footerView;
    private View headerView;
    private String fromWhere;
    
    /**
     * Keys written here must match those read in onCreate.
     */
    public static BaseUnoficialRedPaperFragment newInstanse(int type,int flag,String userId,String fromWhere) {
        BaseUnoficialRedPaperFragment fragment = new BaseUnoficialRedPaperFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("flag", flag);
        bundle.putString("user_id", userId);
        bundle.putString("fromWhere", fromWhere);
        fragment.setArguments(bundle);
        return fragment;
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assumes the fragment came from newInstanse: getArguments returns null otherwise, and
		// missing ints fall back to 0.
		Bundle bundle = getArguments();
        type = bundle.getInt("type", 0);
        flag = bundle.getInt("flag", 0);
        userId = bundle.getString("user_id");
        fromWhere = bundle.getString("fromWhere");
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
    	IntentFilter filter =new IntentFilter();
    	filter.addAction("refresh_red_paper_list");
    	// Each registration here is paired with the unregister in onDestroyView, so view
    	// recreation does not stack receivers.
    	LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshReceiver, filter);
        
    	View view = inflater.inflate(R.layout.fragment_red_paper_list, container, false);
        publishButton = (TextView)view.findViewById(R.id.redpaper_list_publish);
        noNetworkLayout = (RelativeLayout)view.findViewById(R.id.weishang_detail_no_network);
        emptyView = (EmptyView)view.findViewById(R.id.log_empty);
        tipText = (TextView)view.findViewById(R.id.activity_red_paper_tip);
		emptyView.setEmptyInfo(R.drawable.red_paper_empty,R.string.red_paper_empty_text);
		emptyView.hideAction(true);
        listView = (PullToRefreshListView)view.findViewById(R.id.fragment_prl_listView);
        headerView = inflater.inflate(R.layout.fragment_red_paper_header, null, false);
        // The header is added before setAdapter; checkIsWeishang may remove it again for the
        // "UnoficialList" source.
        listView.getRefreshableView().addHeaderView(headerView);
        // Must run after every view it touches has been looked up above.
        checkIsWeishang();
		publishButton.setOnClickListener(this);
        activityAdapter = new UnoficialActivityAdapter(getActivity(), mActivityData, flag, type);
        activityAdapter.setData(mActivityData);
        listView.setAdapter(activityAdapter);
        listView.setEmptyView(emptyView);
        // The empty view stays in its loading state until the loader's callbacks update it.
        emptyView.setLoading(true);
        footerView = (ViewGroup)LayoutInflater.from(getActivity()).inflate(R.layout.list_loading_footer, null);
 		footerProgress = (ProgressBar)footerView.findViewById(R.id.pull_to_refresh_progress);
 		footerText = (TextView)footerView.findViewById(R.id.empty_text);
        listView.setOnRefreshListener(new RedPaperRefreshListener2(this));
        listView.setOnItemClickListener(this);
        addScrollListener(listView.getRefreshableView());
    	return view;
    }

    
    @Override
	public void onResume() {
		super.onResume();
        reloadData();
        // The delayed task is removed in onPause, so it never fires while the fragment is paused.
        mHandler.postDelayed(resumeRefreshTask, 1000);
	}
    @Override
    public void onPause() {
    	mHandler.removeCallbacks(resumeRefreshTask);
    	super.onPause();
    }
    final void reloadData(){
    	// A since-id load that does not force the empty view.
    	loadData(true, false);
    }
    
    /**
     * Fetches the next page only when the loader reports more data. Otherwise it sends message 1
     * to loadHandler to end the refresh gesture and shows the no-more-data toast.
     */
    final void refreshIfNewData(){
        if(dataLoader.getHaveNewData()){
        	//有下一页数据
           loadData(false,false);
        }else{
        	//直接回调onRefreshComplete
        	loadHandler.sendEmptyMessage(1);
            onRefreshNoNewData();
        }
    }
    
     protected void onRefreshNoNewData() {
          hasMoreData = false;
          Toast.makeText(getActivity(), R.string.no_more_data, Toast.LENGTH_SHORT).show();
     }
    
     private BroadcastReceiver refreshReceiver = new RedPaperRefreshReceiver2(this);
     
	/**
	 * Delegates to dataLoader; haveSinceId true is used for reloads and false for the next page.
	 */
	public void loadData(boolean haveSinceId,boolean showEmptyView){
   	   dataLoader.loadData(haveSinceId, showEmptyView);
	}
    
    DataLoader_UnOficial_Activity dataLoader = new RedPaperDataCallback(this);


    
    /**
     * When online with flag 3, the publish button is shown only for a logged-in account that
     * passes both is_Weishang and is_publish_activity; other accounts get the no-network layout.
     * When fromWhere is "UnoficialList", the button and header are removed regardless. Example:
     * online, flag 3, publishing account, fromWhere "UnoficialList" gives a hidden button.
     * fromWhere must be non-null on the online path because equals is called on it.
     */
    public void checkIsWeishang(){
    	if(NetWorkHelper.IsHaveInternet(getActivity())){
    		emptyView.setVisibility(View.GONE);
        	if(flag==3){
        		if(Account.get().isLogined() && Account.get().is_Weishang()){
        			if(Account.get().is_publish_activity()){
        				noNetworkLayout.setVisibility(View.GONE);
        				publishButton.setVisibility(View.VISIBLE);
        				publishButton.setText("发布红包活动");
        				redPaperConfig = RedPaperHelper.get(getActivity()).getRedPaperConfig();
        			}else{
        				noNetworkLayout.setVisibility(View.VISIBLE);
            			tipText.setText("该功能测试中,请联系微信号\n“demo_account”申请开通试用");
        			}
        		}else{
        			noNetworkLayout.setVisibility(View.VISIBLE);
        		}
        	}else{
        		publishButton.setVisibility(View.GONE);
        	}
        	if(fromWhere.equals("UnoficialList")){
        		publishButton.setVisibility(View.GONE);
        		listView.getRefreshableView().removeHeaderView(headerView);
        		if(type==2){
        			noNetworkLayout.setVisibility(View.GONE);
        		}
        	}
    	}else{
    		//无网络
    		noNetworkLayout.setVisibility(View.GONE);
    		// Offline, both overlays are hidden and the empty view is forced visible with the
    		// default empty artwork.
    		publishButton.setVisibility(View.GONE);
    		emptyView.setEmptyInfo(R.drawable.red_paper_empty,R.string.red_paper_empty_text);
    		emptyView.hideAction(true);
    		emptyView.setVisibility(View.VISIBLE);
    	}
    	
    }
    
    /**
     * Swaps the given empty view to the "no activity" artwork and hides its action button.
     */
    void showNoActivityInfo(EmptyView mEmptyView) {
  	  mEmptyView.setEmptyInfo(R.drawable.red_paper_not,"现在暂时没有活动");
	  mEmptyView.hideAction(true);
                                                               
    }
    
    
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
    	super.setUserVisibleHint(isVisibleToUser);
    }
    @Override
    public void onClick(View view) {
    	// The only view given this listener is publishButton; the editor opens only when the
    	// network check passes.
    	if(NetWorkHelper.IsHaveInternet(getActivity())){
    		System.out.println("NetWorkHelper onClick");
    		WSActivityEditActivity.startActivity(getActivity());
    	}else{
    		Qoast.showToast("网络异常，请重试", Toast.LENGTH_SHORT);
    	}
    }
	
	protected void onFinishLoadData() {
		// Ends the pull gesture and redraws the list after the loader changes mActivityData.
		listView.onRefreshComplete();
		activityAdapter.notifyDataSetChanged();
	}
	
	
	@Override
    public void onDestroyView() {
    	LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshReceiver);
    	super.onDestroyView();
    }
 
	public void refreshListData(){
  		activityAdapter.notifyDataSetChanged();
  	}
	
	private void addScrollListener(ListView listView) {
		listView.setOnScrollListener(new RedPaperScrollListener(this));
	}
  	
	Handler loadHandler = new RedPaperFinishHandler(this);
	
	/**
	 * Posted one second after each onResume and removed in onPause.
	 */
	private Runnable resumeRefreshTask = new RedPaperPollingRunnable(this);
	
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
    	int headerViewsCount = listView.getRefreshableView().getHeaderViewsCount();
    	// List positions include header views. Example: with headerView attached and a count of 1,
    	// position 3 opens item 2, and tapping the header gives -1, which is ignored.
    	position = position - headerViewsCount;
    	if (position >= 0) {
    		RedPaperPreviewNativeActivity.startActivity(getActivity(), (UnoficialActivityData)mActivityData.get(position));
    	}
    }
    
}

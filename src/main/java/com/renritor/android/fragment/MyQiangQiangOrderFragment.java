/*
 * Shows a pull-to-refresh list of orders for one order type, which comes from the fragment
 * arguments and defaults to 1. Loading is handed to a loader that is built with this fragment. The
 * first load is requested from onCreateView with both flags true, and every onResume asks again
 * with only isFirst set. The adapter is handed orderList itself, so onFinishLoadData only has to
 * end the refresh animation and notify the adapter. Taps are mapped past the list's header rows
 * into orderList, and the type decides which screen opens.
 */
package com.renritor.android.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renritor.android.R;
import com.renritor.android.activity.GroupBuyActivityDetailActivity;
import com.renritor.android.activity.GroupBuyPlanActivity;
import com.renritor.android.adapter.QiangQiangOrderAdapter;
import com.renritor.android.app.BaseFragment;
import com.renritor.android.app.DataLoader_QiangQiangOrder;
import com.renritor.android.data.QiangQiangOrderData;
import com.renritor.android.ui.EmptyView;

import java.util.ArrayList;
import java.util.List;

public class MyQiangQiangOrderFragment extends BaseFragment implements OnItemClickListener
{
    PullToRefreshListView listView;
    QiangQiangOrderAdapter adapter;
    EmptyView emptyView;
    /**
     * Raw list whose items are QiangQiangOrderData, as the casts in onItemClick show.
     */
    List orderList = new ArrayList();
    DataLoader_QiangQiangOrder dataLoader = new MyQiangQiangOrderLoader(this);
    Handler messageHandler = new MyQiangQiangOrderHandler(this);
    /**
     * Stays 1 unless onCreate finds a "type" argument.
     */
    int type = 1;
    TextView footerText;
    ProgressBar footerProgress;	
    private ViewGroup footerView;
    
    /**
     * Use this factory so the type survives re-creation: it is stored under "type" in the
     * arguments and read back in onCreate.
     */
    public static MyQiangQiangOrderFragment newInstance(int type)
    {
    	MyQiangQiangOrderFragment f = new MyQiangQiangOrderFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        f.setArguments(args);
        return f;
    }

    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        if(getArguments() != null) 
        {
        	type = getArguments().getInt("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {
    	View v = inflater.inflate(R.layout.activity_my_qiangqiang_order, container, false);
        
    	// The empty view is shown by the list while there are no rows, starting in its loading
    	// state until data arrives.
    	listView = (PullToRefreshListView) v.findViewById(R.id.list);
    	emptyView = (EmptyView) v.findViewById(R.id.empty_view);
        emptyView.setEmptyInfo(R.drawable.empty_tuan, R.string.empty_tuan);
        emptyView.hideAction(true);
        
        adapter = new QiangQiangOrderAdapter(getActivity(), orderList);
        adapter.setData(orderList);
        listView.setAdapter(adapter);
        listView.setEmptyView(emptyView);
        emptyView.setLoading(true);
        
	        
		footerView = (ViewGroup)LayoutInflater.from(getActivity()).inflate(R.layout.list_foot, null);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.footer_progress);
		footerText = (TextView) footerView.findViewById(R.id.footer_text);
		
		listView.setOnRefreshListener(new MyQiangQiangOrderRefreshListener(this));	
		listView.setOnItemClickListener(this);
		
		bindScrollListener(listView.getRefreshableView());
		
		// First load; isFirst and isFirstTimeCreate both true.
		loadData(true, true);
		return v;
	}
    

    final void reloadData()
    {
    	loadData(true, false);
    }
	
	/**
	 * Fetches the next page only when the loader reports more data; otherwise it sends message 1
	 * to the handler and shows the "no more orders" toast.
	 */
	final void loadMore()
	{
		if(dataLoader.getHaveNewData())
		{
			loadData(false, false);
		}
		else
		{
			messageHandler.sendEmptyMessage(1);
			onRefreshNoNewData();
		}
	}
	
	protected void onRefreshNoNewData()
    {
    	Toast.makeText(getActivity(), R.string.no_more_orders, Toast.LENGTH_SHORT).show();
    }
	
	public void loadData(boolean isFirst, boolean isFirstTimeCreate)
	{
	    dataLoader.loadData(isFirst, isFirstTimeCreate);
	}

	protected void onFinishLoadData()
    {
    	listView.onRefreshComplete();
    	adapter.notifyDataSetChanged();
    }
	
    void showEmptyInfo(EmptyView emptyView)
    {
        emptyView.setEmptyInfo(R.drawable.empty_erweimaguang, "(>_<)\n这里还没有内容哦");
        emptyView.hideAction(true);
    }
    
    @Override 
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
    	// Converts the list position to an index into orderList; for example, with one header row,
    	// position 1 becomes index 0, and a tap on the header gives -1, which is ignored.
    	int firstPosition = position - listView.getRefreshableView().getHeaderViewsCount();
    	if(firstPosition >=0)
    	{
	        // type 6 opens the group-buy plan, every other type the activity detail
	        if(type == 6)
	        	GroupBuyPlanActivity.startActivity(getActivity(), ""+((QiangQiangOrderData)orderList.get(firstPosition)).id);
			else
				GroupBuyActivityDetailActivity.startActivity(getActivity(), 
						""+((QiangQiangOrderData)orderList.get(firstPosition)).goods_id,
			        	""+((QiangQiangOrderData)orderList.get(firstPosition)).goods_status_pkid);
    	}
	}
	
	private void bindScrollListener(ListView listView)
    {
    	listView.setOnScrollListener(new MyQiangQiangOrderScrollListener(this));
    }

	@Override
	public void onDetach() 
	{	
		super.onDetach();
	}
	
	/**
	 * Runs on each resume, so on first show it follows the loadData(true, true) from onCreateView
	 * and the loader is asked twice.
	 */
	public void onResume() 
	{
		reloadData();
		super.onResume();
	}
}

/*
 * Adds pull-down-to-refresh to a ListView by hiding a header row above the list with a negative
 * top padding equal to its measured height. onScroll allows pulling only while the first row is
 * visible. onTouchEvent turns drag distance into state changes and header padding, and
 * updateHeaderState redraws the arrow, spinner and prompt for each state. A release past the
 * threshold enters the refreshing state and calls the OnRefreshListener. The header then stays
 * open until onRefreshComplete is called.
 */
package com.renritor.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.adapter.GoodsListAdapter;

import java.util.Date;

public class ListView_PullToRefresh extends ListView implements AbsListView.OnScrollListener{
	
	/**
	 * Both animations keep their end angle, so the arrow stays turned until the next animation or
	 * clearAnimation.
	 */
	private RotateAnimation rotateUpAnim;
	private RotateAnimation rotateDownAnim;
	
	private ImageView arrowImage;
	private ProgressBar progressBar;
	private TextView statusText;
	private TextView lastUpdateText;
	private LinearLayout headerView;
	private LayoutInflater inflater;
	
	private int startY;
	/**
	 * Measured header height in pixels. It is both the hiding offset and, compared with a third of
	 * the drag, the refresh threshold.
	 */
	private int headerHeight;
	/**
	 * Set on reaching the threshold, so that falling back below it plays the reverse arrow
	 * animation once.
	 */
	private boolean flipped;
    public int state;
    private boolean canPull;
    private boolean touching;
    
    private ListView_PullToRefresh.OnRefreshListener refreshListener;
    
    /**
     * UP2PULL is idle with the header hidden. PULLING and PULL2REFRESH are a drag below and past
     * the threshold. REFRESHING and DONE ignore drags.
     */
    private final static int STATE_PULL2REFRESH = 0;
    private final static int STATE_PULLING = 1;
    private final static int STATE_REFRESHING = 2;
    private final static int STATE_UP2PULL = 3;
    private final static int STATE_DONE = 4;
    
	public ListView_PullToRefresh(Context context) {
		super(context);
		initHeader(context);
	}

	public ListView_PullToRefresh(Context context, AttributeSet attr){
		super(context,attr);
		initHeader(context);
	}
	
	/** 初始化头部视图 */
	private void initHeader(Context context){

		setCacheColorHint(context.getResources().getColor(R.color.transparent));
		
		inflater = LayoutInflater.from(context);
		headerView = (LinearLayout)inflater.inflate(R.layout.listheader, null);
		
		statusText = (TextView)headerView.findViewById(R.id.head_statusText);
		lastUpdateText = (TextView)headerView.findViewById(R.id.head_lastUpdatedText);
		arrowImage = (ImageView)headerView.findViewById(R.id.head_arrowImage);
		arrowImage.setMinimumWidth(70);
		arrowImage.setMinimumHeight(50);
		progressBar = (ProgressBar)headerView.findViewById(R.id.head_progressBar);
		
		// The header has not been laid out yet, so it is measured by hand to learn its height
		// before it is hidden.
		measureView(headerView);
		headerHeight = headerView.getMeasuredHeight();
		
		headerView.setPadding(0, -1 * headerHeight, 0, 0);
		headerView.invalidate();
		// Added as a non-selectable header, so it is row 0 and a firstVisibleItem of 0 means the
		// list is at the top.
		addHeaderView(headerView, null, false);
		setOnScrollListener(this);
		
		rotateUpAnim = new RotateAnimation(0.0f, -180.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateUpAnim.setInterpolator(new LinearInterpolator());
		rotateUpAnim.setDuration(250);
		rotateUpAnim.setFillAfter(true);
		
		rotateDownAnim = new RotateAnimation(-180.0f, 0.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateDownAnim.setInterpolator(new LinearInterpolator());
		rotateDownAnim.setDuration(200);
		rotateDownAnim.setFillAfter(true);
		
		state = STATE_UP2PULL;
		canPull = false;
	}
	
	public final boolean isRefreshing(){
		return state == STATE_REFRESHING;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if(firstVisibleItem == 0 )
			canPull = true;
		else
			canPull = false;
	}
	
	/**
	 * The event is always passed on to ListView afterwards, so scrolling and clicks keep working
	 * during a pull.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int y; 
		if(!canPull) {
			touching = false;
			return super.onTouchEvent(event);
		}
		
		switch (event.getAction()) {
		
			case MotionEvent.ACTION_DOWN:
				if (!touching) {
					touching = true;
					startY = (int)event.getY();
				}
				
				break;

			case MotionEvent.ACTION_UP:
				// A release below the threshold hides the header, and a release past it starts the
				// refresh. PULLING is tested first and becomes UP2PULL, so only one of the two
				// branches runs.
				if(state != STATE_REFRESHING && state != STATE_DONE){
					if (state  == STATE_PULLING) {
						state = STATE_UP2PULL;
						updateHeaderState();
					}
					
					if (state == STATE_PULL2REFRESH) {
						state = STATE_REFRESHING;
						updateHeaderState();
						
						fireRefresh();
					}
				}
				
				touching = false;
				flipped = false;
				
				break;

			case MotionEvent.ACTION_CANCEL:
				if (state == STATE_PULLING || state == STATE_PULL2REFRESH) {
					state = STATE_UP2PULL;
					updateHeaderState();
				}
				
				touching = false;
				flipped = false;
				
				break;

			case MotionEvent.ACTION_MOVE:
				
				y = (int)event.getY();
				
				// With no recorded start, for example when the list reached the top mid-gesture,
				// the drag starts from here.
				if (!touching) {
					touching = true;
					startY = y;
				}

				// The checks below run in sequence, so one move can pass through several states,
				// for example UP2PULL to PULLING and then its padding.
				if(state != STATE_REFRESHING && touching && state != STATE_DONE){
					if (state == STATE_PULL2REFRESH) {
						// The drag counts at a third of its distance. With headerHeight 60,
						// falling back to a 150 px drag gives 50 and returns to PULLING, whose
						// update plays the reverse arrow.
						if((y - startY) / 3 < headerHeight && (y - startY) > 0){
							state = STATE_PULLING;
							updateHeaderState();
						}else if((y - startY) <= 0){
							state = STATE_UP2PULL;
							updateHeaderState();
						}
					}

					if (state == STATE_PULLING) {
						// With headerHeight 60, a 180 px drag gives 60 and switches to
						// release-to-refresh.
						if ((y - startY) / 3 >= headerHeight) {
							state  = STATE_PULL2REFRESH;
							flipped = true;
							updateHeaderState();
						} else if ((y - startY) <= 0) {
							state = STATE_UP2PULL;
							updateHeaderState();
						}
					}
					
					if (state == STATE_UP2PULL) {
						if ((y - startY) > 0) {	
							state = STATE_PULLING;
							updateHeaderState();
						}
					}

					// With headerHeight 60, a 90 px drag gives padding -60 + 30 = -30, so half the
					// header is shown.
					if (state == STATE_PULLING) {
						headerView.setPadding(0, -1 * headerHeight + (y - startY) / 3, 0, 0);
					}
					
					if (state == STATE_PULL2REFRESH) {
						// Past the threshold the padding turns positive: a 240 px drag gives 80 -
						// 60 = 20.
						headerView.setPadding(0, (y - startY) / 3 - headerHeight, 0, 0);
					}
				}
				
				break;
		}
		return super.onTouchEvent(event);
	}
	
	/**
	 * Only UP2PULL and REFRESHING set the padding here; during a drag, onTouchEvent sets it.
	 */
	private void updateHeaderState() {
		switch (state) {
			case STATE_UP2PULL:
				headerView.setPadding(0, -1 * headerHeight, 0, 0);
				progressBar.setVisibility(View.GONE);
				arrowImage.clearAnimation();
				arrowImage.setImageResource(R.drawable.arrow);
				statusText.setText("下拉刷新");
				break;
			case STATE_PULLING:
				progressBar.setVisibility(View.GONE);
				statusText.setVisibility(View.VISIBLE);
				arrowImage.clearAnimation();
				arrowImage.setVisibility(View.VISIBLE);
				// Clearing flipped keeps later moves below the threshold from replaying the
				// reverse animation.
				if (flipped) {
					flipped = false;
					arrowImage.clearAnimation();
					arrowImage.startAnimation(rotateDownAnim);
					statusText.setText("下拉刷新");
				}else{
					statusText.setText("下拉刷新");
				}
				break;
			case STATE_PULL2REFRESH:
				arrowImage.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				statusText.setVisibility(View.VISIBLE);
				arrowImage.clearAnimation();
				arrowImage.startAnimation(rotateUpAnim);
				statusText.setText("松开刷新");
				break;
			// Zero padding shows the whole header while the refresh runs.
			case STATE_REFRESHING:	
				headerView.setPadding(0, 0, 0, 0);
				progressBar.setVisibility(View.VISIBLE);
				arrowImage.clearAnimation();
				arrowImage.setVisibility(View.GONE);
				statusText.setText("正在刷新...");
				break;
		}
	}
	
	private void measureView(View child) {  
		ViewGroup.LayoutParams p = child.getLayoutParams();  
		
        // Inflated without a parent, the header has no layout params, so full width and wrapped
        // height are assumed.
        if (p == null) {  
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);  
        }  
        
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0 + 0, p.width);  
        int lpHeight = p.height;  
        int childHeightSpec;  
        // Otherwise the height is left unspecified, so the header reports its natural content
        // height.
        if (lpHeight > 0) {  
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);  
        } else {  
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);  
        }  
        
        child.measure(childWidthSpec, childHeightSpec);  
    }
	
	public void setonRefreshListener(ListView_PullToRefresh.OnRefreshListener refreshListener) {  
        this.refreshListener = refreshListener;  
        // Also enables pulling at once, before any scroll callback arrives.
        canPull = true;
    }
	
	/** 刷新完成 */
	public void onRefreshComplete(){
		// Hides the header and stamps the current time. Until this is called, the header stays
		// open and drags are ignored.
		state = STATE_UP2PULL;
		lastUpdateText.setText("最近更新:" + new Date().toLocaleString());
		updateHeaderState();
	}
	
	/**调用refreshListener的onRefresh()方法去刷新数据*/
    private void fireRefresh() {  
        if (refreshListener != null) {  
            refreshListener.onRefresh();  
        }  
    }
    
    /**
     * Overloads, rather than overrides, ListView's setAdapter, so it runs only when the argument's
     * static type is GoodsListAdapter. It also stamps the last-update text.
     */
    public void setAdapter(GoodsListAdapter adapter){
    	
    	lastUpdateText.setText("最近更新:" + new Date().toLocaleString());
    	super.setAdapter(adapter);
    }

public interface OnRefreshListener{
	
	/**下拉刷新*/
	public void onRefresh();
	
}
}

/*
 * Shows a product's tags as underlined link-coloured labels, wrapped into rows that each fit a
 * given width. Each label opens a tag-filtered goods list through GoodsTagClickListener. getAllTag
 * starts that list screen directly with a fixed endpoint and the tag id.
 */
package com.renritor.android.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.activity.FilterGoodsListActivity;
import com.renritor.android.app.Utils;
import com.renritor.android.data.GoodsTag;

import java.util.HashMap;
import java.util.List;

public class GoodsLabel extends LinearLayout{
	private Context context;
	LayoutInflater inflater;
	/**
	 * Screen density from Utils, used to convert the dp padding into pixels.
	 */
	private float density;
	/**
	 * The full row width, kept so the remaining width can be reset when a new row starts.
	 */
	private int rowWidth;
	private int tagIndex = 0;

	/**
	 * Static, so it is shared by every instance.
	 */
	static ProgressDialog progressDialog;
	
	public GoodsLabel(Context context) {
		super(context);
		this.context = context;
	}
	
	public GoodsLabel(Context context,AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}
	
	public void setData(List list,float rowwidth){
		// A null or empty list hides the view and clears old rows. A list whose toString is
		// "[null]", such as one holding a single null element, is handled the same way.
		if(list==null||list.size()==0||list.toString().equals("[null]")){
			removeAllViews();
			setVisibility(View.GONE);
			return;
		}
			
		setVisibility(View.VISIBLE);
		removeAllViews();
		inflater = LayoutInflater.from(context);
		density = Utils.getDensity(context);
		rowWidth = (int)rowwidth;
		ViewGroup layout = (ViewGroup)inflater.inflate(R.layout.goods_label, null);
		int index = 0;
		for(Object o:list){
			GoodsTag goodsTag = (GoodsTag)o;
			// A null tag or tag name ends the layout at once. Rows already added stay, but the row
			// in progress is never added.
			if(goodsTag==null||goodsTag.tag_name==null)
				return;
				
			index++;
			
			View view = inflater.inflate(R.layout.label_tag, null);
			TextView textView = (TextView)view.findViewById(R.id.textView);
			textView.setText(goodsTag.tag_name);
        	textView.getPaint().setFlags(Paint. UNDERLINE_TEXT_FLAG ); 
        	textView.getPaint().setAntiAlias(true);
        	textView.setTextColor(getResources().getColor(R.color.Link));	
        	textView.setPadding((int)(15 * density), 0, (int)(5 * density), 0);
        	view.setOnClickListener(new GoodsTagClickListener(this,goodsTag));
        	// UNSPECIFIED specs give each label its natural width, including the 15dp left and 5dp
        	// right padding.
        	view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        	int TagViewWidth = view.getMeasuredWidth();
        	// Greedy row filling. With width 300 and labels of 120, 120 and 100, the first two
        	// fill row one and leave 60. The 100 label does not fit, so row one is added and a new
        	// row starts with 200 left.
        	if( rowwidth >= TagViewWidth){
        		layout.addView(view);
        		rowwidth -= TagViewWidth;
	        }
	        //segment end
	        else if(rowwidth<TagViewWidth){
	        	rowwidth  = rowWidth;
	        	addView(layout);
				
	        	layout = (ViewGroup)inflater.inflate(R.layout.goods_label, null);
	        	layout.addView(view);	        	
	        	rowwidth-=TagViewWidth;
	        }
	        // The last row is added only once the final element is reached, because rows are
	        // otherwise added only when the next label overflows.
	        if(index==list.size())
	        	addView(layout);	        	
		}		
	}
	
	/**
	 * The context must be an Activity, because it is cast to one when starting
	 * FilterGoodsListActivity.
	 */
	public void getAllTag(int pageIndex,String urlString,int mode,int tagId){
		progressDialog = new ProgressDialog(context);
		progressDialog.setCancelable(false);
		// requestFeature has to run before show, since Android rejects window features after the
		// content is set.
		progressDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE); 
		progressDialog.setMessage(context.getString(R.string.LoadingData));
		progressDialog.show();
		
		HashMap params = new HashMap();
		// Starts the filtered list with the tag id, mode and page index. The dialog is dismissed
		// right after the start request returns.
		FilterGoodsListActivity.startActivity((Activity)context,"http://shop.example/index.php/Mobile/Goods/getTagGoodsList_v1",tagId,urlString,mode,pageIndex,0,0);
		progressDialog.dismiss();
	}


}

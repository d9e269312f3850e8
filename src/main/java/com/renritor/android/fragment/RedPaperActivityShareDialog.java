/*
 * Dialog that offers share targets for a red-paper activity. The caller creates it through
 * getInstance and, before it is shown, sets a listener, title and content with one of the
 * setOnSelectShareListener overloads. A share button click reports the target's type constant, its
 * localized name and the content to the listener. The copy-to-friends button broadcasts
 * copy_to_friends instead, and onClick dismisses the dialog after every click.
 */
package com.renritor.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.app.BaseDialogFragment;

public class RedPaperActivityShareDialog extends BaseDialogFragment implements View.OnClickListener
{
	public static final String TAG=RedPaperActivityShareDialog.class.getName();
	private Context activityContext;
	private OnSelectShareListener shareListener;
	private String shareTitle;
	private String shareContent,shareStatus;
	/**
	 * Type codes passed as shareType to onSelectShare; onClick never sends SHARE_TYPE_NONE.
	 */
	public static final int SHARE_TYPE_NONE=-1;
	public static final int SHARE_TYPE_SINA=0;
	public static final int SHARE_TYPE_WEIXIN=1;
	public static final int SHARE_TYPE_QQ=2;
	public static final int SHARE_TYPE_WXTIMELINE=3;
	public static final int SHARE_TYPE_QZONE=4;
	public interface OnSelectShareListener
	{
		void onSelectShare (int shareType,String shareName,String content);
	}

	public static RedPaperActivityShareDialog getInstance()
	{
		RedPaperActivityShareDialog instance=new RedPaperActivityShareDialog();
		// Applies the dialog theme before the dialog is created.
		instance.setStyle(STYLE_NORMAL, R.style.TimePickerDialogTheme);
		return instance;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
	{
		activityContext=getActivity();
		View rootView=inflater.inflate(R.layout.red_paper_share_dialog,container);
		TextView title=(TextView)rootView.findViewById(R.id.dialog_title);
		// The progress view is hidden only when content is set and the status is exactly
		// "progress".
		if (shareContent!=null && "progress".equals(shareStatus)){
			rootView.findViewById(R.id.red_paper_share_progress_hidden).setVisibility(View.INVISIBLE);
		}
		// With no title set, the layout's default title text remains.
		if (shareTitle!=null)
			title.setText(shareTitle);
		// Every share button and the cancel button route to onClick.
		for (int id:shareButtonIds)
		{
			rootView.findViewById(id).setOnClickListener(this);
		}
		rootView.findViewById(R.id.dialog_cancel).setOnClickListener(this);
		return rootView;
	}
	public void setOnSelectShareListener (OnSelectShareListener shareListener,String title,String shareContent)
	{
		this.shareListener=shareListener;
		this.shareContent=shareContent;
		this.shareTitle=title;
	}
	/**
	 * Unlike the three-argument overload, this one also sets shareStatus; the other overload
	 * leaves any earlier status in place.
	 */
	public void setOnSelectShareListener (OnSelectShareListener shareListener,String title,String shareContent,String shareStatus)
	{
		this.shareListener=shareListener;
		this.shareContent=shareContent;
		this.shareTitle=title;
		this.shareStatus=shareStatus;
	}
	private static final int[]shareButtonIds=new int[]
	{
			R.id.dialog_wexin,
			R.id.dialog_qq,
			R.id.dialog_sina,
			R.id.dialog_copy_friends,
			R.id.dialog_wexin_zone,
			R.id.dialog_qq_zone
	};

	@Override
	public void onClick(View v)
	{
		// With no listener set, no target is reported and the copy_to_friends broadcast is not
		// sent either, but the dialog is still dismissed. Cancel matches no case, so it only
		// dismisses.
		if (shareListener!=null){
			switch (v.getId())
			{
				case R.id.dialog_wexin:
					shareListener.onSelectShare(SHARE_TYPE_WEIXIN, getResources().getString(R.string.share_weixin),shareContent);
					break;
				case R.id.dialog_wexin_zone:
					shareListener.onSelectShare(SHARE_TYPE_WXTIMELINE, getResources().getString(R.string.share_weixin_timeline),shareContent);
					break;
				case R.id.dialog_qq:
					shareListener.onSelectShare(SHARE_TYPE_QQ, getResources().getString(R.string.share_qq),shareContent);
					break;
				case R.id.dialog_copy_friends:
					Intent intent = new Intent("copy_to_friends");
			        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent); 
					break;
				case R.id.dialog_qq_zone:
					shareListener.onSelectShare(SHARE_TYPE_QZONE, getResources().getString(R.string.share_qzone2), shareContent);					
					break;
				case R.id.dialog_sina:
					shareListener.onSelectShare(SHARE_TYPE_SINA, getResources().getString(R.string.share_sina2), shareContent);	
					break;

			}
		}
		dismiss();
	}

}

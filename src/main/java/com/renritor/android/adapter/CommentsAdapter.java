/*
 * Shows comments as rows with avatar, author, time, text, an optional image, a floor label and,
 * for replies, the quoted parent comment. Tapping a row's comment area hands that comment to a
 * CommentReplyClickListener. The two dialog methods build the code-word prompt, which shows once
 * and is then reused, and a confirmation dialog whose buttons go to the listeners passed in here.
 */
package com.renritor.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.app.LoginAlertDialog;
import com.renritor.android.app.QLog;
import com.renritor.android.app.Utils;
import com.renritor.android.data.CommentsDatas;
import com.renritor.android.network.UniversalImageLoader;
import com.renritor.android.utils.ListUtils;
import com.renritor.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentsAdapter extends BaseAdapter{
	
	private List comments;
	LoginAlertDialog commentDialog;
	LoginAlertDialog confirmDialog;
	private ArrayList images;
	Context context;
	EditText inputBox;
	int pageIndex = 1;
	String commentHint;
	/**
	 * Overwritten on each bind, so it refers to the image view of the row bound most recently.
	 */
	ImageView image;
	
	public CommentsAdapter(Context context2,EditText inputBox2, String comment_hint) {
		this.context = context2;
		this.inputBox = inputBox2;
		this.commentHint = comment_hint;
	}

	public void setData(List commentsDatas) {
		this.comments = commentsDatas;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null or empty list counts as zero rows.
		return !ListUtils.isEmpty(comments) ? comments.size() : 0;
	}

	@Override
	public CommentsDatas getItem(int position) {
		return (CommentsDatas) comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids do not follow a comment when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Views are looked up through ViewHolder.get on every bind rather than through a holder
		// made here.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.comments_item, null);
		}
		
		final CommentsDatas comment = getItem(position);
		ImageView authorImage = ViewHolder.get(convertView, R.id.authorImage);
		image = ViewHolder.get(convertView, R.id.image);
		TextView authorName = ViewHolder.get(convertView, R.id.authorName);
		TextView floor = ViewHolder.get(convertView, R.id.floor);
		TextView create_time = ViewHolder.get(convertView, R.id.create_time);
		LinearLayout comment_layout = ViewHolder.get(convertView, R.id.comment_layout);
		LinearLayout reply_layout = ViewHolder.get(convertView, R.id.reply_layout);
		TextView comment_words = ViewHolder.get(convertView, R.id.comment_words);
		
		UniversalImageLoader.loadCircleImage(authorImage, comment.getAuthor_avatar_url(), R.drawable.average_round_icon);
		create_time.setText(Utils.getTimeFormatText2(comment.getCreate_time()));
		comment_words.setText(StringUtils.nullStrToEmpty(comment.getWord()));
		authorName.setText(StringUtils.nullStrToEmpty(comment.getAuthor_uname()));
		images = new ArrayList();

		// The image shows only when img_url is not empty. It is loaded twice, and the second load
		// carries an ImageLoadingSizeListener.
		if(!com.ta.utdid2.android.utils.StringUtils.isEmpty(comment.getImg_url())){
			image.setVisibility(View.VISIBLE);
			UniversalImageLoader.loadImage(image, comment.getImg_url(), R.drawable.ic_default);
			UniversalImageLoader.loadImage(image, comment.getImg_url(), R.drawable.ic_default,new ImageLoadingSizeListener(this));
		}else {
			image.setVisibility(View.GONE);
		}

		// Floor "0" gets the sofa label and "1" the bench label; any other floor gets the number
		// plus the floor suffix, so "7" shows as "7楼".
		if(comment.getFlor().equals("0")){
			floor.setText("沙发");
		}else if (comment.getFlor().equals("1")) {
			floor.setText("板凳");
		}else {
			floor.setText(comment.getFlor()+"楼");
		}
		
		// pid "0" marks a top-level comment with no quoted parent; any other pid needs a non-null
		// get_pinfo.
		if(comment.getPid().equals("0")){
			/**get_info为空**/
			QLog.LOGD("get_info"+comment.get_pinfo());
			reply_layout.setVisibility(View.GONE);
		}else {
			reply_layout.setVisibility(View.VISIBLE);
			/**get_info不为空**/
			TextView replyFloor = ViewHolder.get(convertView, R.id.floor2); // 楼层
			TextView replyCreateTime = ViewHolder.get(convertView, R.id.create_time2); // 创建时间
			TextView replyCommentWord = ViewHolder.get(convertView, R.id.comment_words2); // 内容
			TextView replyAuthorName = ViewHolder.get(convertView, R.id.authorName2);
			replyCreateTime.setText(Utils.getTimeFormatText2(comment.get_pinfo().getCreate_time()));
			replyCommentWord.setText(StringUtils.nullStrToEmpty(comment.get_pinfo().getWord()));
			replyFloor.setText(StringUtils.nullStrToEmpty(comment.get_pinfo().getFlor())+"楼");
			replyAuthorName.setText(comment.get_pinfo().getAuthor_uname());
		}

		comment_layout.setOnClickListener(new CommentReplyClickListener(this,comment));
		return convertView;
	}

	/**
	 * Built, shown and configured only on the first call; later calls reshow the same dialog,
	 * keeping whatever was typed into it.
	 */
	final void showEnableCommentsDialog() {
		if(commentDialog == null){
			commentDialog = new LoginAlertDialog(context);
			commentDialog.show();
			commentDialog.setCloseDialog();
			commentDialog.setCustomTitle("<font color=\"#e42c31\">找出暗号开启评论</font>");
			commentDialog.setMessage("你可以在【一起抢讨论组版规】中找到开启评论的暗号，请仔细阅读后中找出暗号吧！", R.color.hint, 14);
			commentDialog.setInputType();
			commentDialog.setPositivetiveBackgroundColor(context.getResources().getDrawable(R.drawable.ac_logined_btn_selector));
			commentDialog.setPositivetiveTextColor(context.getResources().getColor(R.color.white));
			commentDialog.setPositiveButton("确定", new  AnhaoConfirmListener(this));
		}else {
			commentDialog.show();
		}
	}

	final void showConfirmDialog() {
		// Unlike the code-word dialog, a new confirmation dialog is built on every call.
		confirmDialog = new LoginAlertDialog(context);
		confirmDialog.show();
		confirmDialog.setCustomTitle(context.getString(R.string.dialog_title));
		confirmDialog.setMessage(context.getString(R.string.dialog_title2), 0, 0);
		confirmDialog.setNegtiveButton(context.getString(R.string.cancel), new DismissAnhaoDialogListener(this));
		confirmDialog.setPositiveButton(context.getString(R.string.leave),new LoginDialogListener(this));
	}

}

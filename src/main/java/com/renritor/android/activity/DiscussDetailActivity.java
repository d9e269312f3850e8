/*
 * Shows one discussion post, chosen by the "BBS_id" extra, with its header, a comment list, and an
 * input bar for posting a comment or a reply. onCreate binds the views, registers a local
 * "delete_photo" receiver, requests the post info, and schedules DiscussRefreshTimerTask after 800
 * ms. Helper objects built with this activity (response listeners, timer task, handler, comments
 * loader) can reach the package-visible steps such as fillHeader, initCommentsView and
 * hideProgress. A photo is picked through a bottom popup, either from the gallery selector or the
 * camera. The photo is re-encoded as JPEG to configured paths and uploaded as multipart. Posting
 * sends bbsId, a parent id, the text and a stored image id.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renritor.android.R;
import com.renritor.android.adapter.CommentsAdapter;
import com.renritor.android.app.DataLoader_comments;
import com.renritor.android.app.LoginAlertDialog;
import com.renritor.android.app.QLog;
import com.renritor.android.app.Utils;
import com.renritor.android.constants.Configure;
import com.renritor.android.data.Account;
import com.renritor.android.data.CommentsDatas;
import com.renritor.android.data.DiscussInfo;
import com.renritor.android.network.MultipartRequest;
import com.renritor.android.network.Networking;
import com.renritor.android.network.UniversalImageLoader;
import com.renritor.android.ui.TitleView;
import com.renritor.android.utils.StringUtils;
import com.renritor.android.view.LinearLayoutForListView;
import com.renritor.android.view.TextAndImageLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * One onClick serves the send button, the group-buy row and the picture button. fillHeader
 * registers this activity as the click listener on all three.
 */
public class DiscussDetailActivity extends Activity implements View.OnClickListener {

	@Bind(R.id.title_back) ImageView titleBack;
	@Bind(R.id.title_text) CheckedTextView titleText;
	@Bind(R.id.title_right) ImageView titleRight;
	@Bind(R.id.title) TitleView title;
	@Bind(R.id.tv_top_lable) TextView tvTopLable;
	@Bind(R.id.tv_top_content) TextView tvTopContent;
	@Bind(R.id.dis_head) ImageView authorAvatar;
	@Bind(R.id.tv_dis_create_name) TextView tvDisCreateName;
	@Bind(R.id.text_and_image_layout) TextAndImageLayout textAndImageLayout;
	@Bind(R.id.tv_dis_reason) TextView tvDisReason;
	@Bind(R.id.ll_join_group) LinearLayout llJoinGroup;
	@Bind(R.id.tv_dis_reply_num) TextView tvDisReplyNum;
	@Bind(R.id.ll_dis_head) LinearLayout llDisHead;
	@Bind(R.id.tv_dis_create_time) TextView tvDisCreateTime;

	@Bind(R.id.et_input) EditText etInput;
	@Bind(R.id.ll_time) LinearLayout llTime;
	@Bind(R.id.dis_im_update_pic) ImageView disImUpdatePic;
	@Bind(R.id.disSend) TextView disSend;
	@Bind(R.id.lv_comments) LinearLayoutForListView   lvComments;
	/**
	 * A new dialog is created on every showJoinDialog call, and this field holds only the latest
	 * one.
	 */
	LoginAlertDialog joinDialog;
	private ProgressDialog progressDialog;
	private ViewGroup loadMoreView;
	private ProgressBar loadingProgress;
	private TextView loadingText;
	@Bind(R.id.shadow) ImageView shadow;


	DiscussInfo discussInfo;
	CommentsAdapter commentsAdapter;
	String bbsId;

	private LinearLayout popupLayout;
	private TextView popupCameraItem;
	PopupWindow popupWindow;
	private TextView popupGalleryItem;
	private TextView popupCancelItem;

	CommentsDatas replyComment;
	/**
	 * Rebuilt as a one-element list each time a chosen picture is opened full size.
	 */
	private ArrayList selectedImageUrls;
	private int requestCodeSelectImage = 10086;
	/**
	 * Static, so a single value is shared by every instance of this activity.
	 */
	public static Uri photoUri;
	int requestCodeCamera = 123;
	LoginAlertDialog anhaoDialog;
	boolean anhaoEnabled;
	/**
	 * Passed unchanged as the "flag" extra to ShowBigPictureActivity.
	 */
	int picFlag = 1;
	String currentImageUrl;
	/**
	 * -1 means no picture is chosen, and tapping the picture button opens the picker popup. Any
	 * other value makes the same tap show currentImageUrl full size instead.
	 */
	int selectedPicIndex = -1;

	/**
	 * context must be an Activity, because it is cast for overridePendingTransition. Passing any
	 * other Context throws ClassCastException after the new activity has already been started.
	 */
	public static void startActivity(Context context, String bbsId){
		Intent intent = new Intent();
		intent.putExtra("BBS_id", bbsId);
		intent.setClass(context, DiscussDetailActivity.class);
		context.startActivity(intent);
		((Activity)context).overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_discuss_detail);

		// Must follow setContentView; until this call every @Bind field is null.
		ButterKnife.bind(this);

		IntentFilter filter = new IntentFilter();
		filter.addAction("delete_photo");
		// Paired with the unregister in onDestroy, so the receiver lives exactly as long as this
		// activity.
		LocalBroadcastManager.getInstance(this).registerReceiver(photoDeleteReceiver, filter);

		// Created before loadDiscussInfo, because showProgress dereferences progressDialog.
		progressDialog = new ProgressDialog(this);

		//加载文章信息
		loadDiscussInfo();

		// java.util.Timer runs the task once, about 800 ms later, on the timer's own background
		// thread rather than the UI thread.
		new Timer().schedule(new DiscussRefreshTimerTask(this), 800);

		//读取当前用户是否已开启评论
		anhaoEnabled = getSharedPreferences("anhao", MODE_PRIVATE).getBoolean(Account.get().getUser_name()+"_anhao", false);

	}

	@Override
	protected void onDestroy() {
		// Unregistered before super.onDestroy, mirroring the registration in onCreate.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(photoDeleteReceiver);
		super.onDestroy();
	}



	/**
	 * 完善头部信息
	 */
	final void fillHeader(){
		//填充讨论信息

		String string = "";
		// Adds five spaces to the title for every character of the category name. For example, a
		// 2-character name gives 10 leading spaces, which scales the gap before the title to the
		// label's text length. get_cate_info() and its name must be non-null here.
		for (int i = 0; i < discussInfo.get_cate_info().getCate_name().length(); i++) {
			string += "     ";
		}
		tvTopContent.setText(string + StringUtils.nullStrToEmpty(discussInfo.getTitle()));

		UniversalImageLoader.loadCircleImage(authorAvatar,discussInfo.getAuthor_avatar_url(),R.drawable.avatar_circle_default);
		tvDisCreateName.setText(StringUtils.nullStrToEmpty(discussInfo.getAuthor_uname()));
		// The create time is formatted through Utils.getTimeFormatText2 before display.
		tvDisCreateTime.setText(Utils.getTimeFormatText2(discussInfo.getCreate_time()));
		tvDisReplyNum.setText(StringUtils.nullStrToEmpty(discussInfo.getReply_count()));


		// The post body is handed to TextAndImageLayout, which renders it.
		textAndImageLayout.setDiscussData(discussInfo.get_content());
		//设置参加讨论的处理
		etInput.setOnTouchListener(new CommentTouchListener(this));
		disSend.setOnClickListener(this);

		//判断帖子是否被锁定
		if (discussInfo.getIs_lock().equals("1")) {
		    //已锁定，禁止输入
			etInput.setHint("该帖子已被锁定，暂不能参团讨论");
			// For a locked post the input loses focus, is disabled and shows the locked hint, and
			// disSend stops taking focus. onClick also re-checks is_lock, so a send tap is still
			// refused.
			etInput.clearFocus();
			etInput.setEnabled(false);
			disSend.setFocusable(false);
		}else {
			etInput.setHint("参团讨论");
		}
		// Only the exact string "1" counts as pinned. Any other value, including "0", falls to the
		// category-coloured label.
		if (discussInfo.getIs_top().equals("1")) {
			tvTopLable.setTextColor(getResources().getColor(R.color.discuss_top_label_text));
			tvTopLable.setText("置顶");
			tvTopLable.setBackgroundDrawable(getResources().getDrawable(R.drawable.discuss_top_label_bg));

		}else{
			// The category id picks the label background in getColor. Ids outside 0–10 leave the
			// background unchanged.
			int cateId = discussInfo.get_cate_info().getCate_id();
			getColor(tvTopLable, cateId);
			tvTopLable.setTextColor(getResources().getColor(R.color.text_on_accent));
			tvTopLable.setText(StringUtils.nullStrToEmpty(discussInfo.get_cate_info().getCate_name()));
		}

		//填充商品的数据
		if (discussInfo.get_goods_info().getGoods_status_pkid().equals("0")) {
			//隐藏商品
			llJoinGroup.setVisibility(View.GONE);
		}else {
			//商品状态
			llJoinGroup.setVisibility(View.VISIBLE);
			// The click listener is attached only when the row is shown. A goods_status_pkid of
			// "0" hides the row and adds no listener.
			llJoinGroup.setOnClickListener(this);
			tvDisReason.setText(StringUtils.nullStrToEmpty(discussInfo.get_goods_info().getRecommend_reason()));

		}
		// Registered whether or not the post is locked, so picture picking stays reachable on a
		// locked post.
		disImUpdatePic.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Runs on every click, before the switch, and replaces the title's right-view listener
		// with an EmptyClickListener.
		title.getRightView().setOnClickListener(new EmptyClickListener(this));
		switch (v.getId()) {
            //评论
            case R.id.disSend:
                // Checked again here because the lock state comes from discussInfo, not from the
                // input's enabled flag.
                boolean isLock = discussInfo.getIs_lock().equals("1");
                if (isLock) {
                    Toast.makeText(DiscussDetailActivity.this, "暂不能评论", Toast.LENGTH_LONG).show();
                    return;
                }
                String content = etInput.getText().toString().trim();

                // Two tags on etInput carry the reply target: the comment being answered and its
                // prefix text. When replying to the post itself, replyComment is null.
                replyComment = (CommentsDatas) etInput.getTag(R.id.rroot);
                String name = (String) etInput.getTag(R.id.tag_comment_reply_text);
                // Strips every occurrence of the prefix. For example, name "@Tom " and content
                // "@Tom hello" leave "hello". When replyComment is set, the name tag must be
                // non-null, or replace throws.
                if (replyComment != null) {
                    //回复时去掉内容中的回复前缀
                    content = content.replace(name, "");
                }
                if (StringUtils.isEmpty(content)) {
                    Toast.makeText(DiscussDetailActivity.this, "请输入内容", Toast.LENGTH_LONG).show();
                    return;
                }

                // The image id comes from the "myim_id" preferences under "mdData". A missing or
                // empty value is sent as "0".
                SharedPreferences myimId = getSharedPreferences("myim_id", MODE_PRIVATE);
                String mdData = myimId.getString("mdData", "");
                if (com.ta.utdid2.android.utils.StringUtils.isEmpty(mdData)) {
                    mdData = "0";
                }

                // pid "0" posts a top-level comment. Otherwise pid is the id of the comment being
                // replied to.
                if (replyComment == null) {
                    createReply(bbsId, "0", content, mdData);
                } else {
                    createReply(bbsId, replyComment.getId(), content, mdData);
                }

                break;
            //跳转到参团
            case R.id.ll_join_group:
                // Opens the group-buy page with the post's goods id and status pkid.
                GroupBuyActivityDetailActivity.startActivity(this, discussInfo.get_goods_info().getGoods_id(), discussInfo.get_goods_info().getGoods_status_pkid());
                break;
            //选择或查看图片
            case R.id.dis_im_update_pic:
                if (selectedPicIndex == -1) {//没有选中
                    // The soft keyboard is hidden before the picker popup is shown at the bottom
                    // of the window.
                    InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    im.hideSoftInputFromWindow(etInput.getWindowToken(), 0);
                    showPopupMenu(v);
                } else {
                    //已有图片，显示大图
                    selectedImageUrls = new ArrayList<>();
                    selectedImageUrls.add(currentImageUrl);
                    showBigPicture(selectedImageUrls, picFlag);
                }
                break;
        }
	}
	//加载讨论数据
	private void loadDiscussInfo() {
		// bbsId is read from the intent here and kept in a field, and createReply later sends that
		// field. This method must therefore run before any comment is posted.
		showProgress();
		bbsId = getIntent().getStringExtra("BBS_id");
		Map<String, Object> params = new HashMap<>();
		// The same params map is folded into the URL and also passed to makeRequst. The result
		// goes to DiscussInfoResponseListener.
		String url = "http://shop.example/index.php/Mobile/Tuan/getBbsInfo";
		params.put("id", bbsId);
		//拼接url
		url = Utils.splitParamsWithUrlToInterface(url, params);
		//加请求
		Networking.get().makeRequst(0, url, new DiscussInfoResponseListener(this), params);
	}

	//评论
	private void createReply(String bbsId,String pid,String word,String imgid){
		showProgress();
		Map<String, Object> params = new HashMap<>();
		String url = "http://shop.example/index.php/Mobile/Tuan/createBbsReply";
		params.put("bbs_id", bbsId);
		params.put("pid", pid);
		params.put("word", word);
		params.put("img_id", imgid);
		// Unlike loadDiscussInfo, the params are passed only to makeRequst and are not folded into
		// the URL. The response goes to CommentPostResponseListener.
		Networking.get().makeRequst(1, url, new CommentPostResponseListener(this), params);
	}

	final void initCommentsView(){
		// The adapter is built only when discussInfo is set, but the lines after it use
		// commentsAdapter. Call this method only after the post info has arrived.
		if (discussInfo != null) {
			commentsAdapter = new CommentsAdapter(this, etInput, discussInfo.getIs_lock());
		}

		// comments starts as an empty list, and the adapter receives that same list object.
		if (comments != null) {
			commentsAdapter.setData(comments);
		}
		lvComments.setAdapter(commentsAdapter);

		// The load-more footer is inflated with no parent, and its progress and text views are
		// kept in fields.
		loadMoreView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.list_load_more_footer, null);
		loadingProgress = (ProgressBar) loadMoreView.findViewById(R.id.loadProgress);
		loadingText = (TextView) loadMoreView.findViewById(R.id.loadText);
	}

	final void showProgress(){
		// The isShowing guards mean repeated show or hide calls do not stack dialogs or dismiss
		// twice.
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}
	final void hideProgress(){
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
	//根据分类设置标签背景
	public void getColor(TextView textView,int index){
		// Maps category ids 0–10 to label backgrounds, with 0 and 10 sharing discuss_lift. Any
		// other id matches no case and keeps the current background.
		switch (index) {
		case 0:
			textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.discuss_lift));
			break;
		case 1:
			textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.discuss_category_1));
			break;
		case 2:
			textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.discuss_city));
			break;
		case 3:
			textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.discuss_ent));
			break;
		case 4:
			textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.discuss_study));
			break;
		case 5:
			textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.discuss_health));
			break;
		case 6:
			textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.discuss_interest));
			break;
		case 7:
			textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.discuss_love));
			break;
		case 8:
			textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.discuss_hurt));
			break;
		case 9:
			textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.discuss_chat));
			break;
		case 10:
			textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.discuss_lift));
			break;
		}
	}
	/**
	 * Cleared by onRefreshNoNewData.
	 */
	boolean isRefreshing = false;

	/**
	 * Raw list shared with the adapter through setData in initCommentsView.
	 */
	List comments = new ArrayList<>();
	public void loadData(boolean istop, boolean isJudge) {


		// Delegates to commentsLoader, passing istop and isJudge unchanged.
		commentsLoader.loadData(istop, isJudge);
	}

	final void reloadData(){
		// A reload is loadData with istop true and isJudge false.
		loadData(true, false);
	}

	/**
	 * Resets isRefreshing and shows the "no more" toast.
	 */
	protected void onRefreshNoNewData() {
		isRefreshing = false;
		Toast.makeText(this, R.string.finder_no_more, Toast.LENGTH_SHORT).show();
	}

	protected void onFinishLoadData() {
		// Needs commentsAdapter to exist already, so initCommentsView must have run first.
		commentsAdapter.notifyDataSetChanged();
	}


	//弹出popmenu
	private void showPopupMenu(View view) {
		// 一个自定义的布局，作为显示的内容
		popupWindow = new PopupWindow();
		// A new PopupWindow and a freshly inflated content view are built on every call, so the
		// popup fields always point at the latest menu.
		View contentView = View.inflate(this, R.layout.popup_pick_photo, null);
		popupLayout = (LinearLayout) contentView.findViewById(R.id.ll_context_menu);
		popupCameraItem = (TextView) contentView.findViewById(R.id.update_photo_camera);
		popupGalleryItem = (TextView) contentView.findViewById(R.id.update_photo_gallery);
		popupCancelItem = (TextView) contentView.findViewById(R.id.update_photo_cancel);

		popupWindow.setWidth(LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);

		// Focusable so the popup receives input first. Outside touches are also delivered to it.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);

		popupWindow.setContentView(contentView);

		// The slide-up animation runs on the inner layout, not through a window animation style on
		// the popup.
		Animation animation = AnimationUtils.loadAnimation(this.getApplication(), R.anim.popup_slide_up_in);
		popupLayout.startAnimation(animation);

		// Shown across the full width, anchored to the bottom of the window that holds view.
		popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

		//设置事件监听
		popupCameraItem.setOnClickListener(new SubmitClickListener(this));
		// Camera, gallery and cancel each get their own listener, and each listener is built with
		// this activity.
		popupGalleryItem.setOnClickListener(new DiscussDetailPickClickListener(this));
		popupCancelItem.setOnClickListener(new DiscussDetailDismissClickListener(this));

	}
	//打开图片选择器
	final void pickImages(){
		// The selector is asked to show a camera tile and to allow at most one picture. Results
		// come back under requestCodeSelectImage.
		Intent intent = new Intent(this, MultiImageSelectorActivity.class);
		// 是否显示拍摄图片
		intent.putExtra("show_camera", true);
		// 最大可选择图片数量
		intent.putExtra("max_select_count", 1);
		// 选择模式
		intent.putExtra("select_count_mode", 1);

		startActivityForResult(intent, requestCodeSelectImage);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Branches on the request code: the gallery selector result here, and the camera result
		// below.
		if(requestCodeSelectImage == requestCode){
			// 获取返回的图片列表
			if (resultCode == RESULT_OK) {
				if(data != null){
					List<File> fileList = new ArrayList<>();
					// Each path in "select_result" is decoded, scaled by zoomImage, and written as
					// JPEG at quality 100 to FILE_PATHS_ADD_ICON[i]. The i-th picked image needs
					// an i-th configured path; with max_select_count 1 only index 0 is used.
					List<String> successPickImages = data.getStringArrayListExtra("select_result");
					for (int i=0; i<successPickImages.size(); i++) {
						String picturePath = successPickImages.get(i);
						Bitmap bitmap = Utils.getBitmapFromPath(null, picturePath);
						Bitmap zoomedBitmap = Utils.zoomImage(bitmap);
						if(zoomedBitmap != null){

							CompressFormat format = Bitmap.CompressFormat.JPEG;
							int quality = 100;
							OutputStream stream = null;
							try {
								File dirFile = new File(Configure.QIANGQIANG_FILE_PATH);
								// The target directory is created on first use.
								if(!dirFile.exists()){
									dirFile.mkdirs();
								}
								stream =  new FileOutputStream(Configure.FILE_PATHS_ADD_ICON[i]);
							} catch (FileNotFoundException e) {
								e.printStackTrace();
								// If the file cannot be opened, this bitmap is freed and skipped,
								// and the remaining picks still go through.
								zoomedBitmap.recycle();
								continue;
							}
							zoomedBitmap.compress(format, quality, stream);
							// The bitmap is recycled right after compress, so it cannot be drawn
							// or reused afterwards.
							zoomedBitmap.recycle();
							zoomedBitmap = null;
							fileList.add(new File(Configure.FILE_PATHS_ADD_ICON[i]));

						}
					}
					//上传图片到后台
					uploadImages(fileList);
				}
			}
		}else if(requestCodeCamera == requestCode){//相机对象
			if(data != null){
				List<File> fileList = new ArrayList<>();
				// The image comes from the "data" extra as a Bitmap. For ACTION_IMAGE_CAPTURE
				// without an output URI this is a small thumbnail.
				Bitmap initBitmap = (Bitmap) data.getParcelableExtra("data");
				Bitmap zoomedBitmap = Utils.zoomImage(initBitmap);
				if(zoomedBitmap != null){

					CompressFormat format = Bitmap.CompressFormat.JPEG;
					int quality = 100;
					OutputStream stream = null;
					try {
						File dirFile = new File(Configure.QIANGQIANG_FILE_PATH);
						if(!dirFile.exists()){
							dirFile.mkdirs();
						}
						stream =  new FileOutputStream(Configure.FILE_PATHS_ADD_ICON[0]);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						zoomedBitmap.recycle();
						// On failure this returns without uploading, because a single camera image
						// leaves nothing else to send.
						return;
					}
					zoomedBitmap.compress(format, quality, stream);
					zoomedBitmap.recycle();
					zoomedBitmap = null;
					fileList.add(new File(Configure.FILE_PATHS_ADD_ICON[0]));
					//上传图片到后台
					uploadImages(fileList);
				}

			}
		}
	}

	//上传图片
	private void uploadImages(List<File> files){
		QLog.LOGD("上传图片开始 ");
		// Only null is rejected. An empty list still builds and sends a multipart request.
		if (files!=null) {

			String url = "http://shop.example/index.php/Mobile/Tuan/uploadImage";
			// Success and failure are reported to separate listeners, both built with this
			// activity.
			MultipartRequest request = new MultipartRequest(url, new UploadImageResponseListener(this),new UploadImageErrorListener(this), files);
			Networking.get().makeRequst(request);
		}else {
			QLog.LOGD("选择图片出错");
		}
	}

	/**
	 * The capture result arrives in the given activity's onActivityResult under requestCode. If no
	 * app handles the capture intent, a toast is shown and the exception goes no further.
	 */
	static void openCamera(Activity activity,int requestCode){
		Intent getImageByCamera= new Intent("android.media.action.IMAGE_CAPTURE");
		try {
			activity.startActivityForResult(getImageByCamera, requestCode);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(activity, "请检测SD是否存在",Toast.LENGTH_SHORT).show();
		}

	}


	//弹出输入暗号的对话框
	final void showAnhaoDialog(){

		// Built and configured only on the first call. Later calls just show the same instance
		// again.
		if (anhaoDialog == null) {
			anhaoDialog = new LoginAlertDialog(this);
			anhaoDialog.show();
			anhaoDialog.setCloseDialog();
			anhaoDialog.setCustomTitle("<font color=\"#e42c31\">找出暗号开启评论</font>");
			anhaoDialog.setMessage("你可以在【一起抢讨论组版规】中找到开启评论的暗号，请仔细阅读后中找出暗号吧！", R.color.dialog_message_highlight, 14);

			anhaoDialog.setInputType();
			anhaoDialog.setPositivetiveBackgroundColor(getResources().getDrawable(R.drawable.hint_bar_highlight_bg));
			anhaoDialog.setPositivetiveTextColor(getResources().getColor(R.color.text_on_accent));

			// Confirmation is handled by EnableCommentDialogListener.
			anhaoDialog.setPositiveButton("确定", new EnableCommentDialogListener(this));


		}else {
			anhaoDialog.show();
		}
	}

	private void showBigPicture(ArrayList urls,int flag){
		// The viewer always opens at index 0 of urls, with flag passed through.
		Intent intent = new Intent(this, ShowBigPictureActivity.class);
		Bundle bundle = new Bundle();
		bundle.putStringArrayList("source", urls);
		bundle.putInt("index", 0);
		bundle.putInt("flag", flag);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	final void showJoinDialog(){
		// Each call builds a new login prompt with return and login buttons.
		joinDialog = new LoginAlertDialog(this);
		joinDialog.show();
		joinDialog.setCustomTitle(getString(R.string.not_login_title));
		joinDialog.setMessage(getString(R.string.not_login_remind_content), 0, 0);
		joinDialog.setNegtiveButton(getString(R.string.retur), new CancelDialogClickListener(this));
		joinDialog.setPositiveButton(getString(R.string.login), new LoginDialogClickListener(this));
	}


	//照片删除的广播
	BroadcastReceiver photoDeleteReceiver = new DeletePhotoReceiver(this);


	/**
	 * Built in a field initializer, so these helpers receive this before onCreate has run.
	 */
	Handler handler = new DiscussDetailHandler(this);

	/**
	 * loadData and reloadData go through this loader. Because it is created with the activity
	 * object, it exists before any of them are called.
	 */
	DataLoader_comments commentsLoader = new CommentListLoader(this);

}

/*
 * Shows an image saved for an article with the article title beneath it; tapping the title opens
 * the article detail. The article id, title and image path all come from intent extras read in
 * onCreate. The image is loaded only when a path is given.
 */
package com.renritor.android.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.app.BaseActivity;
import com.renritor.android.app.QApplication;
import com.renritor.android.app.Utils;
import com.renritor.android.data.Account;
import com.renritor.android.network.UniversalImageLoader;

/**
 * 文章点赞图片
 *
 */
public class ArticleCollectImageActivity extends BaseActivity implements
		View.OnClickListener {
	/**文章id*/
	private String articleId;
	/**文章名称*/
	private String articleTitle;
	/**本地图片路径*/
	private String imagePath;
	/**图片*/
	private ImageView imageView;
	/**文章名称*/
	private TextView titleView3;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collect_image);
		
		articleId = getIntent().getStringExtra("article_id");
		articleTitle = getIntent().getStringExtra("article_title");
		imagePath = getIntent().getStringExtra("image_path");
		imageView = (ImageView) findViewById(R.id.collect_image);
		titleView3 = (TextView) findViewById(R.id.collect_title);
		titleView3.setText(articleTitle);
		titleView3.setOnClickListener(this);
		
		// A null path leaves the image view at its layout default.
		if(imagePath != null){
				UniversalImageLoader.loadImage(imageView,imagePath,R.drawable.image_loading_default);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs on every focus change, whether the window gains or loses focus.
		initHintView();
	}
	
	private void initHintView() {
		Bitmap bitmap = null;
		if(imageView.getDrawingCache() != null){
			bitmap = Bitmap.createBitmap(imageView.getDrawingCache());
		}else{
			bitmap = ((BitmapDrawable)imageView.getDrawable()).getBitmap();
		}
	}

	@Override
	public void onClick(View v) {
		// The detail URL carries user sign, article id, a like-list origin marker, device id and
		// degenerate=true as query parameters.
		String url = "http://app.example/index.php/AppWeb/FxArticle/articleDetail/?usersign="+ Account.get().getUser_sign()+"&article_id="+articleId+"&qid="+ QApplication.FromLikeList+"&device_id="+ Utils.getDeviceUniqueID()+"&degenerate=true";
		ArticleDetailActivity.startActivity(this, url, null, null,articleId);
	}
}

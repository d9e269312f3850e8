/*
 * Shows Articles in one of three row layouts chosen by how much media each has. getView collects
 * content entries of type 2 or 3, inflates a text-only, small-image or three-image layout, fills a
 * new ItemViewHolder and passes it to bindView. bindView fills the channel tags, the tag icon, the
 * title, author, images, read count and time since posting. Rows are never reused, so each bind
 * starts from the layout's default state.
 */
package com.renritor.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.app.QLog;
import com.renritor.android.app.Utils;
import com.renritor.android.data.Article;
import com.renritor.android.data.ArticleChannel;
import com.renritor.android.data.ArticleContent;
import com.renritor.android.network.UniversalImageLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ArticleListAdapter extends BaseAdapter {
	private int layoutTextOnly = R.layout.item_article_text_only;//只有文字
	private int layoutSmallImage = R.layout.item_article_small_image;//一张小图
	private int layoutThreeImage = R.layout.item_article_three_image;//三张小图
	private List articles;
	/**
	 * Replaced on every getView call and shared by all rows; its contents are only meaningful
	 * during the current call.
	 */
	private List mediaContents;
	/**
	 * Static, so it is set once from the first adapter's context and shared afterwards.
	 */
	private static String defaultText;
	int[] dimensions = new int[2];
	private Context context;

	public ArticleListAdapter(Context context) {
		this.context = context;
		if (defaultText == null) {
			defaultText = this.context.getString(R.string.will_start);
		}
	}

	public void setData(List articles) {
		this.articles = articles;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return articles == null ? 0 : articles.size();
	}

	@Override
	public Article getItem(int position) {
		// Casts without checking; the list must hold Articles only.
		return (Article)articles.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses article_id so item ids follow the article rather than its position.
		return ((Article) articles.get(position)).article_id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Article g = getItem(position);
		// Entries of type 2 and 3 are counted as media, keeping content order, so image choice
		// follows article order.
		mediaContents = new ArrayList();
		for (Iterator iterator = g.content.iterator(); iterator.hasNext();) {
			ArticleContent item = (ArticleContent) iterator.next();
			if (item.type == 2 || item.type == 3) {
				mediaContents.add(item);
			}
		}
		// 布局随配图数量而不同，所以每次都重新加载布局
		LayoutInflater inflater = LayoutInflater.from(context);
		// A new holder for every call, because the fresh layout has new child views.
		ItemViewHolder holder = new ItemViewHolder();

		if (mediaContents.size() == 0) {//只有文字
			convertView = inflater.inflate(layoutTextOnly, parent, false);

			holder.tag_ic = (ImageView) convertView.findViewById(R.id.tagtype);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.user_name = (TextView) convertView.findViewById(R.id.user_name);
			holder.tag_1 = (TextView) convertView.findViewById(R.id.article_tag_1);
			holder.tag_2 = (TextView) convertView.findViewById(R.id.article_tag_2);
			holder.tag_3 = (TextView) convertView.findViewById(R.id.article_tag_3);
			holder.reader = (TextView) convertView.findViewById(R.id.reader);
			holder.read_number = (TextView) convertView.findViewById(R.id.read_number);
			holder.tv_collection_num = (TextView) convertView.findViewById(R.id.collection_number);
		} else if (mediaContents.size() == 1 || mediaContents.size() == 2) {//标题+缩略图
			convertView = inflater.inflate(layoutSmallImage, parent, false);

			holder.tag_ic = (ImageView) convertView.findViewById(R.id.tagtype);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.user_name = (TextView) convertView.findViewById(R.id.user_name);
			holder.tag_1 = (TextView) convertView.findViewById(R.id.article_tag_1);
			holder.tag_2 = (TextView) convertView.findViewById(R.id.article_tag_2);
			holder.tag_3 = (TextView) convertView.findViewById(R.id.article_tag_3);
			holder.reader = (TextView) convertView.findViewById(R.id.reader);
			holder.read_number = (TextView) convertView.findViewById(R.id.read_number);
			holder.image = (ImageView) convertView.findViewById(R.id.image);

			holder.tv_collection_num = (TextView) convertView.findViewById(R.id.collection_number);
		} else if (mediaContents.size() >= 3) {//三张小图
			convertView = inflater.inflate(layoutThreeImage, parent, false);

			holder.tag_ic = (ImageView) convertView.findViewById(R.id.tagtype);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.user_name = (TextView) convertView.findViewById(R.id.user_name);
			holder.tag_1 = (TextView) convertView.findViewById(R.id.article_tag_1);
			holder.tag_2 = (TextView) convertView.findViewById(R.id.article_tag_2);
			holder.tag_3 = (TextView) convertView.findViewById(R.id.article_tag_3);
			holder.reader = (TextView) convertView.findViewById(R.id.reader);
			holder.read_number = (TextView) convertView.findViewById(R.id.read_number);

			holder.image1 = (ImageView) convertView.findViewById(R.id.image1);
			holder.image2 = (ImageView) convertView.findViewById(R.id.image2);
			holder.image3 = (ImageView) convertView.findViewById(R.id.image3);
			holder.tv_collection_num = (TextView) convertView.findViewById(R.id.collection_number);
		}
		// The tag is set on each fresh view, and the holder is read straight back for bindView.
		convertView.setTag(holder);

		bindView((ItemViewHolder) convertView.getTag(), g, position, mediaContents);
		return convertView;
	}

	private void bindView(ItemViewHolder holder, Article g, int position, List mediaContents) {
		// Each count shows that many tags and hides the rest. Counts above 3 fall to the default
		// case and show only the first three channel names.
		switch (g.channel_list.size()) {
		case 2:
			holder.tag_1.setVisibility(View.VISIBLE);
			holder.tag_1.setText(g.channel_list.get(0).channel_name);
			holder.tag_2.setVisibility(View.VISIBLE);
			holder.tag_2.setText(g.channel_list.get(1).channel_name);
			holder.tag_3.setVisibility(View.GONE);

			break;
		case 1:
			holder.tag_1.setVisibility(View.VISIBLE);
			holder.tag_1.setText(g.channel_list.get(0).channel_name);
			holder.tag_2.setVisibility(View.GONE);
			holder.tag_3.setVisibility(View.GONE);

			break;
		case 0:
			holder.tag_1.setVisibility(View.GONE);
			holder.tag_2.setVisibility(View.GONE);
			holder.tag_3.setVisibility(View.GONE);
			break;
		case 3:
		default:
			holder.tag_1.setVisibility(View.VISIBLE);
			holder.tag_1.setText(g.channel_list.get(0).channel_name);
			holder.tag_2.setVisibility(View.VISIBLE);
			holder.tag_2.setText(g.channel_list.get(1).channel_name);
			holder.tag_3.setVisibility(View.VISIBLE);
			holder.tag_3.setText(g.channel_list.get(2).channel_name);
			break;
		}
		// 判断如果这篇文章发布时间超过24小时就不显示新鲜Icon
		long newsTime = System.currentTimeMillis();
		// 24 * 60 * 60 * 1000 is 86,400,000 ms, so create_time is compared as epoch milliseconds.
		// A fresh article shows the icon with the layout's own background. Hot and recommended
		// articles get their own drawable at any age. An older plain article leaves the icon in
		// its freshly inflated default state. attr_name must be non-null, because equals is called
		// on it.
		if (newsTime - g.create_time < 24 * 60 * 60 * 1000&& (!g.attr_name.equals("热门")) && (!g.attr_name.equals("推荐"))) {
			holder.tag_ic.setVisibility(View.VISIBLE);
		} else if (g.attr_name.equals("热门")) {
			holder.tag_ic.setVisibility(View.VISIBLE);
			holder.tag_ic.setBackgroundResource(R.drawable.article_tag_hot);
		} else if (g.attr_name.equals("推荐")) {
			holder.tag_ic.setVisibility(View.VISIBLE);
			holder.tag_ic.setBackgroundResource(R.drawable.article_tag_recommend);
		}

		holder.title.setText(g.article_title);

		holder.user_name.setText(g.user_name);

		if (mediaContents.size() == 0) {

		} else if (mediaContents.size() == 1 || mediaContents.size() == 2) {
			QLog.LOGD("image:"+((ArticleContent) mediaContents.get(0)).image_min_url);
			ArticleContent content = ((ArticleContent) mediaContents.get(0));
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();//取单view的布局
			// Converts screen width to dp, subtracts 54, thirds it and converts back. For example,
			// 1080 px at density 3 gives 360 dp, then 306, then 102 dp, then 306 px.
			int width = (int) (((Utils.getScreenWidth(context)/ Utils.getDensity(context) - 54) / 3));
			width = (int) (width * Utils.getDensity(context));
			// getLayoutParams returns the view's own params object, so setting width here applies
			// when the new row is first laid out.
			lp.width = width;
			UniversalImageLoader.loadImage(holder.image,((ArticleContent) mediaContents.get(0)).image_min_url, R.drawable.article_image_placeholder);
			
		} else if (mediaContents.size() >= 3) {
			UniversalImageLoader.loadImage(holder.image1,((ArticleContent) mediaContents.get(0)).image_min_url, R.drawable.article_image_placeholder);
			UniversalImageLoader.loadImage(holder.image2,((ArticleContent) mediaContents.get(1)).image_min_url, R.drawable.article_image_placeholder);
			UniversalImageLoader.loadImage(holder.image3,((ArticleContent) mediaContents.get(2)).image_min_url, R.drawable.article_image_placeholder);
		}
		QLog.LOGD("article:"+g.read_num);

		holder.read_number.setText("" + g.read_num);

		holder.tv_collection_num.setText(Utils.timeToNow(g.create_time));

	}

	/**
	 * Cached child views of one row. Only the fields for the inflated layout are set; the image
	 * fields unused by that layout, and title_layout, stay null.
	 */
	public static class ItemViewHolder {
		
		public TextView title;//文章Item的标题
		public TextView user_name;//文章Item的作者名
		public TextView tag_1;//文章Item的标签1
		public TextView tag_2;//文章Item的标签2
		public TextView tag_3;//文章Item的标签3
		public TextView read_number;//文章阅读数
		public TextView reader;//文章阅读量
		public TextView tv_collection_num;//文章发布至今的时间
		public RelativeLayout title_layout;//标题布局
		
		public ImageView tag_ic;//文章Item的标签图标
		public ImageView image;//文章Item的配图
		public ImageView image1;//文章Item的配图1
		public ImageView image2;//文章Item的配图2
		public ImageView image3;//文章Item的配图3
	}

}

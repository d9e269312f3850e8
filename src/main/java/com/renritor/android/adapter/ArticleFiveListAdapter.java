/*
 * Lists Articles in the item_article_five layout. Each row shows the title, the first channel's
 * name, the read count and the support count. Its image is the first content entry of type 2 or 3,
 * or a placeholder when there is none. Row views are reused through an ArticleFiveViewHolder kept
 * as the view's tag.
 */
package com.renritor.android.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.data.Article;
import com.renritor.android.data.ArticleChannel;
import com.renritor.android.data.ArticleContent;
import com.renritor.android.network.UniversalImageLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ArticleFiveListAdapter extends BaseAdapter {
	
	private List articles;
	private Context context;
	
	public ArticleFiveListAdapter(Context context, List articles) {
		this.context = context;
		this.articles = articles;
	}

	@Override
	public int getCount() {
		return articles == null ? 0 : articles.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a null or empty list, but an out-of-range position on a non-empty list
		// still throws.
		return articles == null || articles.size() == 0 ? null : articles.get(position);
	}

	/**
	 * Skips null observers and catches anything the base class throws, such as the
	 * IllegalStateException for an observer that was never registered.
	 */
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (observer != null) {
			try {
				super.unregisterDataSetObserver(observer);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public long getItemId(int position) {
		// Uses the position as the id, so ids do not follow an article when the list order
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ArticleFiveViewHolder holder;
		List<ArticleContent> mediaContents = new ArrayList<ArticleContent>();
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			holder = new ArticleFiveViewHolder(this);
			// Inflated with no parent, so the root layout parameters in the XML are not applied.
			convertView = inflater.inflate(R.layout.item_article_five, null);
			holder.image = (ImageView) convertView.findViewById(R.id.article_five_list_image);
			holder.nameText = (TextView) convertView.findViewById(R.id.article_five_list_name_text);
			holder.priceText = (TextView) convertView.findViewById(R.id.price);
			holder.countText = (TextView) convertView.findViewById(R.id.count);
			holder.statusText = (TextView) convertView.findViewById(R.id.status);
			convertView.setTag(holder);
		} else {
			holder = (ArticleFiveViewHolder) convertView.getTag();
		}
		holder.nameText.setText(((Article)articles.get(position)).article_title);
		// The first channel's name goes into the view with the id price; an empty channel list
		// clears it.
		if (((Article)articles.get(position)).channel_list.size() > 0) {
			holder.priceText.setText(((Article)articles.get(position)).channel_list.get(0).channel_name);
		} else {
			holder.priceText.setText("");
		}
		holder.countText.setText("" + ((Article)articles.get(position)).read_num);
		holder.statusText.setText("" + ((Article)articles.get(position)).support_num);
		
		for (Iterator iterator = ((Article)articles.get(position)).content.iterator(); iterator
				.hasNext();) {
			ArticleContent articleContent = (ArticleContent) iterator.next();
			// Content of type 2 or 3 counts as media, and only the first one's image_min_url is
			// loaded.
			if (articleContent.type == 2 || articleContent.type == 3) {
				mediaContents.add(articleContent);
			}
		}
		
		if (mediaContents.size() > 0) {
			UniversalImageLoader.loadImage(holder.image, mediaContents.get(0).image_min_url, R.drawable.article_image_placeholder);
		} else {
			holder.image.setImageResource(R.drawable.article_image_placeholder);
		}
		return convertView;
	}
	
	/**
	 * Does not notify, so the caller must call notifyDataSetChanged for the new list to be drawn.
	 */
	public void setList(List articles) {
		this.articles = articles;
	}
}

package com.renritor.android.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ArticleTagCreator implements Parcelable.Creator{
	@Override
	public Object createFromParcel(Parcel in) {
		return readArticleTag(in);
	}

	@Override
	public Object[] newArray(int size) {
		return createArticleTagArray(size);
	}
	
	/**
	 * Reads the channel id, name and both sort orders in exactly the written order; one mismatch
	 * shifts every later field.
	 */
	public ArticleTag readArticleTag(Parcel in){
		ArticleTag articleTag = new ArticleTag();
		articleTag.channel_id = in.readInt();
		articleTag.channel_name = in.readString();
		articleTag.weishang_show_sort = in.readInt();
		articleTag.normal_show_sort = in.readInt();
		return articleTag;
	}
	
	public ArticleTag[] createArticleTagArray(int size){
		return new ArticleTag[size];
	}

}

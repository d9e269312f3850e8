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
	
	public ArticleTag readArticleTag(Parcel in){
		ArticleTag obj = new ArticleTag();
		obj.channel_id = in.readInt();
		obj.channel_name = in.readString();
		obj.weishang_show_sort = in.readInt();
		obj.normal_show_sort = in.readInt();
		return obj;
	}
	
	public ArticleTag[] createArticleTagArray(int size){
		return new ArticleTag[size];
	}

}

/*
 * Comment model that is both Parcelable and Serializable, built from JSON by fromJson and written
 * to a Parcel field by field.
 */
package com.renritor.android.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Comment implements Parcelable, Serializable {
	private static final long serialVersionUID = 1612243499624588631L;
	
	public User user;
	public long id;
	public String content;
	public long publishTime;
	
	public static final Creator CREATOR = new CommentCreator();

	public static Comment fromJson(JSONObject json) {
		Comment comment = new Comment();
		comment.id = json.optLong("comment_id");
		// ctime arrives in seconds and is stored in milliseconds, so 1500 becomes 1500000; a
		// missing ctime gives 0.
		comment.publishTime = json.optLong("ctime") * 1000L;
		comment.content = json.optString("content");
		comment.user = User.fromJSON(json.optJSONObject("user"));
		return comment;
	}

	public static List fromJSONArray(JSONArray jsonArray) {
		List comments;
		// A null array yields null rather than an empty list.
		if(jsonArray == null ){
			comments = null;
		}else{
			int len  = jsonArray.length();
			comments = new ArrayList(len);
			for(int i = 0;i <len;i++ ){
				Comment comment = Comment.fromJson(jsonArray.optJSONObject(i));
				if(comment != null)
					comments.add(comment);
			}
		}
		return comments;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flag) {
		// The write order is id, content, publishTime, user, and CommentCreator must read the
		// values back in this same order.
		dest.writeLong(id);
		dest.writeString(content);
		dest.writeLong(publishTime);
		dest.writeParcelable(user, flag);
	}

}

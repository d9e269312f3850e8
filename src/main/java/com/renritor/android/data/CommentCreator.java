/*
 * Rebuilds Comment objects from a Parcel for Android's Parcelable mechanism; both interface
 * methods hand off to typed helpers.
 */
package com.renritor.android.data;

import android.os.Parcel;
import android.os.Parcelable;

final class CommentCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel in) {
		return readComment(in);
	}

	@Override
	public Object[] newArray(int size) {
		return createCommentArray(size);
	}

	public Comment readComment(Parcel in) {
		Comment comment = new Comment();
		// The read order must match the order the data was written in: id, content, publishTime,
		// then the nested user parcelable.
		comment.id = in.readLong();
		comment.content = in.readString();
		comment.publishTime = in.readLong();
		comment.user = in.readParcelable(User.class.getClassLoader());
		return comment;
	}

	public Comment[] createCommentArray(int size) {
		return new Comment[size];
	}

}

/*
 * Rebuilds SNSUser objects from a Parcel for Android's Parcelable mechanism. The untyped
 * createFromParcel and newArray simply delegate to the typed helpers.
 */
package com.renritor.android.sns;

import android.os.Parcel;
import android.os.Parcelable;

final class SNSUserCreator implements Parcelable.Creator {
  @Override
  public Object createFromParcel(Parcel source) {
    return createUser(source);
  }

  @Override
  public Object[] newArray(int size) {
    return createArray(size);
  }

  public SNSUser createUser(Parcel source) {
    // Reads must follow this exact sequence of types (string, string, int, string, string,
    // string), matching the writer, or every later field shifts.
    final SNSUser user = new SNSUser();
    user.avatarUrl = source.readString();
    user.nickName = source.readString();
    user.utype = source.readInt();
    user.uid = source.readString();
    user.uname = source.readString();
    user.description = source.readString();
    return user;
  }

  public SNSUser[] createArray(int size) {
    return new SNSUser[size];
  }
}

/*
 * Rebuilds User objects from a Parcel for Android's Parcelable mechanism. It reads a long id,
 * ints, strings and a nested ImageUrl in one fixed order, which must match how the User was
 * written.
 */
package com.renritor.android.data;

import android.os.Parcel;
import android.os.Parcelable;

final class UserCreator implements Parcelable.Creator<User>{
  @Override
  public User createFromParcel(Parcel parcel)
  {
    return readUser(parcel);
  }

  @Override
  public User[] newArray(int size)
  {
    return newUserArray(size);
  }

  public User[] newUserArray(int size)
  {
    return new User[size];
  }

  public User readUser(Parcel parcel)
  {
    User user = new User();
    user.id = parcel.readLong();
    user.utype = parcel.readInt();
    user.user_sign = parcel.readString();
    user.name = parcel.readString();
    user.intro = parcel.readString();
    user.email = parcel.readString();
    user.location = parcel.readString();
    // ImageUrl's class loader lets the nested Parcelable class be found, and the cast fails if a
    // different type was written.
    user.avatar = ((ImageUrl)parcel.readParcelable(ImageUrl.class.getClassLoader()));
    user.mobile_number = parcel.readString();
    user.weishang = parcel.readInt();
    user.weishang_status = parcel.readInt();
    user.weishang_status_count = parcel.readInt();
    return user;
  }

}

/*
 * Rebuilds Tag objects from a Parcel; the Parcelable.Creator methods delegate to readTag and
 * newTagArray, which do the actual work.
 */
package com.renritor.android.data;

import android.os.Parcel;
import android.os.Parcelable;

final class TagCreator implements Parcelable.Creator<Tag>{
  @Override
  public Tag createFromParcel(Parcel parcel)
  {
    return readTag(parcel);
  }

  @Override
  public Tag[] newArray(int size)
  {
    return newTagArray(size);
  }

  public Tag[] newTagArray(int size)
  {
    return new Tag[size];
  }

  public Tag readTag(Parcel parcel)
  {
    Tag tag = new Tag();
    // Parcel reads are positional, so this sequence and each type must mirror how the Tag was
    // written, or later fields go wrong.
    tag.tag_id = parcel.readInt();
    tag.tag_name = parcel.readString();
    tag.pinyin = parcel.readString();
    tag.tag_desc = parcel.readString();
    tag.followed_num = parcel.readInt();
    tag.icon = parcel.readString();
    tag.valid_num = parcel.readInt();
    tag.is_top = parcel.readInt();
    tag.is_remind = parcel.readInt();
    tag.is_business = parcel.readInt();
    return tag;
  }

}

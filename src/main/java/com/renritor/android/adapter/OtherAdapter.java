/*
 * Shows the tag_name of each Tag as a channel cell, inflating a fresh view on every getView call
 * with no reuse. Removal takes two steps: setRemove marks a position, which blanks that cell's
 * text, and remove deletes it from the list and clears the mark. When visible is false, the last
 * cell is drawn blank.
 */
package com.renritor.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.data.Tag;

import java.util.List;

public class OtherAdapter extends BaseAdapter
{
  private Context context;
  public List<Tag> channelList;
  private TextView nameView;
  boolean visible = true;
  /**
   * -1 means no cell is marked for removal.
   */
  public int remove_position = -1;

  public OtherAdapter(Context context, List<Tag> channelList)
  {
    this.context = context;
    this.channelList = channelList;
  }

  public int getCount()
  {
    return this.channelList == null ? 0 : this.channelList.size();
  }

  public Tag getItem(int position)
  {
    // Returns null for a null or empty list. A position past the end still throws from List.get.
    Tag tag = null;
    if ((this.channelList != null) && (this.channelList.size() != 0))
      tag = this.channelList.get(position);
    return tag;
  }

  public long getItemId(int position)
  {
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent)
  {
    // convertView is always replaced, so each call builds a new row.
    convertView = LayoutInflater.from(this.context).inflate(R.layout.channel_item, null);
    this.nameView = ((TextView)convertView.findViewById(R.id.text_item));
    Tag tag = getItem(position);
    this.nameView.setText(tag.tag_name);
    // when hidden, the last entry is shown blank
    if (!this.visible && position == -1 + this.channelList.size())
      this.nameView.setText("");
    // The marked cell keeps its slot but shows no text until remove runs.
    if (this.remove_position == position)
      this.nameView.setText("");
    return convertView;
  }

  public List<Tag> getChannnelLst()
  {
    return this.channelList;
  }

  public void addItem(Tag tag)
  {
    this.channelList.add(tag);
    notifyDataSetChanged();
  }

  public void setRemove(int position)
  {
    this.remove_position = position;
    notifyDataSetChanged();
  }

  public void remove()
  {
    // setRemove must run first: with the mark at -1, List.remove(-1) throws
    // IndexOutOfBoundsException.
    this.channelList.remove(this.remove_position);
    this.remove_position = -1;
    notifyDataSetChanged();
  }

  public void setListDate(List<Tag> list)
  {
    // Replaces the list without notifying, and the mark is kept as it was.
    this.channelList = list;
  }

  public boolean isVisible()
  {
    return this.visible;
  }

  public void setVisible(boolean visible)
  {
    // Takes effect only on the next redraw, since it does not call notifyDataSetChanged.
    this.visible = visible;
  }
}

/*
 * Plain holder for the three text views of one row.
 */
package com.renritor.android.activity;

import android.widget.TextView;

class TextViewHolder {

	public TextView firstText;
	public TextView secondText;
	public TextView thirdText;
}

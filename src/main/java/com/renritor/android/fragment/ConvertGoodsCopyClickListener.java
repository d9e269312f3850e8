/*
 * Copies the text in the fragment's codeText to the system clipboard and shows a short toast
 * confirming the copy. The fragment must be attached, because getActivity supplies the clipboard
 * service.
 */
package com.renritor.android.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

class ConvertGoodsCopyClickListener implements View.OnClickListener {

	private final ConvertGoodsDetailFragment fragment;
	
	ConvertGoodsCopyClickListener(ConvertGoodsDetailFragment fragment)
	{
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		ClipboardManager cm = (ClipboardManager) fragment.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setText(fragment.codeText.getText().toString());
		Toast.makeText(fragment.getActivity(), "文字已复制到剪贴板", Toast.LENGTH_SHORT).show();
	}

}

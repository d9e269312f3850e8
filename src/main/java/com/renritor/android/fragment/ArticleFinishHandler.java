/*
 * Runs on the handler's thread and turns message code 1 into the fragment's onFinishLoadData call;
 * any other code is ignored.
 */
package com.renritor.android.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * 完成事件分发
 *
 */
class ArticleFinishHandler extends Handler
{
	ArticleFinishHandler(BaseTuanGouArticleFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 1:
				fragment.onFinishLoadData();
				break;
		}
	}

	final BaseTuanGouArticleFragment fragment;
}

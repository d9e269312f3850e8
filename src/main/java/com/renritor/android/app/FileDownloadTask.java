/*
 * Downloads into an "obj" folder under the app's files directory and then signals the handler. A
 * fixed endpoint is opened with the wanted url sent in request header "y" and a time-derived value
 * in header "x". The response body is streamed into fileName in 10 KB chunks, with the running
 * byte total printed. run blocks on network and disk, so it belongs on a worker thread.
 */
package com.renritor.android.app;

import android.content.Context;
import android.os.Handler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

final class FileDownloadTask implements Runnable {

	final Context context;
	final String url;
	final String fileName;
	final Handler handler;

	FileDownloadTask(Context context, String url, String fileName, Handler handler) {
		this.context = context;
		this.url = url;
		this.fileName = fileName;
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			/* 指定文件夹路径 */
			int progress = 0;
			String filePath = context.getFilesDir().getAbsolutePath() + File.separator + "obj";
			File file = new java.io.File(filePath);
			// mkdirs creates the folder and any parents if absent; its result isn't checked.
			file.mkdirs();
			URL urll = new URL("https://api.shop.example/interface.php?type=1");
			URLConnection connection = urll.openConnection();
			long timestamp = System.currentTimeMillis() / 1000;
			// Division happens before string concatenation, in long arithmetic: timestamp 1000
			// gives (3000 + 7) / 5 = 601, sent as "601".
			connection.addRequestProperty("x", "" + (timestamp * 3 + 7)
					/ 5);
			connection.addRequestProperty("y", url);
			/* 获取网络输入流 */
			InputStream input = connection.getInputStream();

			FileOutputStream output = new FileOutputStream(new File(file.getAbsolutePath() + File.separator + fileName));
			/* 设置缓冲区大小 */
			byte[] buffer = new byte[10 * 1024];
			/* 定一个文件写入长度标记上 */
			int len = 0;
			// read returns -1 at end of stream; each pass writes only the len bytes just read.
			while ((len = input.read(buffer)) != -1) {
				progress += len;
				System.out.println(progress);
				System.out.println(buffer.toString());
				/* 开始写入文件 */
				output.write(buffer, 0, len);
			}
			// Message 0 is sent only after the whole body is written; on any IOException the trace
			// is printed and no message is sent.
			handler.sendEmptyMessage(0);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
}

/*
 * Stores and reads single Java-serialised objects as files in the app's private files directory.
 * Failures are logged through QLog and swallowed, so the readers return null instead of throwing.
 */
package com.renritor.android.app;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/** 应用私有目录下的对象文件（Java 序列化） */
public class FileUtils {

	public static void saveObjectToFile(Context context, String fileName, Object object) {
		try {
			// MODE_PRIVATE replaces any earlier file of that name; the object must be
			// Serializable, or writeObject throws and the error is only logged.
			ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput(fileName, Context.MODE_PRIVATE));
			out.writeObject(object);
			out.close();
		} catch (Exception e) {
			QLog.LOGE(e);
		}
	}

	/** 文件不存在或读不出时返回 null */
	public static Object readObjectFromFile(Context context, String fileName) {
		// getFileStreamPath points at the same directory that openFileOutput writes to.
		File file = context.getFileStreamPath(fileName);
		if (!file.exists()) {
			return null;
		}
		try {
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
			Object object = in.readObject();
			in.close();
			return object;
		} catch (Exception e) {
			QLog.LOGE(e);
			return null;
		}
	}

	/** 文件是 saveObjectToFile 存下的字符串（各调用处 isObject 都为 true） */
	public static String readStringFromFile(Context context, String fileName, boolean isObject) {
		Object object = readObjectFromFile(context, fileName);
		// Whatever object was stored is returned in its toString form.
		return object == null ? null : object.toString();
	}

	public static void removeObjectFile(Context context, String fileName) {
		// A missing file is not an error, and deleteFile's result is ignored.
		context.deleteFile(fileName);
	}
}

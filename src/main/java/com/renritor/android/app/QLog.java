/*
 * Sends messages to Android logcat under the tag RENRITOR and also copies error-level messages and
 * stack traces into a log file. Every level check compares against debugLevel, which returns 100,
 * so all four levels reach logcat. Only the two LOGE overloads call log2File. It appends a
 * timestamped line to exception.txt in the application log directory, and both callers discard the
 * IOException it throws.
 */
package com.renritor.android.app;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

public class QLog {
    public static final boolean slog2File = false;
    public static final String LOG_EXCEPTION_NAME = "exception.txt";

    public static final int DBG_LOGD = 1;
    public static final int DBG_LOGI = 2;
    public static final int DBG_LOGW = 3;
    public static final int DBG_LOGE = 4;

    /**
     * Synchronized on the class so concurrent callers append whole entries without interleaving.
     * Returns silently when no log directory is available. Once the file passes 3 * 1024 * 1024 =
     * 3,145,728 bytes it stops taking entries, because nothing here truncates or rotates it.
     */
    public synchronized static void log2File(String msg, String fileName) throws IOException {
        String path = QApplication.getLogDir();
        if (null == path) {
            return;
        }

        final Date logDate = new Date();

        File logFile = new File(path + File.separator + fileName);
        if (!logFile.exists()) {
            logFile.createNewFile();
        } else if (logFile.length() > 3 * 1024 * 1024) {
            return;
        }
        // Each entry reads as Date.toString(), then a space, the message and a newline.
        final StringBuffer logContent = new StringBuffer(logDate.toString());

        logContent.append(' ').append(msg).append('\n');

        // The true argument opens the file in append mode, so earlier entries are kept.
        FileWriter writer = new FileWriter(logFile, true);

        writer.write(logContent.toString());
        writer.flush();

        writer.close();
    }

    public static int debugLevel() {
        // 100 is above every DBG_ constant (1 to 4), so each level check passes.
        int dbgLevel = 100;

        return dbgLevel;
    }

    public static void LOGE(String msg) {
        if (null == msg) {
            return;
        }
        if (debugLevel() >= DBG_LOGE) {
            Log.e("RENRITOR", msg);
        }
        try {
            log2File(msg, LOG_EXCEPTION_NAME);
        } catch (IOException e) {

        }
    }

    public static void LOGE(Throwable tr) {
        if (null == tr) {
            return;
        }
        if (debugLevel() >= DBG_LOGE) {
            tr.printStackTrace();
        }
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            PrintWriter pw = new PrintWriter(baos);
            tr.printStackTrace(pw);
            // Flushing pushes the buffered trace into baos; without it toByteArray could return a
            // partial or empty trace.
            pw.flush();

            String stacktrace = new String(baos.toByteArray());
            baos.close();
            log2File(stacktrace, LOG_EXCEPTION_NAME);
        } catch (IOException e) {

        }
    }

    public static void LOGD(String msg) {
        if (null == msg) {
            return;
        }
        if (debugLevel() >= DBG_LOGD) {
            Log.d("RENRITOR", msg);
        }
    }

    public static void LOGI(String msg) {
        if (null == msg) {
            return;
        }
        if (debugLevel() >= DBG_LOGI) {
            Log.i("RENRITOR", msg);
        }
    }

    public static void LOGW(String msg) {
        if (null == msg) {
            return;
        }
        if (debugLevel() >= DBG_LOGW) {
            Log.w("RENRITOR", msg);
        }
    }
}

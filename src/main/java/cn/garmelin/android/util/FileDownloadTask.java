/*
 * Runs one HTTP GET on an AsyncTask worker thread and streams the response body into the target
 * file. While it copies, it publishes a percentage as a string, and at the end it reports true or
 * false on the main thread to an optional DownloadProgressListener. The raw AsyncTask overrides
 * only cast their arguments and hand them to the typed helpers. Any exception during the request
 * or the write makes the result false.
 */
package cn.garmelin.android.util;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Asynchronous file download task
 */
final class FileDownloadTask extends AsyncTask {

    final String url;

    final File target;

    final DownloadProgressListener listener;

    FileDownloadTask(String url, File target, DownloadProgressListener listener) {
        this.url = url;
        this.target = target;
        this.listener = listener;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        // HttpTasks executes with an empty String[], and that array arrives here; the URL comes
        // from the field.
        return this.downloadInBackground((String[]) objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        this.notifyComplete((Boolean) o);
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        this.notifyProgress((String[]) values);
    }

    protected Boolean downloadInBackground(String...params) {
        long total;
        int count;
        long progress;
        InputStream in;
        FileOutputStream out = null;

        HttpClient client = new DefaultHttpClient();
        HttpGet getRequest = new HttpGet(this.url);

        // Download file
        try {
            HttpResponse response;

            // Because progress starts at -1, a 2048-byte body read in two 1024-byte chunks
            // publishes 1023*100/2048 = 49 and then 2047*100/2048 = 99.
            progress = -1;
            response = client.execute(getRequest);
            in = response.getEntity().getContent();
            // With a content length of 0, the division below throws ArithmeticException and the
            // task returns false. With an unknown length of -1, the percentages come out negative.
            total = response.getEntity().getContentLength();

            if(in != null) {
                // Init output stream
                out = new FileOutputStream(this.target);

                // Read & buffer file content from input stream
                int BUFFER_SIZE = 1024;
                byte[] data = new byte[BUFFER_SIZE];
                while((count = in.read(data)) != -1) {
                    progress += count;
                    int prgPercent = (int)((progress*100)/total);
                    // publishProgress passes the value to onProgressUpdate on the main thread.
                    this.publishProgress(new String[]{"" + prgPercent});
                    out.write(data, 0, count);
                }
            }

            // Flush remaining data
            out.flush();
            if (out != null) {
                out.close();
            }
        }
        catch (Exception e) {
            return false;
        }

        return true;
    }

    protected void notifyProgress(String...values) {
        // Calls the base AsyncTask method before notifying the listener.
        super.onProgressUpdate(values);

        if (this.listener != null) {
            this.listener.onProgress(values);
        }
    }

    protected void notifyComplete(Boolean success) {
        super.onPostExecute(success);

        if (this.listener != null) {
            this.listener.onComplete(success);
        }
    }
}

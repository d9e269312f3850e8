/*
 * Sends a POST with no body to a fixed URL on a worker thread. It reports to an optional
 * ResponseListener on the main thread: onSuccess with the UTF-8 body for status 200, and onFailure
 * otherwise. The worker packs its result into a two-element array, with the status code as a
 * string at index 0 and the body or error message at index 1, and dispatchResult unpacks that
 * array.
 */
package cn.garmelin.android.util;

import android.os.AsyncTask;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Asynchronous HTTP Post task
 */
final class HttpPostTask extends AsyncTask {

    final String url;

    final ResponseListener listener;

    HttpPostTask(String url, ResponseListener listener) {
        this.url = url;
        this.listener = listener;
    }

    /**
     * (non-Javadoc)
     * @see android.os.AsyncTask#doInBackground(java.lang.Object[])
     */
    @Override
    protected Object doInBackground(Object[] objects) {
        return this.postInBackground((String[])objects);
    }

    /**
     * (non-Javadoc)
     * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
     */
    @Override
    protected void onPostExecute(Object o) {
        this.dispatchResult((String[])o);
    }

    protected String[] postInBackground(String...params) {
        // Index 0 holds the status text and index 1 the body or error message; index 1 stays null
        // unless it is filled in below.
        String[] response = new String[2];
        try {
            // Send post request
            HttpClient client = new DefaultHttpClient();
            HttpPost getRequest = new HttpPost(this.url);
            HttpResponse resp=client.execute(getRequest);

            // Read response
            HttpEntity entity = resp.getEntity();
            int status = resp.getStatusLine().getStatusCode();
            response[0] = "" + status;
            // Any other status, such as 404, leaves response[1] null, so onFailure receives null.
            if (HttpStatus.SC_OK == status && entity != null) {
                response[1] = EntityUtils.toString(entity, "UTF-8");
            }
        }
        catch (Exception e) {
            // "-1" marks a request that never produced a status; the exception message may itself
            // be null.
            response[0] = "-1";
            response[1] = e.getMessage();
        }

        return response;
    }

    protected void dispatchResult(String[] arguments) {
        super.onPostExecute(arguments);

        String status = arguments[0];
        // The status is always numeric text, either a real HTTP code or "-1", so parsing it does
        // not fail.
        switch (Integer.valueOf(status)) {
            case HttpStatus.SC_OK:
                if (this.listener != null) {
                    this.listener.onSuccess(arguments[1]);
                }
                break;
            default: // Error
                if (this.listener != null) {
                    this.listener.onFailure(arguments[1]);
                }
                break;
        }
    }
}

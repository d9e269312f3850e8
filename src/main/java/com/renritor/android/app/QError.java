/*
 * A checked exception carrying an int error code. The code is ERROR_OTHER by default,
 * ERROR_NETWORK when the given cause is a Volley NetworkError, or any value passed in explicitly.
 */
package com.renritor.android.app;

import com.android.volley.NetworkError;

public class QError extends Exception {

    public static final int ERROR_AUTHORIZE = -1;
    public static final int ERROR_OTHER = 1;
    public static final int ERROR_NETWORK = 2;
    private int errorCode = ERROR_OTHER;

    public QError() {
    }

    /**
     * Accepts any int. No message or cause is set.
     */
    public QError(int errorCode) {
        this.errorCode = errorCode;
    }

    public QError(String message, Throwable throwable) {
        super(message, throwable);
        // Only the direct cause is checked, not causes nested inside it. A subclass of
        // NetworkError also counts.
        if (throwable instanceof NetworkError) {
            errorCode = ERROR_NETWORK;
        }
    }

    public QError(String message) {
        super(message);
    }

    public QError(Throwable throwable) {
        super(throwable);
        if (throwable instanceof NetworkError) {
            errorCode = ERROR_NETWORK;
        }
    }

    public int getErrorCode() {
        return errorCode;
    }

}

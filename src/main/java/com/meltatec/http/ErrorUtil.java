/*
 * Turns a failed call's throwable into user-facing text and, for four codes, clears the shared
 * session.
 */
package com.meltatec.http;

import com.meltatec.core.UserSession;
import com.meltatec.util.StringFormat;
import com.meltatec.momshop.R;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

import retrofit2.adapter.rxjava.HttpException;

public class ErrorUtil {
    /**
     * Gives the OM_00_01_06 string for any HttpException, "Network error" for the three timeout or
     * connection types, and null for anything else.
     */
    public static String getErrorMessage(Throwable e) {
        String errorMessage = null;
        if (e instanceof HttpException) {
            ((HttpException) e).code();
            errorMessage = StringFormat.getStringRes(R.string.OM_00_01_06);
        } else if (e instanceof TimeoutException || e instanceof SocketTimeoutException || e instanceof ConnectException) {
            errorMessage = "Network error";
        }
        return errorMessage;
    }

    /**
     * Codes 1001 to 1004 clear the user, then the token; other codes change nothing.
     */
    public static void handleErrorCode(Throwable e) {
        int code = e.hashCode();
        switch (code) {
            case 1001:
            case 1002:
            case 1003:
            case 1004:
                UserSession.getInstance().clearUser();
                UserSession.getInstance().clearToken();
                break;
        }
    }
}

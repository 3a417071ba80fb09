/*
 * Turns an exception into a user-facing reaction through the given ErrorHandler. Parse, JSON,
 * server, no-internet and API failures become messages, and network, auth and update failures go
 * to the handler's own callbacks. The instanceof chain is tested top to bottom and the first match
 * wins. Anything unmatched only has its stack trace printed, and nothing is shown to the user.
 */
package com.torrario.error;

import android.text.TextUtils;

import com.khlfantasy.R;
import com.torrario.async.core.ErrorHandler;

import java.io.IOException;
import java.text.ParseException;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;

public class ExceptionHandler {

    private ErrorHandler errorHandler;

    public ExceptionHandler(ErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
    }

    public void handleException(Exception ex) {

        if (ex instanceof ParseException || ex instanceof JSONException) {
            errorHandler.showMessage(R.string.error);
        } else if (ex instanceof IOException || ex instanceof TimeoutException) {
            // IOException covers its subclasses too, so any I/O failure is treated as a network
            // problem.
            errorHandler.handleNetworkException();
        } else if (ex instanceof ServerErrorException) {
            errorHandler.showMessage(R.string.exception_server_error);
        } else if (ex instanceof NoInternetException) {
            errorHandler.showMessage(R.string.exception_no_internet);
        } else if (ex instanceof AuthException) {
            errorHandler.handleAuthException();
        } else if (ex instanceof UpdateRequiredException) {
            errorHandler.handleNeedUpdateException();
        } else if (ex instanceof ApiException) {
            showServerError((ApiException) ex);
        } else {
            ex.printStackTrace();
        }
    }

    private void showServerError(ApiException exception) {
        // Only codes 0 and 20 produce a message, and any other code shows nothing. Code 0 shows
        // the exception's own text, or the generic error string when that text is null or empty,
        // as with a ResponseChecker failure that had no error body.
        switch (exception.getCode()) {
            case 0:
                if (TextUtils.isEmpty(exception.getMessage()))
                    errorHandler.showMessage(R.string.error);
                else
                    errorHandler.showMessage(exception.getMessage());
                break;
            case 20:
                errorHandler.showMessage(R.string.pin_unknown_user);
                break;
        }
    }
}

/*
 * Throws ApiException for an unsuccessful ServerResponse; a response with no error gives an empty
 * message, which ExceptionHandler shows as its generic error string.
 */
package com.torrario.error;

import com.torrario.async.core.ServerResponse;

public class ResponseChecker {

    public static void check(ServerResponse response) throws ApiException {
        if (!response.isSuccess()) {
            String message = response.getError() == null ? "" : response.getError().getMessage();
            throw new ApiException(message);
        }
    }
}

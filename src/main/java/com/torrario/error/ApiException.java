/*
 * Checked exception for a failed API call; no constructor assigns code, so it stays 0.
 */
package com.torrario.error;

public class ApiException extends Exception {

    private int code;

    public ApiException(String detailMessage) {
        super(detailMessage);
    }

    public int getCode() {
        return code;
    }
}

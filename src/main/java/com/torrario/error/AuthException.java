/*
 * Signals an authentication failure, which ExceptionHandler passes to handleAuthException.
 */
package com.torrario.error;

public class AuthException extends Exception {

    public AuthException(String detailMessage) {
        super(detailMessage);
    }
}

/*
 * Carries a server message, but ExceptionHandler shows a fixed server-error string instead.
 */
package com.torrario.error;

public class ServerErrorException extends Exception {
    public ServerErrorException(String message) {
        super(message);
    }
}

/*
 * Signals that the app must be updated; the no-argument form supplies a default message.
 */
package com.torrario.error;

public class UpdateRequiredException extends Exception {
    public UpdateRequiredException() {
        this("Need update");
    }

    public UpdateRequiredException(String detailMessage) {
        super(detailMessage);
    }
}

/*
 * Hooks an implementer provides for showing messages, by resource id or by text, and for reacting
 * to network, update-required and auth failures.
 */
package com.torrario.async.core;

public interface ErrorHandler {

    void showMessage(int textId);

    void showMessage(CharSequence message);

    void handleNetworkException();

    void handleNeedUpdateException();

    <T> void handleAuthException();
}

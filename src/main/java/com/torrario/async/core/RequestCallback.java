/*
 * Receives a command's outcome: either the exception it raised or its TaskResult.
 */
package com.torrario.async.core;

import com.torrario.api2.TaskResult;

public interface RequestCallback<T> {
    void handleError(Exception ex);

    void handleSuccess(TaskResult<T> result);
}

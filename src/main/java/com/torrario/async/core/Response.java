/*
 * Result of a background command, holding either a TaskResult or an exception. Each of the two
 * factories sets only one of those fields.
 */
package com.torrario.async.core;

import com.torrario.api2.TaskResult;

public class Response<D> {
    private Exception exception;
    private TaskResult<D> result;

    public static <D> Response<D> error(Exception e) {
        Response<D> response = new Response<>();
        response.exception = e;
        return response;
    }

    public static <D> Response<D> ok(TaskResult<D> data) {
        Response<D> response = new Response<>();
        response.result = data;
        return response;
    }

    public Exception getException() {
        return exception;
    }

    public TaskResult<D> getResult() {
        return result;
    }

    /**
     * Consumers check this first, because getResult() is null for a Response made by error().
     */
    public boolean hasExceptions() {
        return exception != null;
    }

}

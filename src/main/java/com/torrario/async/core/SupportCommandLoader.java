/*
 * Support-library loader that runs a stored Callable as its background work. It takes no
 * arguments, so setArgs ignores the bundle it receives.
 */
package com.torrario.async.core;

import android.content.Context;
import android.os.Bundle;

import com.torrario.api2.TaskResult;

import java.util.concurrent.Callable;

public class SupportCommandLoader<T> extends SupportArgsAsyncTaskLoader<T> {
    private Callable<TaskResult<T>> command;

    public SupportCommandLoader(Callable<TaskResult<T>> command, Context context) {
        super(context);
        this.command = command;
    }

    @Override
    public void setArgs(Bundle args) {

    }

    @Override
    public TaskResult<T> call() throws Exception {
        // Any exception thrown here becomes an error Response in the base class.
        return command.call();
    }

}

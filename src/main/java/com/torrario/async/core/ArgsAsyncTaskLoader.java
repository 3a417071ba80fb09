/*
 * Base class for loaders of the platform framework. It runs the subclass's call() on a background
 * thread, wraps either the result or the thrown exception in a Response, and caches that Response
 * so a restarted loader can deliver it again without reloading. Subclasses supply call() and
 * setArgs().
 */
package com.torrario.async.core;

import android.content.Context;
import android.os.Bundle;

import com.torrario.api2.TaskResult;

public abstract class ArgsAsyncTaskLoader<T> extends FixedAsyncTaskLoader<Response<T>> {
    private final static String TAG = ArgsAsyncTaskLoader.class.getSimpleName();
    /**
     * When true, a cached Response is not delivered again on restart; only a fresh load delivers.
     */
    protected boolean deliverOnce = false;

    private Response<T> response;

    public ArgsAsyncTaskLoader(Context context) {
        super(context);
        // A throttle of 0 lets each content change start a reload at once instead of after a
        // delay.
        setUpdateThrottle(0);
    }

    public abstract void setArgs(Bundle args);

    public abstract TaskResult<T> call() throws Exception;

    @Override
    protected void onForceLoad() {
        super.onForceLoad();
    }

    @Override
    public Response<T> loadInBackground() {
        try {
            response = Response.ok(call());
        } catch (Exception ex) {
            // Every exception from call() is captured rather than thrown, so the receiver gets it
            // as an error Response.
            response = Response.error(ex);
        }
        return response;
    }

    @Override
    protected void onReset() {
        super.onReset();
        // Clearing the cache makes the next start load again.
        response = null;
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();

        if (response != null && !deliverOnce) {
            deliverResult(response); // отображаем подготовленные данные
        }

        // Loads when nothing is cached yet or when content changed since the last load. Otherwise
        // the cached delivery above is all that happens.
        if (takeContentChanged() || response == null) {
            forceLoad(); // начинаем загрузку данных
        }
    }


}

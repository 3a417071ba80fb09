/*
 * Support-library version of the argument loader base. It runs the subclass's call() in the
 * background, wraps either the result or the exception in a Response, and caches it so a restart
 * can deliver it again without reloading. Unlike the platform version, it keeps the default update
 * throttle.
 */
package com.torrario.async.core;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.AsyncTaskLoader;

import com.torrario.api2.TaskResult;

public abstract class SupportArgsAsyncTaskLoader<T> extends AsyncTaskLoader<Response<T>> {
    private final static String TAG = SupportArgsAsyncTaskLoader.class.getSimpleName();
    /**
     * When true, a cached Response is not delivered again on restart; only a fresh load delivers.
     */
    protected boolean deliverOnce = false;

    private Response<T> response;

    public SupportArgsAsyncTaskLoader(Context context) {
        super(context);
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
            // Every exception from call() is captured, so the receiver gets it as an error
            // Response instead of the loader crashing.
            response = Response.error(ex);
        }
        return response;
    }

    @Override
    protected void onReset() {
        super.onReset();
        // Clearing the cache forces a new load on the next start.
        response = null;
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();

        if (response != null && !deliverOnce) {
            deliverResult(response); // отображаем подготовленные данные
        }

        // Loads when nothing is cached or when content changed since the last load. Otherwise the
        // cached delivery above is enough.
        if (takeContentChanged() || response == null) {
            forceLoad(); // начинаем загрузку данных
        }
    }


}

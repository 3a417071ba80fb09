/*
 * Platform loader callbacks that hand a prebuilt CommandLoader to the loader manager. They forward
 * the finished Response to a RequestCallback as either an error or a success.
 */
package com.torrario.async.core;

import android.app.LoaderManager;
import android.content.Loader;
import android.os.Bundle;

public class RetrofitLoaderCallback<D> implements LoaderManager.LoaderCallbacks<Response<D>> {
    private CommandLoader<D> loader;

    private RequestCallback<D> requestCallback;

    public RetrofitLoaderCallback(CommandLoader<D> loader, RequestCallback<D> requestCallback) {
        this.loader = loader;
        this.requestCallback = requestCallback;
    }

    @Override
    public Loader<Response<D>> onCreateLoader(int id, Bundle args) {
        // The bundle from the loader manager is passed on, though CommandLoader ignores it.
        loader.setArgs(args);
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Response<D>> loader, Response<D> response) {
        // With no callback the result is dropped. The exception is checked first, so a failed load
        // never reaches handleSuccess.
        if (requestCallback != null) {
            if (response.hasExceptions()) {
                requestCallback.handleError(response.getException());

            } else if (requestCallback != null) {
                requestCallback.handleSuccess(response.getResult());
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Response<D>> loader) {

    }


}

/*
 * Support-library loader callbacks that hand a prebuilt SupportCommandLoader to the loader
 * manager. They forward the finished Response to a RequestCallback, split into error or success.
 */
package com.torrario.async.core;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

public class SupportRetrofitLoaderCallback<D> implements LoaderManager.LoaderCallbacks<Response<D>> {
    private SupportCommandLoader<D> loader;

    private RequestCallback<D> requestCallback;

    public SupportRetrofitLoaderCallback(SupportCommandLoader<D> loader, RequestCallback<D> requestCallback) {
        this.loader = loader;
        this.requestCallback = requestCallback;
    }

    @Override
    public Loader<Response<D>> onCreateLoader(int id, Bundle args) {
        // The bundle from the loader manager is passed on, though SupportCommandLoader ignores it.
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

package com.torrario.async.core;

import android.content.AsyncTaskLoader;
import android.content.Context;

/**
 * Native AsyncTaskLoader base of the app's loaders.
 */
public abstract class FixedAsyncTaskLoader<D> extends AsyncTaskLoader<D> {

    public FixedAsyncTaskLoader(Context context) {
        super(context);
    }
}

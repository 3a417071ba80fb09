/*
 * Abstraction over an object that starts loaders in either the platform or the support flavour.
 * getType() tells callers which flavour applies, and the overloads accept the matching loader
 * class. It extends ErrorHandler so the same object can also display errors.
 */
package com.torrario.async.core;

import android.os.Bundle;
import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface LoaderHost extends ErrorHandler {
    /**
     * Loader тип для NativeLoader или SupportLoader
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {TYPE_NATIVE, TYPE_SUPPORT})
    public @interface TYPE {}

    public static final int TYPE_NATIVE = 0;

    public static final int TYPE_SUPPORT = 1;

    /**
     * Callers switch on this value to choose an overload. Only TYPE_NATIVE or TYPE_SUPPORT are
     * valid results.
     */
    @TYPE
    int getType();

    <Result> void initLoader(int id, Bundle args, CommandLoader<Result> loader, RequestCallback<Result> continuation);

    <Result> void restartLoader(int id, Bundle args, CommandLoader<Result> loader, RequestCallback<Result> continuation);

    <Result> void initLoader(int id, Bundle args, SupportCommandLoader<Result> loader, RequestCallback<Result> continuation);

    <Result> void restartLoader(int id, Bundle args, SupportCommandLoader<Result> loader, RequestCallback<Result> continuation);

}

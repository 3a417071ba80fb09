/*
 * Runs Callable commands through the host's loaders and passes each outcome to an optional caller
 * callback, after a shared exception handler has seen any error. Commands run only while a Context
 * is attached with attach(). The last command and its callback are remembered so executeLast() can
 * run them again. The host's getType() decides whether the platform loader class or the support
 * loader class is built.
 */
package com.torrario.async.core;

import android.content.Context;

import com.torrario.api2.TaskResult;
import com.torrario.error.ExceptionHandler;

import java.util.concurrent.Callable;

public class AsyncExecutor {

    private static final String TAG = AsyncExecutor.class.getSimpleName();
    /**
     * Built from the host, which is also an ErrorHandler. The same instance is shared by every
     * callback this executor wraps.
     */
    private ExceptionHandler errorProcessor;
    private LoaderHost loaderHost;
    private Context context;
    private Callable lastCommand;
    private RequestCallback lastCallback;

    public AsyncExecutor(LoaderHost loaderHost) {
        this.loaderHost = loaderHost;
        this.errorProcessor = new ExceptionHandler(loaderHost);
    }

    private <ResultType> void executeNativeLoader(
            int id, CommandLoader<ResultType> commandLoader, RequestCallback<ResultType> callback) {

        // Every start goes through the host's restartLoader with a null argument bundle. The
        // wrapper makes sure the shared handler sees errors before the caller's callback does.
        loaderHost.restartLoader(id, null, commandLoader, new ErrorHandlerRequestCallback<>(callback, errorProcessor));
    }

    private <ResultType> void executeSupportLoader(
            int id, SupportCommandLoader<ResultType> loader, RequestCallback<ResultType> callback) {

        loaderHost.restartLoader(id, null, loader, new ErrorHandlerRequestCallback<>(callback, errorProcessor));
    }

    public void attach(Context context) {
        this.context = context;
    }

    public void detach() {
        this.context = null;
    }

    public <ResultType> void execute(Callable<TaskResult<ResultType>> command) {
        execute(command, null);
    }

    public <ResultType> void execute(Callable<TaskResult<ResultType>> command, RequestCallback<ResultType> callback) {
        // Without an attached context nothing runs and nothing is recorded, so executeLast() would
        // repeat the command stored before.
        if (context != null) {
            this.lastCommand = command;
            this.lastCallback = callback;

            // Any type other than the two constants starts no loader, although the command has
            // already been stored as the last one.
            switch (loaderHost.getType()) {
                case LoaderHost.TYPE_NATIVE:
                    // The loader id is the command's hashCode. Submitting the same Callable object
                    // again reuses its id, while distinct commands get different ids unless their
                    // hashes happen to match.
                    executeNativeLoader(command.hashCode(), new CommandLoader<>(command, context), callback);
                    break;
                case LoaderHost.TYPE_SUPPORT:
                    executeSupportLoader(command.hashCode(), new SupportCommandLoader<>(command, context), callback);
                    break;
            }
        }
    }

    public void executeLast() {
        if (lastCommand != null) {
            // Goes back through execute(), so it also needs an attached context and builds a new
            // loader.
            execute(lastCommand, lastCallback);
        }
    }

    /**
     * Wrapper passed to the host. Errors reach the shared handler first and then the caller's
     * callback, while a success goes straight to the caller.
     */
    private class ErrorHandlerRequestCallback<ResultType> implements RequestCallback<ResultType> {
        private RequestCallback<ResultType> requestCallback;
        private ExceptionHandler errorProcessor;

        public ErrorHandlerRequestCallback(RequestCallback<ResultType> requestCallback, ExceptionHandler errorProcessor) {
            this.requestCallback = requestCallback;
            this.errorProcessor = errorProcessor;
        }

        @Override
        public void handleError(Exception ex) {
            // The shared handler runs on every error, even when the caller gave no callback.
            errorProcessor.handleException(ex);
            if (requestCallback != null) {
                requestCallback.handleError(ex);
            }
        }

        @Override
        public void handleSuccess(TaskResult<ResultType> result) {
            if (requestCallback != null) {
                requestCallback.handleSuccess(result);
            }
        }

    }
}

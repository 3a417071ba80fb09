package com.torrario.api2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.torrario.api.Api;
import com.torrario.api.ApiHelper;
import com.torrario.async.core.MetaData;
import com.torrario.async.core.ServerResponse;
import com.torrario.error.AuthException;
import com.torrario.error.NoInternetException;
import com.torrario.error.ResponseChecker;
import com.torrario.error.ServerErrorException;
import com.torrario.error.UpdateRequiredException;

import java.util.concurrent.Callable;

import okhttp3.Headers;
import retrofit2.Call;
import retrofit2.Response;

/**
 * One server call. The raw Callable lets subclasses narrow call() to their own result type.
 * HTTP 401 means the token is no longer valid, 426 that the app must be updated, 5xx a server
 * failure; otherwise the envelope is checked and a success:false answer raises its message.
 * A 426 answer names the new package in its Location header, which the update download reads.
 */
@SuppressWarnings("rawtypes")
public abstract class ApiTask<T> implements Callable {

    private static final int HTTP_UNAUTHORIZED = 401;
    private static final int HTTP_UPGRADE_REQUIRED = 426;
    private static final int HTTP_SERVER_ERROR = 500;

    private static String updateUrl;

    protected Context context;

    public ApiTask(Context context) {
        this.context = context;
    }

    protected abstract Call<ServerResponse<T>> createCall();

    protected Api getApi2() {
        return ApiHelper.getInstance().getApi();
    }

    public TaskResult<T> execute() throws Exception {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            throw new NoInternetException();
        }
        Response<ServerResponse<T>> response = createCall().execute();
        if (response.code() == HTTP_UNAUTHORIZED) {
            throw new AuthException(response.message());
        } else if (response.code() == HTTP_UPGRADE_REQUIRED) {
            updateUrl = response.headers().get("Location");
            throw new UpdateRequiredException();
        } else if (response.code() >= HTTP_SERVER_ERROR || response.body() == null) {
            throw new ServerErrorException(response.message());
        }
        ServerResponse<T> body = response.body();
        ResponseChecker.check(body);
        MetaData metaData = readMetaData(response.headers());
        if (metaData != null) {
            body.setMetaData(metaData);
        }
        return new TaskResult<>(body.getData(), body.getMetaData());
    }

    /** Where the last 426 answer said the new package is, or null. */
    public static String getUpdateUrl() {
        return updateUrl;
    }

    public TaskResult<T> execute2() throws Exception {
        return execute();
    }

    @Override
    public Object call() throws Exception {
        return execute2();
    }

    /**
     * Paged lists carry their pagination in X-Pagination-* headers.
     */
    private static MetaData readMetaData(Headers headers) {
        if (headers.get("X-Pagination-Page-Count") == null) {
            return null;
        }
        MetaData metaData = new MetaData();
        metaData.setPaginationCurrentPage(intHeader(headers, "X-Pagination-Current-Page"));
        metaData.setPaginationPageCount(intHeader(headers, "X-Pagination-Page-Count"));
        metaData.setPaginationPerPage(intHeader(headers, "X-Pagination-Per-Page"));
        metaData.setPaginationTotalCount(intHeader(headers, "X-Pagination-Total-Count"));
        return metaData;
    }

    private static int intHeader(Headers headers, String name) {
        String value = headers.get(name);
        return value == null ? 0 : Integer.parseInt(value.trim());
    }
}

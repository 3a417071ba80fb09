/*
 * Builds and hands out a single shared Retrofit implementation of Api. getInstance creates the
 * singleton lazily, and getApi builds, on first use, Retrofit over an OkHttp client with 30-second
 * timeouts, a request interceptor and a logging interceptor, using Gson from the shared builder.
 * The interceptor reads the stored token on every request and appends it as the access-token query
 * whenever it is non-empty.
 */
package com.torrario.api;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import com.google.gson.Gson;
import com.torrario.util.UserPreferences;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiHelper {


    private Api api;

    /**
     * volatile makes the double-checked lock in getInstance publish a fully built object to other
     * threads.
     */
    private static volatile ApiHelper instance;
    private static final Object lock = new Object();

    private OkHttpClient getHttpClient() {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        // 30 second timeouts
        httpClient.readTimeout(30000L, TimeUnit.MILLISECONDS);
        httpClient.connectTimeout(30000L, TimeUnit.MILLISECONDS);

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // At NONE the interceptor logs nothing.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);


        // Added before the logger, so any logging would see the headers and token this one adds.
        httpClient.interceptors().add(provideRequestInterceptor());
        httpClient.interceptors().add(loggingInterceptor);

        return httpClient.build();
    }


    public static ApiHelper getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ApiHelper();
                }
            }
        }
        return instance;
    }

    public Api getApi() {
        if (api == null) {
            // The base URL comes from the api.url system property, falling back to the fixed host
            // when unset.
            api = new Retrofit.Builder()
                    .baseUrl(System.getProperty("api.url", "https://api.fantasy.example"))
                    .client(getHttpClient())
                    .addConverterFactory(GsonConverterFactory.create(provideGson()))
                    .build()
                    .create(Api.class);
        }

        return api;
    }

    public Gson provideGson() {
        // Fully qualified because the simple name Gson here refers to the imported Google class.
        return com.torrario.api.gson.Gson.commonBuilder().create();
    }

    private Interceptor provideRequestInterceptor() {


        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();

                // Request customization: add request headers
                Request.Builder requestBuilder = original.newBuilder()
                        .addHeader("User-Agent", "MobileFantasy-Android KHL")
                        .addHeader("lang", Locale.getDefault().toString());


                HttpUrl url = original.url();
                HttpUrl.Builder urlBuilder = url.newBuilder();
                // Read on each request, so a login or logout takes effect without rebuilding the
                // client.
                String token = UserPreferences.getInstance().getToken();
                // add the access token as a query parameter
                if (token != null && (!"".equals(token))) {
                    urlBuilder.addQueryParameter("access-token",token).build();
                    // E.g. /v5/user/me becomes /v5/user/me?access-token=abc; addQueryParameter
                    // URL-encodes the value.
                    Request request = requestBuilder.url(urlBuilder.build()).build();
                    return chain.proceed(request);
                }

                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        };
    }
}

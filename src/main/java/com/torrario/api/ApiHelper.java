package com.torrario.api;

import b.ab;
import b.s;
import b.t;
import b.w;
import b.z;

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
     * Together with the lock, volatile makes the double-checked creation in getInstance publish
     * one fully built instance to all threads.
     */
    private static volatile ApiHelper instance;
    private static final Object lock = new Object();

    private w getHttpClient() {
        w.a_2 httpClient = new w.a_2();

        // 30 second timeouts
        httpClient.b(30000L, TimeUnit.MILLISECONDS);
        httpClient.a(30000L, TimeUnit.MILLISECONDS);

        b.b.a_2 warningInterceptor = new b.b.a_2();
        warningInterceptor.a(b.b.a_2.a_3.NONE);


        httpClient.a().add(provideRequestInterceptor());
        httpClient.a().add(warningInterceptor);

        return httpClient.b();
    }


    public static ApiHelper getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance.
            synchronized (lock) {
                if (instance == null) {
                    instance = new ApiHelper();
                }
            }
        }
        return instance;
    }

    /**
     * The Retrofit proxy is built on first use and reused afterwards, along with its client and
     * base URL.
     */
    public Api getApi() {
        if (api == null) {
            api = new Retrofit.Builder()
                    .baseUrl("https://api.fantasy.example")
                    .client(getHttpClient())
                    .addConverterFactory(GsonConverterFactory.create(provideGson()))
                    .build()
                    .create(Api.class);
        }

        return api;
    }

    public Gson provideGson() {
        return com.torrario.api.gson.Gson.commonBuilder().create();
    }

    /**
     * Every request gets the User-Agent and lang headers. The lang value is the device locale,
     * e.g. en_US.
     */
    private t provideRequestInterceptor() {


        return new t() {
            @Override
            public ab intercept(a_2 chain) throws IOException {
                z original = chain.a();

                // Request customization: add request headers
                z.a_2 requestBuilder = original.e()
                        .b("User-Agent", "MobileFantasy-Android KHL")
                        .b("lang", Locale.getDefault().toString());


                s url = original.a();
                s.a_2 urlBuilder = url.n();
                String token = UserPreferences.getInstance().getToken();
                // add the access token as a query parameter
                if (token != null && (!"".equals(token))) {
                    urlBuilder.a("access-token",token).c();
                    z request = requestBuilder.a(urlBuilder.c()).a();
                    return chain.a(request);
                }

                z request = requestBuilder.a();
                return chain.a(request);
            }
        };
    }
}

/*
 * Keeps one cached DemoApi with Gson parsing and RxJava2 return types, and rebuilds it whenever
 * Address.HOST no longer equals the URL it was built from. Synchronized so concurrent callers
 * never build two clients at once.
 */
package com.talrivel.newdemo.util;

import com.talrivel.newdemo.api.DemoApi;
import com.talrivel.newdemo.constant.Address;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Gives the backend API for the current Address.HOST; the client is built again when HOST changes.
 */
public class RetrofitUtil {
    private static DemoApi demoApi;
    private static String baseUrl;

    public static synchronized DemoApi getDemoApi() {
        if (demoApi == null || !Address.HOST.equals(baseUrl)) {
            baseUrl = Address.HOST;
            // Retrofit rejects a base URL whose path does not end in '/', so HOST must keep that
            // form.
            demoApi = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(DemoApi.class);
        }
        return demoApi;
    }
}

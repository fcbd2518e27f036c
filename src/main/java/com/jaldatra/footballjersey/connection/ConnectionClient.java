/*
 * Builds the Retrofit client that every request shares, reading the server address on each call so
 * that tests can redirect it.
 */
package com.jaldatra.footballjersey.connection;

import android.os.Handler;
import android.os.Looper;

import com.jaldatra.footballjersey.utility.AppConstants;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ConnectionClient {

    /**
     * System property naming another server address (ending with '/') in place of
     * AppConstants.WEB_PREFIX; runs and tests point it at this machine.
     */
    public static final String SERVER_PROPERTY = "footballjersey.server";

    private static Retrofit retrofit;

    /**
     * One client, made again only when the setting names another address. Callbacks are
     * delivered on the main thread.
     */
    public static Retrofit getConnectionClient() {
        // Because the property is read on every call, clearing it makes the next call see
        // WEB_PREFIX again and build a fresh client; calls already created keep the old one.
        String baseUrl = System.getProperty(SERVER_PROPERTY, AppConstants.WEB_PREFIX);
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl))
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        return retrofit;
    }
}

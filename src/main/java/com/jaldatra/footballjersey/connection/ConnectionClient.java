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

    /**
     * The setting is read each time a client is made. Callbacks are delivered on the main thread.
     */
    public static Retrofit getConnectionClient() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(SERVER_PROPERTY, AppConstants.WEB_PREFIX))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }
}

/*
 * Keeps the application context in a static field once Android creates the App, so code that has
 * no Context of its own can reach it.
 */
package com.jaldatra.footballjersey;

import android.app.Application;
import android.content.Context;

public class App extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    /**
     * The application context, or null before Android has created the App.
     */
    public static Context getContext() {
        return context;
    }
}

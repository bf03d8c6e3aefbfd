/*
 * Process-wide application object that keeps a static reference to itself, turns off debug logging
 * and enables vector drawables from resources. It also gives the shared ServiceLocator a context
 * once. It owns a single Volley RequestQueue that is created lazily on first use.
 * addToRequestQueue tags each request, falling back to the class tag, so requests can later be
 * cancelled by tag. attachBaseContext installs multidex support before onCreate runs.
 */
package com.code.qr.reader;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.utility.DebugLog;

import app.qrcode.core.ServiceLocator;

public class MyApplication extends Application {
    private static final String TAG = "MyApplication";

    private RequestQueue requestQueue;

    private static MyApplication instance;

    public static synchronized MyApplication getInstance() {
        if (instance == null) {
            instance = new MyApplication();
        }

        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Stored first, so getInstance returns this framework-created object from here on.
        instance = this;
        DebugLog.DEBUG = false;

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // This guard keeps an already initialised locator from being re-initialised with another
        // context.
        if (ServiceLocator.getInstance().getContext() == null) {
            ServiceLocator.getInstance().init(getApplicationContext());
        }
    }

    public RequestQueue getRequestQueue() {
        // Built from the application context rather than an activity, so the queue is not tied to
        // any screen.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        return requestQueue;
    }

    public void addToRequestQueue(Request req, String tag) {
        // Example: a null or "" tag becomes "MyApplication".
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
        android.support.multidex.MultiDex.install(this);
    }
}

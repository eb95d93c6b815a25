package com.opera.android;

import android.app.Application;

import unnamed.AppServices;
import unnamed.AppStartupTask;
import unnamed.Stopwatch;

/**
 * The app's Application: it sets up the services and starts the startup tasks, which the
 * launcher activity and the browser activity then wait for through FlaggedTaskQueue.
 */
public class OperaMiniApplication extends Application {
    /** Runs from process start; sync stats report how long after it their first sync came. */
    public static final Stopwatch startupTracer = Stopwatch.start("startup");

    @Override
    public void onCreate() {
        super.onCreate();
        AppServices.init(this);
        new AppStartupTask().initialize();
    }
}

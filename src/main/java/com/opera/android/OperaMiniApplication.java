package com.opera.android;

import android.app.Application;
import android.content.res.Resources;

import unnamed.AppServices;
import unnamed.AppStartupTask;
import unnamed.Stopwatch;
import unnamed.TextOverrideResources;

/**
 * The app's Application: it sets up the services and starts the startup tasks, which the
 * launcher activity and the browser activity then wait for through FlaggedTaskQueue.
 */
public class OperaMiniApplication extends Application {
    /** Runs from process start; sync stats report how long after it their first sync came. */
    public static final Stopwatch startupTracer = Stopwatch.start("startup");
    /** The app's resources, whose texts come from the language pack first. */
    private Resources resources;

    @Override
    public void onCreate() {
        super.onCreate();
        AppServices.init(this);
        new AppStartupTask().initialize();
    }

    @Override
    public Resources getResources() {
        if (resources == null) {
            resources = new TextOverrideResources(super.getResources());
        }
        return resources;
    }
}

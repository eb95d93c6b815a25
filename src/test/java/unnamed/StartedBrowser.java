package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.opera.android.MiniActivity;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import standin.AppLauncher;

/**
 * The browser started as a user starts it the first time (launcher, license accepted, browser
 * with its start page), for the tests of jobs that begin in its UI; close() ends it.
 */
final class StartedBrowser {
    final HttpServer pushedContent;
    final ActivityController<MiniActivity> controller;
    final BrowserActivity main;

    StartedBrowser() throws Exception {
        // The app ends its process when its browser activity goes; the tests share one process,
        // so whatever an earlier test's browser left registered on the bus goes first.
        EventBus.unregisterScoped(BusChannel.Main);
        EventBus.unregister(AppServices.getSyncManager().tabTracker);
        pushedContent = AppLauncher.startPushedContentServer();
        Activity launcher = AppLauncher.startLauncher();
        AppLauncher.run(launcher, 2000);
        launcher.findViewById(R.id.icon).performClick();
        AppLauncher.run(launcher, 2000);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        controller = Robolectric.buildActivity(MiniActivity.class, next).setup();
        main = controller.get();
        AppLauncher.run(main, 3000);
    }

    void close() {
        controller.pause().stop().destroy();
        pushedContent.stop(0);
    }
}

package unnamed;

import android.app.Activity;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;

import standin.AppLauncher;

/**
 * A start of the app as a new user makes it, up to the browser with its start page (see
 * AppLauncher), for tests of jobs that begin in the browser's UI. As a rule, it stops the
 * pushed-content server after the test.
 */
public final class BrowserStart extends ExternalResource {
    private HttpServer pushedContent;

    /** Starts the launcher, accepts the license and returns the browser activity. */
    public BrowserActivity start() throws Exception {
        pushedContent = AppLauncher.startPushedContentServer();
        Activity launcher = AppLauncher.startLauncher();
        AppLauncher.run(launcher, 1000);
        launcher.findViewById(R.id.icon).performClick();
        AppLauncher.run(launcher, 1000);
        BrowserActivity main = (BrowserActivity) AppLauncher.startNext(launcher);
        AppLauncher.run(main, 1500);
        return main;
    }

    @Override
    protected void after() {
        if (pushedContent != null) {
            pushedContent.stop(0);
        }
    }

    /** The view of the fragment shown last. */
    public static View top(BrowserActivity main) {
        java.util.List<android.support.v4.app.Fragment> fragments = main.getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) != null && fragments.get(i).getView() != null) {
                return fragments.get(i).getView();
            }
        }
        return null;
    }
}

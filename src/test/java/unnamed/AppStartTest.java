/*
 * Runs a new user's first start against a local pushed-content server. The launcher activity shows
 * the license screen, and a click on its button accepts the license and finishes the launcher. The
 * activity started next must be the browser, with a single start-page tab. The server is stopped
 * after the test if it was started.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.opera.android.MiniActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.AppLauncher;

/** The app's start, as a new user sees it: license screen, then the browser with its start page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    private HttpServer pushedContent;

    @After
    public void stopServer() {
        if (pushedContent != null) {
            pushedContent.stop(0);
        }
    }

    @Test
    public void newUserAcceptsTheLicenseAndGetsTheStartPageTab() throws Exception {
        pushedContent = AppLauncher.startPushedContentServer();
        Activity launcher = AppLauncher.startLauncher();
        AppLauncher.run(launcher, 2000);
        // The license screen's Continue button has the id icon; its visibility shows the screen is
        // up.
        View accept = launcher.findViewById(R.id.icon);
        assertEquals("the license screen offers its Continue button", View.VISIBLE, accept.getVisibility());
        assertFalse(AppSettings.isEulaAccepted());

        accept.performClick();
        AppLauncher.run(launcher, 2000);
        // Both checks come after the 2000 ms run, since acceptance and the launcher's finish
        // happen after the click.
        assertTrue("startup is done and the license accepted", AppSettings.isEulaAccepted());
        assertTrue("the launcher hands over and closes", launcher.isFinishing());

        Activity main = AppLauncher.startNext(launcher);
        assertTrue(main instanceof MiniActivity);
        AppLauncher.run(main, 3000);
        TabManager tabs = ((BrowserActivity) main).tabManager;
        assertEquals(1, tabs.getTabCount());
        // The only tab holds the start page's internal address.
        assertEquals("operaui://startpage", tabs.getActiveTab().getUrl());
    }
}

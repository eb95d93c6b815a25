package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.opera.android.utilities.SystemUtil;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.AppLauncher;

/** A newer version of the app, offered at the browser's start in a snackbar. */
@RunWith(NewProcessTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UpdateOfferTest {
    @Rule
    public final BrowserStart app = new BrowserStart();

    private static Intent nextStarted(BrowserActivity main) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void anOfferedVersionShowsInTheSnackbarAndItsButtonOpensTheStore() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int installed = SystemUtil.getPackageInfo(context, context.getPackageName()).versionCode;
        // The update server offers the next version.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        byte[] offer = ("{\"version_code\":" + (installed + 1) + "}").getBytes("UTF-8");
        server.createContext("/update", exchange -> {
            exchange.sendResponseHeaders(200, offer.length);
            exchange.getResponseBody().write(offer);
            exchange.close();
        });
        server.start();
        AppSettings.getSettings().putString("update_check_url",
                "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/update");

        // A store app takes market links.
        ComponentName storeApp = new ComponentName("org.example.store", "org.example.store.Details");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addDataScheme("market");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(storeApp);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(storeApp, filter);
        try {
            BrowserActivity main = app.start();
            BrowsingFixture.declineThemeChooser(main);
            View bar = main.findViewById(R.id.coordinator);
            assertTrue("the update snackbar", BrowsingFixture.runUntil(main,
                    () -> LoopbackBrowser.findText(bar, main.getString(R.string.update_available_message)) != null, 3000));
            Finger.photo("update_offer");
            assertEquals("one offer, no dialog over it", 1, Finger.windows().size());
            View update = LoopbackBrowser.findText(bar, main.getString(R.string.update_button));
            assertNotNull(update);

            Finger.tap(update);
            AppLauncher.run(main, 500);
            Intent store = nextStarted(main);
            assertNotNull(store);
            assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());
            assertNull(main.updateChecker.snackbar);
        } finally {
            server.stop(0);
        }
    }
}

/*
 * Tests the app's handling of marketing messages sent through the Appboy library. A push-shaped
 * intent is sent as an ordered broadcast; the app either posts a notification and returns
 * RESULT_OK, or drops it with RESULT_CANCELED when the notifications setting is off. Opening the
 * notification goes through the app's receiver to the launcher activity with show-UI extras. Modal
 * in-app messages added to the library's manager are shown over the running browser: tapping a
 * button turns its link into a navigation request on the event bus, and recreating the activity
 * while a message is up is checked too.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.appboy.enums.inappmessage.ClickAction;
import com.appboy.models.InAppMessageModal;
import com.appboy.models.MessageButton;
import com.appboy.ui.inappmessage.AppboyInAppMessageManager;

import java.util.Arrays;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.AppLauncher;

/**
 * Marketing pushes and in-app messages, through the Appboy stand-in: the app's side of them (its
 * GCM routing, notification factory, opened-notification receiver and in-app message screen).
 */
@RunWith(NewProcessTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MarketingMessagesTest {
    @Rule
    public final BrowserStart app = new BrowserStart();

    /**
     * Extras "t", "a", "cid" and "uri" carry the title, text, campaign id and link; the campaign
     * id also keys the posted notification, see marketingNotification().
     */
    private static Intent push(String title, String text, String uri) {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
        intent.addCategory("com.opera.mini.nativn");
        intent.putExtra("from", "<APPBOY_GCM_SENDER_ID>");
        intent.putExtra("_ab", "true");
        intent.putExtra("t", title);
        intent.putExtra("a", text);
        intent.putExtra("cid", "campaign-1");
        intent.putExtra("uri", uri);
        return intent;
    }

    private static Notification marketingNotification() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Looked up by tag and by the campaign id's hash code; returns null when nothing was
        // posted, which the check after the second push relies on.
        return shadowOf(manager).getNotification("appboy_notification", "campaign-1".hashCode());
    }

    @Test
    public void aMarketingPushIsShownAndOpensThePageItLinksTo() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        AppSettings.getSettings().putBoolean("opera_notifications", true);
        // The ordered broadcast's result code shows whether the app accepted the push.
        assertEquals(Activity.RESULT_OK, HostBroadcasts.sendOrdered(push("Bookmarks", "Sync them", "appboy://bookmarks")));

        Notification notification = marketingNotification();
        assertNotNull(notification);
        assertEquals("Sync them", shadowOf(notification).getContentText().toString());
        assertEquals("made by the app's factory", Notification.DEFAULT_ALL, notification.defaults);

        // Opening it: the app's receiver starts the browser on the linked screen.
        HostBroadcasts.registerManifestReceivers(new Intent(context.getPackageName() + ".intent.APPBOY_NOTIFICATION_OPENED"));
        notification.contentIntent.send();
        // The receiver runs on the main looper, so it is drained before the started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(context).getNextStartedActivity();
        assertEquals(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()).getComponent(),
                started.getComponent());
        assertEquals("com.opera.android.action.SHOW_UI", started.getAction());
        // The -1 default makes a missing extra fail the check.
        assertEquals(4, started.getIntExtra("com.opera.android.extra.SHOW_UI_ID", -1));
        assertEquals("Appboy", started.getStringExtra("com.opera.appboy.SOURCE"));
        assertEquals("campaign-1", started.getStringExtra("cid"));

        // With notifications turned off in settings, marketing pushes are dropped.
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        AppSettings.getSettings().putBoolean("opera_notifications", false);
        assertEquals(Activity.RESULT_CANCELED, HostBroadcasts.sendOrdered(push("Bookmarks", "Sync them", "appboy://bookmarks")));
        assertNull(marketingNotification());
    }

    @Test
    public void anInAppMessageIsShownInTheBrowserAndItsButtonOpensTheLink() throws Exception {
        BrowserActivity main = app.start();
        // The theme chooser of the first start is answered first.
        Finger.tap(LoopbackBrowser.findText(main.getWindow().getDecorView(), main.getString(R.string.ok)));
        AppLauncher.run(main, 1000);
        AppSettings.getSettings().putBoolean("opera_notifications", true);
        MessageButton later = new MessageButton("Later", ClickAction.NONE, null);
        MessageButton open = new MessageButton("Read more", ClickAction.URI, Uri.parse("https://news.example/story"));
        // The cast to a map type picks the constructor overload that takes an extras map.
        InAppMessageModal modal = new InAppMessageModal("Hello", "Something new", Arrays.asList(later, open),
                (Map<String, String>) null);
        Navigations navigations = new Navigations();
        // Registered before the message is shown so the button's navigation request is captured.
        EventBus.register(navigations);

        // A campaign arrives while the browser runs.
        AppboyInAppMessageManager.getInstance().addInAppMessage(modal);
        AppLauncher.run(main, 500);
        View root = main.getWindow().getDecorView();
        assertNotNull(LoopbackBrowser.findText(root, "Hello"));
        assertNotNull(LoopbackBrowser.findText(root, "Something new"));
        // False because showing the message already logged its impression, so a second log is
        // refused.
        assertFalse("its impression is logged", modal.logImpression());
        // The buttons show their labels in upper case, and findText matches the displayed text.
        View button = LoopbackBrowser.findText(root, "READ MORE");
        assertNotNull(button);
        assertNotNull(LoopbackBrowser.findText(root, "LATER"));
        Finger.photo("in_app_message");
        Finger.tap(button);
        AppLauncher.run(main, 500);

        assertEquals(1, navigations.requests.size());
        assertEquals("https://news.example/story", navigations.requests.get(0).url);
        // The link opens in the background rather than replacing the current page.
        assertEquals(OpenMode.BACKGROUND, navigations.requests.get(0).openMode);
        assertNull("the message closed", LoopbackBrowser.findText(main.getWindow().getDecorView(), "Hello"));
        // False for the same reason: the tap already logged the click.
        assertFalse("its click is logged", modal.logClick());
    }

    @Test
    public void theSystemRecreatesTheBrowserWhileAnInAppMessageIsShown() throws Exception {
        BrowserActivity main = app.start();
        Finger.tap(LoopbackBrowser.findText(main.getWindow().getDecorView(), main.getString(R.string.ok)));
        AppLauncher.run(main, 1000);
        AppSettings.getSettings().putBoolean("opera_notifications", true);
        AppboyInAppMessageManager.getInstance().addInAppMessage(new InAppMessageModal("Hello", "Something new",
                Arrays.asList(new MessageButton("Later", ClickAction.NONE, null)), (Map<String, String>) null));
        AppLauncher.run(main, 500);
        assertNotNull(LoopbackBrowser.findText(main.getWindow().getDecorView(), "Hello"));
        main.recreate();
        AppLauncher.run(main, 500);
        // main still refers to the instance that recreate replaced; that instance must have been
        // destroyed with the message up.
        assertTrue(main.isDestroyed());
    }

    /** The navigation requests the app makes. */
    public static class Navigations {
        /**
         * Filled by onNavigate in the order the bus delivers the requests.
         */
        final java.util.List<UrlIntent> requests = new java.util.ArrayList<>();

        @Subscribe
        public void onNavigate(UrlIntent request) {
            requests.add(request);
        }
    }
}

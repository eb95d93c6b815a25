/*
 * Each test feeds a GCM receive intent through the app's receivers and then runs every service
 * they start, and reads the notification that the NotificationManager shadow holds under tag
 * "NotificationService" and id 0. setUp starts a local HTTP server on a free loopback port that
 * answers every path with the PNG bytes, sets the c_user=100 login cookie and registers the
 * receivers; stopServer shuts the server after each test. Because every shown push lands under
 * that same tag and id, shown() gives the latest one, which is how the second test tells shown
 * pushes from dropped ones.
 */
package com.opera.android.notifications;

import static org.junit.Assert.assertEquals;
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
import android.util.Base64;
import android.webkit.CookieManager;

import com.opera.android.analytics.UsageTrackingBroadcastReceiver;
import com.opera.mini.android.Browser;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import unnamed.EventBus;
import unnamed.EventCode;
import unnamed.HostBroadcasts;
import unnamed.NewProcessTestRunner;
import unnamed.PairKindConstants;
import unnamed.Subscribe;

/** Facebook notifications pushed through GCM become system notifications. */
@RunWith(NewProcessTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FacebookNotificationsTest {
    /** A 1x1 PNG, the profile picture the thumbnail server gives. */
    private static final byte[] PICTURE = Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==",
            Base64.DEFAULT);

    /**
     * The thumbnail server, stopped after each test so its port is released.
     */
    private HttpServer thumbnails;
    private String thumbnailUrl;
    private final Application app = RuntimeEnvironment.getApplication();

    /** The usage events the app counts. */
    public static class UsageEvents {
        /**
         * Event codes in the order they were dispatched, so tests compare the whole sequence.
         */
        final List<Integer> codes = new ArrayList<>();

        @Subscribe
        public void onEvent(EventCode event) {
            codes.add(event.code);
        }
    }

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; backlog 0 leaves the queue length to the system
        // default.
        thumbnails = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        thumbnails.createContext("/", exchange -> {
            // The declared length equals the body length, so the response is sent with a fixed
            // size.
            exchange.sendResponseHeaders(200, PICTURE.length);
            exchange.getResponseBody().write(PICTURE);
            exchange.close();
        });
        thumbnails.start();
        thumbnailUrl = "http://" + thumbnails.getAddress().getHostString() + ":"
                + thumbnails.getAddress().getPort() + "/ann.png";
        // The user is logged in to Facebook in the browser as user 100.
        CookieManager.getInstance().setCookie("https://www.facebook.com/", "c_user=100");
        HostBroadcasts.registerExplicitReceivers(FacebookDownloadThumbnailBroadcastReceiver.class,
                FacebookDownloadResultBroadcastReceiver.class, UsageTrackingBroadcastReceiver.class);
    }

    @After
    public void stopServer() {
        thumbnails.stop(0);
    }

    private static Intent push(String id, long user, String type, String thumbnail, String text) throws Exception {
        // "time" is in seconds and "href" is a path; the first test expects 1500000000 to become
        // 1500000000000 ms and the path to be opened on the mobile site.
        JSONObject notification = new JSONObject().put("PushNotifID", id).put("target_uid", user)
                .put("type", type).put("time", 1500000000L).put("href", "/story.php?id=" + id)
                .put("atm", thumbnail).put("message", text);
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
        intent.addCategory("com.opera.mini.nativn");
        intent.putExtra("from", "<NOTIFICATION_GCM_SENDER_ID>");
        intent.putExtra("notification", notification.toString());
        return intent;
    }

    /** GCM delivers the push; Android runs each service the app starts, until none is left. */
    private static void deliver(Intent push) throws Exception {
        // The ordered broadcast must finish with RESULT_OK.
        assertEquals(Activity.RESULT_OK, HostBroadcasts.sendOrdered(push));
        // The loop condition runs one started service per pass and stops when none is left, so the
        // body stays empty.
        while (HostBroadcasts.runStartedService() != null) {
            // The thumbnail download and the second pass of the message.
        }
    }

    private Notification shown() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Reads what is currently posted under the tag and id, or null if nothing is.
        return shadowOf(manager).getNotification("NotificationService", 0);
    }

    @Test
    public void aPushedFacebookNotificationIsShownWithThePictureAndOpensTheStory() throws Exception {
        UsageEvents usage = new UsageEvents();
        EventBus.register(usage);
        deliver(push("n1", 100, "like", thumbnailUrl, "Ann likes your photo"));

        // The push carries a thumbnail URL, so the download service must have run before the
        // notification is shown.
        Notification notification = shown();
        assertNotNull(notification);
        assertEquals("Ann likes your photo", shadowOf(notification).getContentText().toString());
        assertEquals(app.getString(unnamed.R.string.notification_title, app.getString(unnamed.R.string.app_name)),
                shadowOf(notification).getContentTitle().toString());
        // The push time of 1500000000 seconds times 1000.
        assertEquals(1500000000000L, notification.when);
        assertNotNull("the profile picture", notification.getLargeIcon());
        // Only the shown event so far; the click event is added by the tap below.
        assertEquals(List.of(PairKindConstants.FACEBOOK_NOTIFICATION_SHOWN), usage.codes);

        // A tap opens the story in the browser.
        notification.contentIntent.send();
        // Idling the main looper delivers the pending intent; the service it starts is then run
        // and is expected to start the Browser activity.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        HostBroadcasts.runStartedService();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Browser.class.getName(), opened.getComponent().getClassName());
        // The push's href "/story.php?id=n1" appended to the mobile site's address.
        assertEquals(Uri.parse("https://m.facebook.com/story.php?id=n1"), opened.getData());
        assertEquals(List.of(PairKindConstants.FACEBOOK_NOTIFICATION_SHOWN,
                PairKindConstants.FACEBOOK_NOTIFICATION_CLICKED), usage.codes);
    }

    @Test
    public void onlyNewNotificationsForTheLoggedInUserAreShown() throws Exception {
        // An empty thumbnail means no image download is started and the notification has no large
        // icon.
        deliver(push("n1", 100, "like", "", "first"));
        assertEquals("first", shadowOf(shown()).getContentText().toString());
        assertNull("no picture asked for", shown().getLargeIcon());
        deliver(push("n2", 100, "comment", "", "second"));
        assertEquals("second", shadowOf(shown()).getContentText().toString());

        // Repeats of an earlier message, messages for another user, and a system message that names a
        // user are dropped.
        deliver(push("n1", 100, "like", "", "first again"));
        // Target user 200 differs from the cookie's user 100, so it is dropped.
        deliver(push("n3", 200, "like", "", "someone else's"));
        // A system message that names user 100 is dropped.
        deliver(push("n4", 100, "system_msg_opr", "", "system"));
        assertEquals("second", shadowOf(shown()).getContentText().toString());

        // A system message for nobody in particular is shown.
        deliver(push("n5", 0, "system_msg_opr", "", "for everyone"));
        // The same type with target user 0 is shown.
        assertEquals("for everyone", shadowOf(shown()).getContentText().toString());
    }
}

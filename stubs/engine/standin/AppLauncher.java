// The host's part of starting the app, under Robolectric with the native-library stand-in:
// Android would create the Application named in the manifest (Robolectric does), start the
// launcher activity, deliver the activity it starts, and draw the windows. The app's own classes
// do the rest. Run it with the README's start command; it writes a PNG of the window at the
// license screen and at the start page and prints their paths. No server is here: the pushed
// content that a new installation waits for (startup flag 128) comes from a local loopback server
// that answers with an empty 200, and the "push_content_url" setting points at it.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {
    private static final File OUT = new File("target/start");

    @Test
    public void start() throws Exception {
        HttpServer pushedContent = startPushedContentServer();
        Activity launcher = startLauncher();
        run(launcher, 2000);
        System.out.println("license screen: " + screenshot(launcher, "eula.png"));
        launcher.findViewById(unnamed.R.id.icon).performClick();
        run(launcher, 2000);
        Activity main = startNext(launcher);
        run(main, 3000);
        System.out.println("start page: " + screenshot(main, "startpage.png"));
        pushedContent.stop(0);
    }

    /** Starts the activity that the given one started last, as Android would deliver its intent. */
    public static Activity startNext(Activity from) throws ClassNotFoundException {
        Intent next = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }

    /** Answers every request with an empty 200; the settings' pushed-content URL points at it. */
    public static HttpServer startPushedContentServer() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        String url = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/push";
        unnamed.AppSettings.getSettings().putString("push_content_url", url);
        return server;
    }

    /** The activity that the manifest's MAIN/LAUNCHER filter names, started as the home screen would. */
    public static Activity startLauncher() throws ClassNotFoundException {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    /**
     * Lets the main looper and the app's background work run for the given time, drawing the
     * activity's window every frame as Android does.
     */
    public static void run(Activity activity, long millis) throws InterruptedException {
        View decor = activity.getWindow().getDecorView();
        Canvas frame = new Canvas(Bitmap.createBitmap(Math.max(1, decor.getWidth()),
                Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888));
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            endRemovedViews(decor);
            // Android draws a frame at its time (ViewRootImpl sets the drawing time), and view
            // animations are drawn at that time; left at 0, they were drawn at their first frame.
            // A window the activity has left (recreated or finished) has no AttachInfo.
            Object attachInfo = ReflectionHelpers.getField(decor, "mAttachInfo");
            if (attachInfo != null) {
                ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
            }
            decor.draw(frame);
            Thread.sleep(5);
        }
    }

    /**
     * Ends the removed views whose animation Robolectric has ended and taken off them, as Android
     * ends them when it draws the animation's last frame; else they stay drawn over their parent.
     */
    private static void endRemovedViews(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            List<View> removed = ReflectionHelpers.getField(group, "mDisappearingChildren");
            for (View child : removed != null ? new ArrayList<>(removed) : new ArrayList<View>()) {
                if (child.getAnimation() == null) {
                    ReflectionHelpers.callInstanceMethod(group, "finishAnimatingView",
                            ReflectionHelpers.ClassParameter.from(View.class, child),
                            ReflectionHelpers.ClassParameter.from(Animation.class, null));
                }
            }
            for (int i = 0; i < group.getChildCount(); i++) {
                endRemovedViews(group.getChildAt(i));
            }
        }
    }

    /** Draws the activity's window into a PNG under target/start and returns its path. */
    static String screenshot(Activity activity, String name) throws IOException {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        OUT.mkdirs();
        File file = new File(OUT, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }
}

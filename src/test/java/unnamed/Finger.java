package unnamed;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.util.ReflectionHelpers;

/**
 * A finger on the screen: touches a control where it shows, as a user does, after checking that it
 * has a size, that its centre lies inside its window and that nothing above it takes the touch;
 * and a camera that draws the shown windows into a PNG under target/screens.
 */
public final class Finger {
    private Finger() {
    }

    /** Touches the centre of the view: ACTION_DOWN then ACTION_UP sent to its window's root. */
    public static void tap(View view) {
        float[] at = centre(view);
        press(view.getRootView(), at[0], at[1], MotionEvent.ACTION_DOWN);
        press(view.getRootView(), at[0], at[1], MotionEvent.ACTION_UP);
    }

    /**
     * Touches the view at a point of its own (x, y from its top left), for views that draw their
     * controls themselves; checked as tap checks the view.
     */
    static void tapAt(View view, float x, float y) {
        float[] at = centre(view);
        assertTrue(view + " has no point " + x + "," + y, x >= 0 && y >= 0 && x < view.getWidth() && y < view.getHeight());
        press(view.getRootView(), at[0] - view.getWidth() / 2f + x, at[1] - view.getHeight() / 2f + y, MotionEvent.ACTION_DOWN);
        press(view.getRootView(), at[0] - view.getWidth() / 2f + x, at[1] - view.getHeight() / 2f + y, MotionEvent.ACTION_UP);
    }

    /**
     * Drags a finger down the view (up when toY is above fromY) at x, from and to points of its own,
     * in ten moves over the given time; checked as tap checks the view, and where the finger lands.
     */
    static void drag(View view, float x, float fromY, float toY, long millis) {
        float[] at = centre(view);
        assertTrue(view + " has no points " + fromY + " to " + toY, x >= 0 && x < view.getWidth()
                && Math.min(fromY, toY) >= 0 && Math.max(fromY, toY) < view.getHeight());
        float left = at[0] - view.getWidth() / 2f + x;
        float top = at[1] - view.getHeight() / 2f;
        View hit = topAt(view.getRootView(), left, top + fromY);
        if (hit != null && hit != view && !contains(view, hit) && !contains(hit, view)) {
            fail(view + " is covered by " + hit + " at " + x + "," + fromY);
        }
        press(view.getRootView(), left, top + fromY, MotionEvent.ACTION_DOWN);
        for (int i = 1; i <= 10; i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(millis / 10, java.util.concurrent.TimeUnit.MILLISECONDS);
            press(view.getRootView(), left, top + fromY + (toY - fromY) * i / 10, MotionEvent.ACTION_MOVE);
        }
        press(view.getRootView(), left, top + toY, MotionEvent.ACTION_UP);
    }

    /** Opens the main menu with the bottom bar's menu button; returns its entry that shows the text. */
    static View menuEntry(BrowserActivity main, int textId) throws InterruptedException {
        tap(main.findViewById(R.id.bottom_bar_menu_button));
        standin.AppLauncher.run(main, 1000);
        View entry = LoopbackBrowser.findText(main.operaMenu, main.getString(textId));
        assertTrue("the menu shows " + main.getString(textId), entry != null);
        return entry;
    }

    /** Holds a finger on the centre of the view for as long as a long press takes. */
    static void longPress(View view) {
        float[] at = centre(view);
        View root = view.getRootView();
        long down = SystemClock.uptimeMillis();
        press(root, at[0], at[1], MotionEvent.ACTION_DOWN);
        // A list takes the press as a tap first, then waits the long press time (AbsListView).
        org.robolectric.shadows.ShadowLooper.idleMainLooper(android.view.ViewConfiguration.getTapTimeout()
                + android.view.ViewConfiguration.getLongPressTimeout() + 100,
                java.util.concurrent.TimeUnit.MILLISECONDS);
        press(root, at[0], at[1], MotionEvent.ACTION_UP);
    }

    /** The centre of the view in its window, checked to be a place a finger reaches the view. */
    static float[] centre(View view) {
        assertTrue(view + " is not shown", view.isShown());
        assertTrue(view + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
        View root = view.getRootView();
        int[] xy = new int[2];
        view.getLocationInWindow(xy);
        float x = xy[0] + view.getWidth() / 2f;
        float y = xy[1] + view.getHeight() / 2f;
        assertTrue(view + " lies outside its window at " + x + "," + y,
                x >= 0 && y >= 0 && x < root.getWidth() && y < root.getHeight());
        View hit = topAt(root, x, y);
        if (hit != null && hit != view && !contains(view, hit) && !contains(hit, view)) {
            fail(view + " is covered by " + hit + " at " + x + "," + y);
        }
        List<View> windows = windows();
        int[] rootAt = new int[2];
        root.getLocationOnScreen(rootAt);
        for (int i = windows.indexOf(root) + 1; i > 0 && i < windows.size(); i++) {
            View above = windows.get(i);
            if (takesNoTouches(above)) {
                continue;
            }
            int[] aboveAt = new int[2];
            above.getLocationOnScreen(aboveAt);
            Rect area = new Rect(aboveAt[0], aboveAt[1], aboveAt[0] + above.getWidth(),
                    aboveAt[1] + above.getHeight());
            if (area.contains((int) x + rootAt[0], (int) y + rootAt[1]) || takesAllTouches(above)) {
                fail(view + " lies under the window " + above);
            }
        }
        return new float[] {x, y};
    }

    private static boolean takesNoTouches(View window) {
        return window.getLayoutParams() instanceof WindowManager.LayoutParams
                && (((WindowManager.LayoutParams) window.getLayoutParams()).flags
                        & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0;
    }

    private static boolean takesAllTouches(View window) {
        if (!(window.getLayoutParams() instanceof WindowManager.LayoutParams)) {
            return false;
        }
        int flags = ((WindowManager.LayoutParams) window.getLayoutParams()).flags;
        return (flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0
                && (flags & WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL) == 0;
    }

    private static void press(View root, float x, float y, int action) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        root.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The topmost shown view at the point that takes touches, as the window hands a touch on. */
    private static View topAt(View view, float x, float y) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        int[] xy = new int[2];
        view.getLocationInWindow(xy);
        if (x < xy[0] || y < xy[1] || x >= xy[0] + view.getWidth() || y >= xy[1] + view.getHeight()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View hit = topAt(group.getChildAt(i), x, y);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return view.isClickable() || view.isLongClickable() ? view : null;
    }

    private static boolean contains(View ancestor, View view) {
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            if (v == ancestor) {
                return true;
            }
        }
        return false;
    }

    /** The roots of the windows that show now, bottom first. */
    static List<View> windows() {
        List<View> shown = new ArrayList<>();
        List<View> all = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (View root : all) {
            if (root.isAttachedToWindow() && root.getWindowVisibility() == View.VISIBLE
                    && root.getVisibility() == View.VISIBLE && root.getWidth() > 0) {
                // An activity's window hides the windows below it.
                if (root.getLayoutParams() instanceof WindowManager.LayoutParams
                        && ((WindowManager.LayoutParams) root.getLayoutParams()).type
                                == WindowManager.LayoutParams.TYPE_BASE_APPLICATION) {
                    shown.clear();
                }
                shown.add(root);
            }
        }
        return shown;
    }

    /** Draws the windows that show now, each at its place, into target/screens/name.png. */
    public static File photo(String name) throws IOException {
        List<View> windows = windows();
        View bottom = windows.get(0);
        Bitmap bitmap = Bitmap.createBitmap(bottom.getWidth(), bottom.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View root : windows) {
            // A dialog's window dims what lies below it, as the screen shows it.
            if (root.getLayoutParams() instanceof WindowManager.LayoutParams) {
                WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
                if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    canvas.drawColor(Color.argb(Math.round(params.dimAmount * 255), 0, 0, 0));
                }
            }
            int[] xy = new int[2];
            root.getLocationOnScreen(xy);
            canvas.save();
            canvas.translate(xy[0], xy[1]);
            root.draw(canvas);
            canvas.restore();
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}

/*
 * Drives the Facebook popup in a started browser and checks what each answer leaves behind. An
 * event on the bus opens the popup, and the test finds it by walking the window's view tree. It
 * answers the popup three ways: OK with the box ticked, OK with it unticked, and a dismiss. After
 * each, it compares the answers posted back on the bus and the install-shortcut broadcasts sent.
 * The Answers subscriber is registered once for all three rounds, so its list grows across them.
 * shortcuts() rereads every broadcast each time it is called, so its size is a running total, not
 * a per-round count.
 */
package com.opera.android.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.custom_views.CheckBox;
import com.opera.mini.android.Browser;
import com.opera.mini.android.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.AppLauncher;
import unnamed.BrowserActivity;
import unnamed.BrowserStart;
import unnamed.EventBus;
import unnamed.FacebookPopupEvent;
import unnamed.Finger;
import unnamed.NewProcessTestRunner;
import unnamed.PushStateEvent;
import unnamed.Subscribe;

/** The popup that offers Facebook notifications and a home-screen shortcut. */
@RunWith(NewProcessTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FacebookPopupTest {
    /**
     * The rule whose start() hands each test the browser activity that the popup is shown in and
     * searched from.
     */
    @Rule
    public final BrowserStart app = new BrowserStart();

    /** The answers the popup reports: "changed enabled". */
    public static class Answers {
        /**
         * Filled in arrival order, one entry per PushStateEvent; the tests compare the whole list,
         * so an extra or a missing event fails.
         */
        final List<String> heard = new ArrayList<>();

        @Subscribe
        public void onAnswer(PushStateEvent event) {
            // String concatenation prints both fields; for example, changed true and enabled false
            // gives "true false".
            heard.add(event.changed + " " + event.enabled);
        }
    }

    /**
     * Searches depth-first, checking a view before its children and children in index order, and
     * returns the first FacebookPopup found. Returns null when the tree holds none, which is how
     * the test tells the popup has closed.
     */
    private static FacebookPopup find(View view) {
        if (view instanceof FacebookPopup) {
            return (FacebookPopup) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                FacebookPopup found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Collects, in send order, every broadcast the application has sent with the launcher's
     * install-shortcut action. Nothing here clears the shadow's list, so later calls still count
     * earlier shortcuts.
     */
    private static List<Intent> shortcuts() {
        List<Intent> shortcuts = new ArrayList<>();
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(intent.getAction())) {
                shortcuts.add(intent);
            }
        }
        return shortcuts;
    }

    /** What FacebookPushManager posts when the user is on a Facebook page. */
    private static FacebookPopup showPopup(BrowserActivity main) throws Exception {
        // Dispatching the event is what makes the app show the popup. The 1000 ms run lets it
        // appear before the tree is searched, and assertNotNull stops the test at once if it never
        // does.
        EventBus.dispatchEvent(new FacebookPopupEvent());
        AppLauncher.run(main, 1000);
        FacebookPopup popup = find(main.getWindow().getDecorView());
        assertNotNull(popup);
        return popup;
    }

    @Test
    public void userAsksForTheShortcutOnTheHomeScreenOnlyWithTheBoxTicked() throws Exception {
        BrowserActivity main = app.start();
        Answers answers = new Answers();
        // Registered before the first popup, so no answer from any of the three rounds is missed.
        EventBus.register(answers);
        FacebookPopup popup = showPopup(main);

        // The box names what it does, and box and OK are touched where they show.
        CheckBox box = (CheckBox) popup.findViewById(R.id.fb_register_checkbox);
        assertEquals("Add Facebook to the home screen", box.getText().toString());
        assertFalse(box.isChecked());
        // The tap goes through Finger rather than setChecked, and the short run lets it take
        // effect before the box's state is read.
        Finger.tap(box);
        AppLauncher.run(main, 100);
        assertTrue(box.isChecked());
        Finger.photo("facebook_popup");
        Finger.tap(popup.findViewById(R.id.fb_register_ok));
        AppLauncher.run(main, 1000);

        // A ticked box plus OK posts exactly one answer, changed true and enabled true, and sends
        // exactly one install broadcast.
        assertEquals(List.of("true true"), answers.heard);
        assertEquals(1, shortcuts().size());
        Intent install = shortcuts().get(0);
        assertEquals("Facebook", install.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        // The shortcut intent rides inside the install intent as a parcelable extra. It must
        // target the Browser class, carry the mobile Facebook address and carry the fb_shortcut
        // flag.
        Intent opens = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(Browser.class.getName(), opens.getComponent().getClassName());
        assertEquals(Uri.parse("https://m.facebook.com/"), opens.getData());
        assertTrue(opens.getBooleanExtra("fb_shortcut", false));
        assertNull("the popup is gone", find(main.getWindow().getDecorView()));

        // Without the box ticked: no shortcut.
        popup = showPopup(main);
        ((CheckBox) popup.findViewById(R.id.fb_register_checkbox)).setChecked(false);
        // This round uses performClick instead of a touch; the answer still arrives, now with
        // enabled false.
        popup.findViewById(R.id.fb_register_ok).performClick();
        AppLauncher.run(main, 1000);
        assertEquals(List.of("true true", "true false"), answers.heard);
        // Still 1 because the count is cumulative: this round sent no new install broadcast.
        assertEquals(1, shortcuts().size());
        assertNull(find(main.getWindow().getDecorView()));

        // Dismissed without an answer (back, or a tap beside it): nothing changes.
        popup = showPopup(main);
        ((CheckBox) popup.findViewById(R.id.fb_register_checkbox)).setChecked(true);
        // A dismiss still posts an answer, but with changed false, and the ticked box sends no
        // shortcut.
        popup.dismiss();
        AppLauncher.run(main, 1000);
        assertEquals(List.of("true true", "true false", "false true"), answers.heard);
        assertEquals(1, shortcuts().size());
        // Checked on the popup object kept from showPopup rather than by searching the window
        // again.
        assertFalse(popup.isShown());
    }
}

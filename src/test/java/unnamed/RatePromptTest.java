/*
 * Drives the rating prompt through a browser activity started by the BrowserStart rule. The test
 * seeds the stored page-load counter at 73, reports committed navigations through the event bus
 * with pageCommitted, and reads the screen with shown. The first prompt appears on the 75th load.
 * Answering happy swaps it for a second prompt whose Rate button starts a view intent for the
 * app's store page. After that the prompt is no longer pending, and a further load neither shows
 * it nor raises the show count.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import standin.AppLauncher;

/** The rating prompt that comes up after enough page loads, and its happy answer. */
@RunWith(NewProcessTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RatePromptTest {
    @Rule
    public final BrowserStart app = new BrowserStart();

    /** What the tab reports when a navigation in it is committed (BrowserTabController). */
    private static void pageCommitted(BrowserActivity main) throws Exception {
        EventBus.dispatchEvent(new TabMoveEvent(main.tabManager.getActiveTab(), AnalyticsKeys.TYPED, 1));
        AppLauncher.run(main, 500);
    }

    /**
     * Returns the view only when it sits under the top view and isShown holds, which means it and
     * every ancestor are visible and attached. An absent, hidden or detached view and a missing
     * top view all give null, so assertNull covers each of these cases.
     */
    private static View shown(BrowserActivity main, int id) {
        View top = BrowserStart.top(main);
        View view = top == null ? null : top.findViewById(id);
        return view != null && view.isShown() ? view : null;
    }

    @Test
    public void the75thPageAsksOnceAndAHappyUserIsSentToTheStore() throws Exception {
        StartedBrowser.settle();
        BrowserActivity main = app.start();
        SharedPreferences prefs = AppServices.getPreferences(PrefKey.GENERAL);
        // 73 leaves two loads to go: the first commit takes the count to 74 with no prompt, and
        // the second takes it to 75, where the prompt appears.
        prefs.edit().putInt("TOTAL_PAGE_LOADS", 73).apply();

        pageCommitted(main);
        assertEquals(74, prefs.getInt("TOTAL_PAGE_LOADS", 0));
        assertNull("not yet", shown(main, R.id.button_happy));

        pageCommitted(main);
        View happy = shown(main, R.id.button_happy);
        assertNotNull("the neutral prompt", happy);
        // The cast and getDrawable run on whatever shown returns, so this line also fails if
        // pos_image is not shown; the view must be visible yet hold no drawable.
        assertNull("no Rate tile beside NO and YES", ((ImageView) shown(main, R.id.pos_image)).getDrawable());
        assertEquals(1, prefs.getInt("RATE_DIALOG_SHOW_COUNT", 0));
        Finger.photo("rate_prompt_neutral");

        // Happy leads on to the prompt that asks for a rating; its rate button opens the store.
        Finger.tap(happy);
        AppLauncher.run(main, 800);
        assertNull(shown(main, R.id.button_happy));
        View rate = shown(main, R.id.button_neutral);
        assertNotNull("the rating prompt", rate);
        assertNotNull(shown(main, R.id.button_neg));
        assertEquals("Rate", ((TextView) rate).getText().toString());
        Finger.photo("rate_prompt");
        Finger.tap(rate);
        AppLauncher.run(main, 300);
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());

        // The prompt is not pending any more: later pages do not bring it back.
        assertFalse(prefs.getBoolean("RATE_PROMPT_PENDING", true));
        pageCommitted(main);
        assertEquals(1, prefs.getInt("RATE_DIALOG_SHOW_COUNT", 0));
        assertNull(shown(main, R.id.button_happy));
    }
}

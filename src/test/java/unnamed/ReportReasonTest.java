/*
 * Covers the dislike branch of the rating prompt. The dialog is shown in a plain activity with a
 * DislikeHandler behind it, and Outcomes, registered on the event bus, records each NamedValue as
 * name:value. A confirmed choice must post the picked reasons in one event and mark the prompt
 * finished in preferences. Cancelling a fresh dialog must post a dismissal instead.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The unhappy answer of the rating prompt: the dialog that asks for the reasons (ReportReasonDialog)
 * and what the app records of the answer (DislikeHandler).
 */
@RunWith(RobolectricTestRunner.class)
public class ReportReasonTest {

    /** The rating prompt's outcomes, from the bus. */
    public static final class Outcomes {
        final List<String> outcomes = new ArrayList<>();

        @Subscribe
        public void onOutcome(NamedValue event) {
            outcomes.add(event.name + ":" + event.value);
        }
    }

    private static ReportReasonDialog show(FragmentActivity activity) {
        ReportReasonDialog dialog = new ReportReasonDialog(new DislikeHandler(activity));
        dialog.show(activity.getSupportFragmentManager(), "reasons");
        // Runs the fragment transaction at once and then the main looper's queued work, so
        // getDialog returns the built dialog as soon as show returns.
        activity.getSupportFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    @Test
    public void chosenReasonsAreReportedSortedAndACancelAsDismissal() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        Outcomes outcomes = new Outcomes();
        EventBus.register(outcomes);
        SharedPreferences prefs = AppServices.getPreferences(PrefKey.GENERAL);

        ReportReasonDialog dialog = show(activity);
        View body = dialog.getDialog().getWindow().getDecorView();
        // "slow", then "UI", then "slow" again and back on: each reason counts once.
        View slow = FeedAdsTest.find(body, activity.getString(R.string.discover_media_hide_reason_slow));
        slow.performClick();
        FeedAdsTest.find(body, activity.getString(R.string.discover_media_hide_reason_UI)).performClick();
        slow.performClick();
        slow.performClick();
        // Picking reasons on its own finishes nothing; only the positive button does.
        assertFalse(prefs.getBoolean("RATE_PROMPT_FINISHED", false));
        body.findViewById(R.id.dialogButtonPositive).performClick();
        ShadowLooper.idleMainLooper();
        // The reasons come out as UI before slow, not in click order; UI precedes slow in plain
        // String order because uppercase letters sort before lowercase ones.
        assertEquals("[Dislike:UI,slow]", outcomes.outcomes.toString());
        assertTrue("the prompt is not asked again", prefs.getBoolean("RATE_PROMPT_FINISHED", false));
        assertFalse(dialog.getDialog() != null && dialog.getDialog().isShowing());

        // Cleared so that the second check sees only the event from the cancel.
        outcomes.outcomes.clear();
        dialog = show(activity);
        dialog.getDialog().cancel();
        ShadowLooper.idleMainLooper();
        assertEquals("[Dislike:Dismiss]", outcomes.outcomes.toString());
    }
}

package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The debug tools that can be reached: the internal test pages (operaui://test?N) and the hidden
 * unlock of the debug settings (seven taps on the installation row).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DebugToolsTest {
    @After
    public void endBrowser() {
        ColdStart.end();
    }

    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void typedTestPageAddressShowsThatTestPageInTheTab() throws Exception {
        ColdStart.returningUser();
        Activity started = ColdStart.next(ColdStart.launcher(ColdStart.launchIntent()).get()).get();
        BrowserActivity browser = (BrowserActivity) started;
        ColdStart.untilStarted(browser);

        browser.onSubmit("operaui://test?3", AnalyticsKeys.TYPED);
        View window = browser.getWindow().getDecorView();
        assertTrue("the test page is shown",
                ColdStart.runUntil(browser, () -> showsText(window, "Test 3"), 2000));
        Tab tab = browser.tabManager.getActiveTab();
        assertEquals("operaui://test?3", tab.getUrl());
        assertEquals("Test 3", tab.getTitle());

        browser.onSubmit("operaui://test?page", AnalyticsKeys.TYPED);
        assertTrue("a test page without a number is page 0",
                ColdStart.runUntil(browser, () -> showsText(window, "Test 0"), 2000));
    }

    @Test
    public void seventhTapOnTheInstallationRowUnlocksTheDebugSettings() {
        DebugUnlockListener taps = new DebugUnlockListener(null);
        View row = new View(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 6; i++) {
            taps.onClick(row);
        }
        assertFalse(AppServices.getDebugConfig().showDebugSettings);
        taps.onClick(row);
        assertTrue(AppServices.getDebugConfig().showDebugSettings);
    }
}

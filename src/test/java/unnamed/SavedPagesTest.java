package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.opera.android.custom_views.CheckBox;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Saved pages (E6): a page is saved from the add button's popup and opens again from the list;
 * the pages saved for offline reading are listed, sorted as the user chooses (the sorting test
 * puts saved pages into the store as a saver does).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SavedPagesTest {
    private LoopbackBrowser browser;

    @After
    public void stopBrowser() {
        if (browser != null) {
            browser.stop();
        }
        // The native stand-in's saved pages outlive the test's browser.
        standin.Engine.reset();
    }

    /** A page saved as a web archive, with its file written. */
    private static SavedPageInfo saved(String title, String url) throws Exception {
        SavedPageInfo page = AppServices.getFavoritesManager().addSavedPage(title, url);
        File file = new File(page.getPath());
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("<html><head><title>" + title + "</title></head><body>saved copy</body></html>")
                .getBytes(StandardCharsets.UTF_8));
        return page;
    }

    private ListView list() {
        return (ListView) browser.activity.findViewById(R.id.list);
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list().getChildCount(); i++) {
            titles.add(((TextView) list().getChildAt(i).findViewById(R.id.item_title)).getText().toString());
        }
        return titles;
    }

    /** The screen's menu, then its sort box. */
    private void sortByTitle() throws InterruptedException {
        Finger.tap(browser.activity.findViewById(R.id.panel_expand_button));
        browser.run(500);
        Finger.tap(browser.activity.findViewById(R.id.sort_options_item));
        browser.run(500);
    }

    @Test
    public void aPageSavedFromTheAddButtonOpensFromSavedPages() throws Exception {
        browser = LoopbackBrowser.start();
        // A new user answers the ad blocking prompt first.
        Finger.tap(browser.activity.findViewById(R.id.disable_adblock));
        browser.run(300);
        String url = LoopbackBrowser.page("/recipe.html", "A recipe");
        browser.open(url);
        Finger.tap(browser.activity.findViewById(R.id.left_button));
        browser.run(300);
        Finger.tap(browser.findText(browser.activity.getString(R.string.saved_pages)));
        browser.run(500);
        FavoriteFolder saved = AppServices.getFavoritesManager().getSavedPagesRoot();
        assertEquals(1, saved.getChildCount());
        assertEquals("A recipe", saved.getChild(0).getTitle());
        assertEquals(url, saved.getChild(0).getUrl());

        // The start page's Saved pages button lists it, and a tap opens the saved copy.
        browser.open("operaui://startpage");
        Finger.tap(browser.findText(browser.activity.getString(R.string.saved_pages)));
        browser.run(1000);
        assertEquals(Arrays.asList("A recipe"), titles());
        Finger.tap(list().getChildAt(0));
        browser.run(1500);
        Finger.photo("saved-page-opened");
        assertEquals("the saved copy shows", "A recipe", browser.activity.tabManager.getActiveTab().getTitle());
        assertEquals("nothing is fetched", 1, LoopbackBrowser.requests.size());
    }

    @Test
    public void theListIsInSavingOrderOrByTitleAsTheUserLastChose() throws Exception {
        browser = LoopbackBrowser.start();
        saved("Mango", "http://mango.example/");
        saved("Apple pie", "http://pie.example/");
        saved("Zebra facts", "http://zebra.example/");

        // The start page's Saved pages button.
        Finger.tap(browser.findText(browser.activity.getString(R.string.saved_pages)));
        browser.run(1000);
        Finger.photo("saved-pages");
        // Newest first.
        assertEquals(Arrays.asList("Zebra facts", "Apple pie", "Mango"), titles());
        sortByTitle();
        assertEquals(Arrays.asList("Apple pie", "Mango", "Zebra facts"), titles());

        // Closed with its Back and opened again from the main menu, the list keeps the choice.
        Finger.tap(browser.activity.findViewById(R.id.toolbar_back_button));
        browser.run(500);
        Finger.tap(Finger.menuEntry(browser.activity, R.string.saved_pages));
        browser.run(1000);
        assertTrue(((CheckBox) browser.activity.findViewById(R.id.sort_options_item)).isChecked());
        assertEquals(Arrays.asList("Apple pie", "Mango", "Zebra facts"), titles());
    }
}

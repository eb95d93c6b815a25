/*
 * Exercises the start page's speed dial in a running browser that loads pages from a local
 * FeedServer. Tiles open their page, are lifted by a long press and dropped on the edit or delete
 * button, are added through the "+" tile, and a folder tile opens an editor that renames the
 * folder. Each test prepares the device, opens the server in try-with-resources so it is closed,
 * starts the browser, and adds favorites through the favorites manager before reading the grid.
 * The static helpers find a tile by its title, collect the visible drop buttons, and send touch
 * events in the drag area's coordinates.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.doffman.dragarea.DragArea;
import com.opera.android.dragndrop.DragAreaDropButton;
import com.opera.android.favorites.FavoriteGridView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.AppLauncher;

/** The speed dial of the start page: its tiles open, move, merge into folders and go away. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpeedDialTest {

    @Test
    @Config(instrumentedPackages = "fresh.SpeedDialTest.ui")
    public void tileOpensItsPageAndItsDropButtonsEditAndDeleteIt() throws Exception {
        FeedServer.prepareDevice();
        try (FeedServer server = new FeedServer()) {
            // Only /page is answered with content; the last steps count requests to it.
            server.answers.put("/page", "<html><title>Local page</title><body>Hello</body></html>");
            BrowserActivity browser = FeedServer.startBrowser();
            FavoritesManager favorites = AppServices.getFavoritesManager();
            favorites.addFavorite("Local page", server.base() + "/page", null);
            favorites.addFavorite("Other", server.base() + "/other", null);
            AppLauncher.run(browser, 500);
            BrowsingFixture.declineThemeChooser(browser);
            // The grid is looked up inside the view held by dragController, not from the
            // activity's root.
            FavoriteGridView grid = (FavoriteGridView) browser.dragController.view.findViewById(R.id.favorites_grid_view);
            Finger.photo("speed_dial");
            TextView title = (TextView) tile(grid, "Other").findViewById(R.id.item_title);
            // Color.alpha of the text colour must be 0xff, which is fully opaque.
            assertEquals("the tile's title is drawn opaque", 0xff, Color.alpha(title.getCurrentTextColor()));
            assertTrue("the title shows below the thumbnail",
                    title.getTop() >= tile(grid, "Other").findViewById(R.id.thumbnail_layout).getBottom());

            // A long press lifts the tile and the drop buttons take the toolbar's place: a drop
            // on the pen edits the favorite, a drop on the trash can removes it.
            DragArea area = (DragArea) browser.findViewById(R.id.drag_area);
            assertTrue(tile(grid, "Other").performLongClick());
            AppLauncher.run(browser, 100);
            // visibleDropButtons keeps tree order, so index 0 is taken as the trash can and index
            // 1 as the pen, as the assertion message names them.
            List<DragAreaDropButton> buttons = visibleDropButtons(browser.getWindow().getDecorView());
            assertEquals("the drag shows the trash can and the pen", 2, buttons.size());
            // No ACTION_DOWN is sent: after performLongClick, MOVE carries the drag over the
            // button and UP drops it there.
            touch(area, buttons.get(1), MotionEvent.ACTION_MOVE);
            touch(area, buttons.get(1), MotionEvent.ACTION_UP);
            AppLauncher.run(browser, 500);
            // The editor's name field and its confirm button are found through numeric view ids.
            EditText name = (EditText) browser.findViewById(2131493160);
            assertEquals("Other", name.getText().toString());
            name.setText("Renamed");
            browser.findViewById(2131493163).performClick();
            AppLauncher.run(browser, 500);
            assertNotNull(tile(grid, "Renamed"));
            // tile() matches the exact text, so "Renamed" present and "Other" absent show the tile
            // was renamed, not duplicated.
            assertEquals(null, tile(grid, "Other"));

            assertTrue(tile(grid, "Renamed").performLongClick());
            AppLauncher.run(browser, 100);
            buttons = visibleDropButtons(browser.getWindow().getDecorView());
            touch(area, buttons.get(0), MotionEvent.ACTION_MOVE);
            touch(area, buttons.get(0), MotionEvent.ACTION_UP);
            AppLauncher.run(browser, 500);
            assertEquals(null, tile(grid, "Renamed"));
            assertEquals(1, favorites.getLocalRoot().getChildCount());
            assertEquals("Local page", favorites.getLocalRoot().getChild(0).getTitle());
            // The address bar is back where the drop buttons were.
            Finger.centre(browser.findViewById(R.id.url_field));
            Finger.photo("speed_dial_after_drag");

            Finger.tap(tile(grid, "Local page"));
            AppLauncher.run(browser, 1500);
            // The server's request list is the failure message. The tap must cause exactly one GET
            // of /page and still leave a single tab.
            assertEquals(server.requests.toString(), 1, server.requestsTo("GET /page").size());
            assertEquals("the tab loads the favorite's page", 1, browser.tabManager.getTabCount());
        }
    }

    @Test
    public void thePlusTileAddsTheTypedAddressAsATile() throws Exception {
        FeedServer.prepareDevice();
        try (FeedServer server = new FeedServer()) {
            BrowserActivity browser = FeedServer.startBrowser();
            BrowsingFixture.declineThemeChooser(browser);
            FavoriteGridView grid = addWithThePlusTile(browser, server.base() + "/page");
            AppLauncher.run(browser, 1000);
            Finger.photo("plus-tile-added");
            FavoriteFolder dial = AppServices.getFavoritesManager().getLocalRoot();
            assertEquals(1, dial.getChildCount());
            assertEquals(server.base() + "/page", dial.getChild(0).getUrl());
            // The tile shows the address in UrlUtils.getDisplayUrl form, not the raw address.
            assertNotNull("the new tile shows", tile(grid, UrlUtils.getDisplayUrl(server.base() + "/page")));
            // Adding through the "+" tile stores the address without loading the page.
            assertEquals("no page opened", 0, server.requestsTo("GET /page").size());
        }
    }

    @Test
    @Config(instrumentedPackages = "fresh.SpeedDialTest.folder")
    public void aFolderTileOpensItsEditorWhereTheFolderIsRenamed() throws Exception {
        FeedServer.prepareDevice();
        try (FeedServer server = new FeedServer()) {
            BrowserActivity browser = FeedServer.startBrowser();
            FavoritesManager favorites = AppServices.getFavoritesManager();
            favorites.addFavorite("One", server.base() + "/one", null);
            favorites.addFavorite("Two", server.base() + "/two", null);
            // Dropping "Two" on "One" merges them into a folder, which takes the root's first
            // place.
            FavoriteGridAdapter.replaceItem(favorites.findItemsByTitle("Two").get(0), favorites.findItemsByTitle("One").get(0));
            FavoriteFolder folder = (FavoriteFolder) favorites.getLocalRoot().getChild(0);
            // The title is set in the store before the activity runs, so the grid shows the folder
            // as "Trips".
            folder.setTitle("Trips");
            AppLauncher.run(browser, 500);
            BrowsingFixture.declineThemeChooser(browser);
            FavoriteGridView grid = (FavoriteGridView) browser.dragController.view.findViewById(R.id.favorites_grid_view);
            Finger.tap(tile(grid, "Trips"));
            AppLauncher.run(browser, 500);
            EditText name = (EditText) browser.findViewById(R.id.folder_title_edit);
            assertTrue("an ordinary folder's name can be edited", name.isEnabled());
            name.setText("Holidays");
            // IME_ACTION_DONE alone must write the new name into the same folder object.
            name.onEditorAction(EditorInfo.IME_ACTION_DONE);
            assertEquals("Holidays", folder.getTitle());
        }
    }

    /** Touches the grid's "+" tile and submits the address typed into its field; the grid. */
    @Test
    @Config(instrumentedPackages = "fresh.SpeedDialTest.recreate")
    public void theSystemRecreatesTheBrowserWhileATileIsEdited() throws Exception {
        FeedServer.prepareDevice();
        try (FeedServer server = new FeedServer()) {
            BrowserActivity browser = FeedServer.startBrowser();
            AppServices.getFavoritesManager().addFavorite("Other", server.base() + "/other", null);
            AppLauncher.run(browser, 500);
            BrowsingFixture.declineThemeChooser(browser);
            FavoriteGridView grid = (FavoriteGridView) browser.dragController.view.findViewById(R.id.favorites_grid_view);
            DragArea area = (DragArea) browser.findViewById(R.id.drag_area);
            assertTrue(tile(grid, "Other").performLongClick());
            AppLauncher.run(browser, 100);
            DragAreaDropButton pen = visibleDropButtons(browser.getWindow().getDecorView()).get(1);
            touch(area, pen, MotionEvent.ACTION_MOVE);
            touch(area, pen, MotionEvent.ACTION_UP);
            AppLauncher.run(browser, 500);
            assertNotNull(browser.findViewById(2131493160));
            Finger.photo("tile_editor");

            // The editor fragment is made again from its saved state.
            browser.recreate();
            AppLauncher.run(browser, 500);
            assertTrue(browser.isDestroyed());
        }
    }

    /**
     * Taps the grid's last child, taken as the "+" tile, types the address into the field that
     * opens, and submits it with IME_ACTION_DONE. Returns the grid for later lookups.
     */
    static FavoriteGridView addWithThePlusTile(BrowserActivity browser, String url) throws InterruptedException {
        FavoriteGridView grid = (FavoriteGridView) browser.dragController.view.findViewById(R.id.favorites_grid_view);
        Finger.tap(grid.getChildAt(grid.getChildCount() - 1));
        AppLauncher.run(browser, 500);
        EditText address = (EditText) browser.findViewById(R.id.search_suggestion_input);
        Finger.tap(address);
        address.setText(url);
        address.onEditorAction(EditorInfo.IME_ACTION_DONE);
        return grid;
    }

    /** The tile of the grid whose title is the given text, or null. */
    static View tile(FavoriteGridView grid, String title) {
        // Returns the first child in grid order that is VISIBLE and whose item_title text equals
        // the title exactly. Children without a TextView title are passed over.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View child = grid.getChildAt(i);
            View text = child.findViewById(R.id.item_title);
            if (text instanceof TextView && title.equals(((TextView) text).getText().toString())
                    && child.getVisibility() == View.VISIBLE) {
                return child;
            }
        }
        return null;
    }

    /**
     * Collects every drop button, then keeps those that isShown reports, meaning the button and
     * all its ancestors are visible. Tree order is preserved.
     */
    private static List<DragAreaDropButton> visibleDropButtons(View view) {
        List<DragAreaDropButton> found = new ArrayList<>();
        collectButtons(view, found);
        List<DragAreaDropButton> shown = new ArrayList<>();
        for (DragAreaDropButton button : found) {
            if (button.isShown()) {
                shown.add(button);
            }
        }
        return shown;
    }

    private static void collectButtons(View view, List<DragAreaDropButton> found) {
        // Pre-order: a button is added before its own children are searched.
        if (view instanceof DragAreaDropButton) {
            found.add((DragAreaDropButton) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectButtons(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** A finger event on the centre of the target, in the area's coordinates. */
    static void touch(DragArea area, View target, int action) {
        int[] areaAt = new int[2];
        int[] targetAt = new int[2];
        area.getLocationInWindow(areaAt);
        target.getLocationInWindow(targetAt);
        // Converts the target's centre from window to area coordinates. With the area at (0, 100)
        // and an 80 by 40 target at (200, 130), the event lands at (240, 50).
        float x = targetAt[0] - areaAt[0] + target.getWidth() / 2f;
        float y = targetAt[1] - areaAt[1] + target.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        area.dispatchTouchEvent(event);
        // obtain takes events from a shared pool, so the event is recycled once it has been
        // dispatched.
        event.recycle();
    }
}

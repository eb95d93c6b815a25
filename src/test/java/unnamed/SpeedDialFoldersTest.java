package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The speed dial's tree as the grid's drops change it (FavoriteGridAdapter → NativeFavoritesManager),
 * mirrored from the favorites store into the items the grid shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "fresh.SpeedDialFoldersTest")
public class SpeedDialFoldersTest {
    private FavoritesManager favorites;

    @Before
    public void startFavorites() {
        // As the app's startup does once the engine runs (DelayedServicesRunnable).
        Context context = RuntimeEnvironment.getApplication();
        favorites = AppServices.getFavoritesManager();
        if (favorites.getLocalRoot() == null) {
            favorites.init(context, PlatformBridge.getSavedPagesPath(context));
        }
        while (favorites.getLocalRoot().getChildCount() > 0) {
            favorites.removeItem(favorites.getLocalRoot().getChild(0));
        }
        for (String name : new String[] {"a", "b", "c", "d"}) {
            favorites.addFavorite(name, "http://" + name + ".example/", null);
        }
    }

    private static List<String> titles(FavoriteFolder folder) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < folder.getChildCount(); i++) {
            ThumbnailItem item = folder.getChild(i);
            titles.add(item.isSelectable() ? "[" + String.join(",", titles((FavoriteFolder) item)) + "]" : item.getTitle());
        }
        return titles;
    }

    private ThumbnailItem item(String title) {
        return favorites.findItemsByTitle(title).get(0);
    }

    @Test
    public void tileDroppedOnTileMakesAFolderInItsPlace() {
        FavoriteFolder root = favorites.getLocalRoot();
        FavoriteGridAdapter.replaceItem(item("c"), item("a"));
        assertEquals("[b, [c,a], d]", titles(root).toString());
        FavoriteFolder folder = (FavoriteFolder) root.getChild(1);
        assertEquals("", folder.getTitle());

        // A folder dropped on a tile takes the tile in, first, and stays where the tile was.
        FavoriteGridAdapter.replaceItem(item("d"), folder);
        assertEquals("[b, [d,c,a]]", titles(root).toString());

        // A tile dragged out of the folder onto the speed dial lands at the drop position.
        new FavoriteGridAdapter(root).moveItemAt(item("a"), 0);
        assertEquals("[a, b, [d,c]]", titles(root).toString());
    }

    @Test
    public void removedTileLeavesTheGridAndTheStore() {
        ThumbnailItem b = item("b");
        long id = b.getId();
        favorites.removeItem(b);
        assertEquals("[a, c, d]", titles(favorites.getLocalRoot()).toString());
        assertNull(favorites.findItemByIdAt(id));
        assertTrue(favorites.findItemsByTitle("b").isEmpty());
    }
}

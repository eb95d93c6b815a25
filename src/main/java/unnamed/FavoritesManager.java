/*
 * Abstract base for the favorites store. It holds FavoritesListeners and a RunOnceGate that queues
 * runnables until markReady opens it. It provides static grid geometry helpers that turn display
 * size, density and dimension resources into column width, spacing and padding. It searches the
 * local and saved-pages roots depth first with NodeFilter predicates. Subclasses supply the roots
 * and every mutation.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class FavoritesManager {
    /**
     * Canonical data directory, set by initRoots through ensureDirectory.
     */
    public File cacheDir;
    /**
     * Cached column width in pixels; zero means not yet computed, and getCachedWidth fills it on
     * first use.
     */
    private int cacheSize;
    protected final List<FavoritesListener> listeners = new ArrayList<FavoritesListener>();
    /**
     * Runnables given to runWhenReady pass through this gate, and markReady completes it.
     */
    protected final RunOnceGate executor = new RunOnceGate();
    /**
     * Set to true by markReady.
     */
    private boolean initialized = false;
    protected final SearchIndex imageCache = new SearchIndex();

    protected FavoritesManager() {
    }

    public final void addListener(FavoritesListener listener) {
        listeners.add(listener);
    }

    /**
     * Computes the graphics sizes and hands them to the subclass first, then resolves the cache
     * directory, and finally sets the feeds title from a string resource.
     */
    protected final void initRoots(Context context, String dataDir) {

        Resources resources = context.getResources();
        int padding = resources.getDimensionPixelSize(2131361834);
        int columnWidth = computeColumnWidth(resources);
        setGraphicsSizes(padding, columnWidth);
        cacheDir = ensureDirectory(dataDir);

        String rootTitle = resources.getString(2131558434);
        setFeedsTitle(rootTitle);
    }

    /**
     * Resolves the path to its canonical file and returns it.
     */
    public static File ensureDirectory(String directory) {
        File fileDirectory = new File(directory);
        fileDirectory = FileUtils2.canonicalFile(fileDirectory);
        FileUtils2.isWritableFile(fileDirectory);
        return fileDirectory;
    }

    /**
     * Initializes the main-thread helper and sets the flag before completing the gate, so queued
     * runnables run after both are done.
     */
    protected final void markReady() {
        MainThread.init();
        initialized = true;
        executor.complete();
    }

    /**
     * Returns whatever the gate's runOrQueue returns for this runnable.
     */
    public final Runnable runWhenReady(Runnable runnable) {
        MainThread.init();
        return executor.runOrQueue(runnable);
    }

    /**
     * Fits the set number of columns into the shorter display side. It subtracts the left and
     * right padding and a rowHeight gap between each pair of columns, divides by the column count,
     * removes the grid padding on both sides and caps the result at 256. Example: a shorter side
     * of 720, paddings of 16 each, 5 columns, gap 20 and padding 8 give 720-32=688, 688-80=608,
     * 608/5=121, 121-16=105.
     */
    public static int computeColumnWidth(Resources resources) {
        int displayWidth = AndroidUtils.getDisplayWidth();
        int displayHeight = AndroidUtils.getDisplayHeight();
        int rowHeight = computeRowHeight();
        int columns = computeColumnCount();
        int paddingLeft = resources.getDimensionPixelSize(2131361835);
        int paddingRight = resources.getDimensionPixelSize(2131361836);
        int padding = computeGridPadding(resources);
        int width = Math.min(displayWidth, displayHeight);
        width -= paddingLeft + paddingRight;
        width -= (columns - 1) * rowHeight;
        width = width / columns;
        width -= padding * 2;
        width = Math.min(256, width);
        return width;
    }

    public static int computeColumnCount() {
        // Four columns only when the layout is not a tablet layout and the screen is small; in
        // every other case five.
        final int columnCount = !AndroidUtils.isTabletLayout() && AndroidUtils.isSmallScreen() ? 4 : 5;
        return columnCount;
    }

    /**
     * Gap in pixels that grows with the shorter physical side m in inches. It is (m-2)/30 inches
     * with five columns and (m-2)/25 inches with four, converted by the dpi of that axis. Example:
     * m=2.5 and five columns give 0.5/30≈0.0167 inches, which at 320 dpi is 5.33 and truncates to
     * 5.
     */
    public static int computeRowHeight() {
        float width = AndroidUtils.getDisplayWidthInches();
        float height = AndroidUtils.getDisplayHeightInches();
        float scale;
        float bias;
        if (computeColumnCount() == 5) {
            scale = 0.033333335f;
            bias = -0.06666667f;
        } else {
            scale = 0.04f;
            bias = -0.08f;
        }
        float spacing = bias + scale * Math.min(width, height);
        float dpi = width < height ? AndroidUtils.getDpiX() : AndroidUtils.getDpiY();
        // Screens whose shorter side is under 2 inches give a negative spacing, which is clamped
        // to 0 here.
        int result = (int) (Math.max(0, spacing * dpi));
        return result;
    }

    /**
     * Cached column width plus the grid padding on both sides.
     */
    public static int computeGridWidth(Resources resources) {
        int padding = computeGridPadding(resources);
        return padding * 2 + AppServices.getFavoritesManager().getCachedWidth(resources);
    }

    public static int computeGridPadding(Resources resources) {
        int columnCount = computeColumnCount();
        final int globalTableViewPaddingOuter;

        // The second padding resource is used only for a five-column layout on a screen that is
        // not small.
        if (AndroidUtils.isSmallScreen() || columnCount != 5) {
            globalTableViewPaddingOuter = resources.getDimensionPixelSize(2131361839);
        } else {
            globalTableViewPaddingOuter = resources.getDimensionPixelSize(2131361840);
        }
        return globalTableViewPaddingOuter;
    }

    public final int getCachedWidth(Resources resources) {
        // A computed width of 0 is not cached, so in that case it is recomputed on every call.
        if (cacheSize == 0) {
            cacheSize = computeColumnWidth(resources);
        }
        return cacheSize;
    }

    public final SearchIndex getImageCache() {
        return imageCache;
    }


    protected abstract void setGraphicsSizes(int padding, int columnWidth);
    public abstract void init(Context context, String folder);
    public abstract void flush();

    public abstract void removeItem(ThumbnailItem item);
    public abstract void mergeItems(ThumbnailItem dst, ThumbnailItem src);
    public abstract void addToFolder(ThumbnailItem item, FavoriteFolder folder);

    /**
     * Searches only direct children of the saved pages root; a match that is not a SavedPageInfo
     * makes the cast throw.
     */
    public final SavedPageInfo findFolderById(long folderId) {
        FavoriteFolder folder = getSavedPagesRoot();
        // A missing saved-pages root gives null instead of a search.
        SavedPageInfo result = folder != null ? (SavedPageInfo) folder.findById(folderId) : null;
        return result;
    }

    /**
     * Returns the first item in the local root's tree that is not a SavedPageInfo and whose URL
     * matches the given string.
     */
    public final ThumbnailItem findItemByUrl(String url) {
        FavoriteFolder folder = getLocalRoot();
        NodeFilter titleFilter = new TitleMatchFilter(this, url);
        ThumbnailItem item = findFirstMatch(titleFilter, folder);
        return item;
    }

    /**
     * Matches on URL prefix, host or path segment rather than on the title itself. Passing false
     * as the second PrefixFilter argument excludes SavedPageInfo items.
     */
    public final List<ThumbnailItem> findItemsByTitle(String title) {
        FavoriteFolder folder = getLocalRoot();
        NodeFilter filter = new PrefixFilter(title, false);
        List<ThumbnailItem> items = findAllMatches(filter, folder);
        return items;
    }

    /**
     * Depth-first search of the local root for the first non-folder item with this id.
     */
    public ThumbnailItem findItemByIdAt(long id) {
        FavoriteFolder folder = getLocalRoot();
        NodeFilter filter = new IdMatchFilter(this, id);
        ThumbnailItem result = findFirstMatch(filter, folder);
        return result;
    }

    public final SavedPageInfo findPageByUrl(String url) {
        FavoriteFolder root = getSavedPagesRoot();
        if (root == null) {
            return null;
        }
        // The cast below always holds, because UrlMatchFilter matches only SavedPageInfo items.
        NodeFilter filter = new UrlMatchFilter(this, url);
        ThumbnailItem item = findFirstMatch(filter, root);
        SavedPageInfo result = (SavedPageInfo) item;
        return result;
    }

    /**
     * Depth-first search in child order. Every selectable child is cast to FavoriteFolder and
     * searched; folders are never tested against the filter themselves. The first match found at
     * any depth ends the search, and the result is null when nothing matches.
     */
    private ThumbnailItem findFirstMatch(NodeFilter filter, FavoriteFolder folder) {
        final ThumbnailItem item;
        int i = 0;
        while (true) {
            if (i >= folder.getChildCount()) {
                item = null;
                break;
            }
            ThumbnailItem child;
            if (folder.getChild(i).isSelectable()) {
                child = findFirstMatch(filter, (FavoriteFolder) folder.getChild(i));
            } else {
                child = folder.getChild(i);
                if (!filter.matches(child)) {
                    child = null;
                }
            }
            if (child != null) {
                item = child;
                break;
            }
            i++;
        }
        return item;
    }

    /**
     * Uses the same traversal as findFirstMatch but collects every matching leaf, in depth-first
     * child order; no match gives an empty list.
     */
    public final List<ThumbnailItem> findAllMatches(NodeFilter filter, FavoriteFolder folder) {
        List<ThumbnailItem> aList = new ArrayList<ThumbnailItem>();
        for (int i = 0; i < folder.getChildCount(); i++) {
            if (folder.getChild(i).isSelectable()) {
                aList.addAll(findAllMatches(filter, (FavoriteFolder) folder.getChild(i)));
            } else {
                ThumbnailItem item = folder.getChild(i);
                if (filter.matches(item)) {
                    aList.add(item);
                }
            }
        }
        return aList;
    }

    public abstract void addFolder(FavoriteFolder folder);
    public abstract void addFavorite(String title, String url, String preferredUrl);
    protected abstract void setFeedsTitle(String title);
    public abstract FavoriteFolder getFolderById(long folderId);
    public abstract FavoriteFolder getLocalRoot();
    public abstract List<FavoriteFolder> getPendingFolders();
    public abstract FavoriteFolder getSavedPagesRoot();
    public abstract boolean addFavoriteWithTitle(String title, String url, String path);
    public abstract SavedPageInfo addSavedPage(String title, String url);
    public abstract void addToFolderAt(ThumbnailItem item, FavoriteFolder folder, int position);

}

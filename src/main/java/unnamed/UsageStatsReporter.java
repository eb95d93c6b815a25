/*
 * Keeps usage counters for bookmarks, favorites, saved pages, tabs and videos, stores each one in
 * analytics preferences and announces every change as a UsageChange event. Bookmarks and favorites
 * are fully counted only once, when maybeReport sees both readiness flags, a successful content
 * push and no earlier report. It then starts the periodic report if the app is in the foreground
 * and subscribes to favorites and bookmark changes, which from then on adjust counts one step at a
 * time. Every counter write goes through setCount, adjustCount or updateMaxCount, which share
 * currentValues as the cache of last stored values.
 */
package unnamed;

import android.os.Handler;
import android.text.TextUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class UsageStatsReporter extends BookmarkModelListener implements FavoritesListener {
  boolean foreground;
  final PeriodicReportRunnable periodicReporter;
  final Handler handler;
  /**
   * Holds the last value stored for each stat in this process. A missing key means nothing has
   * been stored yet, so storeCount reads the previous value from preferences instead.
   */
  private final Map<UsageStat, Integer> currentValues;
  /**
   * Holds the ids of favorites seen as draggable. Its size is the pushed favorite count, and
   * because it is a set, adding the same id again does not change that count.
   */
  final Set pushedFavoriteIds;

  /**
   * These sets' sizes feed the max-count stats. updateTabState removes an id from both engine sets
   * before adding it to one, so a tab is in at most one engine set.
   */
  Set startPageTabIds;
  Set activeObmlTabIds;
  Set activeWebviewTabIds;
  /**
   * Readiness flags and the one-shot guard that maybeReport checks; nothing here sets statsPushed
   * back to false.
   */
  boolean pushEnabled;
  boolean statsPushed;
  boolean pushReady;

  UsageStatsReporter() {
    this.handler = new Handler();
    this.periodicReporter = new PeriodicReportRunnable(this);
    this.currentValues = new HashMap<>();
    this.pushedFavoriteIds = new HashSet<>();
    this.startPageTabIds = new HashSet<>();
    this.activeObmlTabIds = new HashSet<>();
    this.activeWebviewTabIds = new HashSet<>();
    // Registering in the constructor means tab and video events are counted from creation on,
    // before the first full report.
    EventBus.register(new StatsEventSubscriber(this));
  }

  @Override
  public final void onItemAdded(final ThumbnailItem content) {
    // Items with a menu are left out of these counts, matching how countFolderEntries treats them.
    if (content.hasMenu()) {
      return;
    }
    if (content instanceof SavedPageInfo) {
      adjustCount(UsageStat.SAVED_PAGE_COUNT, true);
    } else {
      // A draggable item is recorded as pushed and is also counted as a favorite or folder below,
      // so reportUserFavoriteCount subtracts it again.
      if (content.isDraggable()) {
        pushedFavoriteIds.add(content.getId());
        setCount(UsageStat.PUSHED_FAVORITE_COUNT, pushedFavoriteIds.size());
      }
      if (content.isSelectable()) {
        adjustCount(UsageStat.FAVORITE_FOLDER_COUNT, true);
      } else {
        adjustCount(UsageStat.FAVORITE_COUNT, true);
      }
      reportUserFavoriteCount();
    }
  }

  @Override
  public final void onItemChanged(final ThumbnailItem content) {
    // An item that is no longer pushed stops counting as a pushed favorite
    if (!content.hasMenu() && !content.isDraggable() && pushedFavoriteIds.remove(content.getId())) {
      setCount(UsageStat.PUSHED_FAVORITE_COUNT, pushedFavoriteIds.size());
      reportUserFavoriteCount();
    }
  }

  @Override
  public final void onItemRemoved(final ThumbnailItem content) {
    if (content.hasMenu()) {
      return;
    }
    if (content instanceof SavedPageInfo) {
      adjustCount(UsageStat.SAVED_PAGE_COUNT, false);
    } else {
      // Removing an unknown id returns false, leaving the pushed count unchanged.
      if (pushedFavoriteIds.remove(content.getId())) {
        setCount(UsageStat.PUSHED_FAVORITE_COUNT, pushedFavoriteIds.size());
      }
      if (content.isSelectable()) {
        adjustCount(UsageStat.FAVORITE_FOLDER_COUNT, false);
      } else {
        adjustCount(UsageStat.FAVORITE_COUNT, false);
      }
      reportUserFavoriteCount();
    }
  }

  @Override
  public final void onBookmarkRemoved(final Bookmark bookmark, final BookmarkFolder oldFolder) {
    if (bookmark.isFolder()) {
      // Adjust the counts manually, as we need to subtract its descendants too.
      BookmarkFolder folder = (BookmarkFolder)bookmark;

      // Unboxing needs both counts to be cached already; maybeReport stores them before it adds
      // this listener.
      int numBookmarks = currentValues.get(UsageStat.BOOKMARK_COUNT);
      int numFolders = currentValues.get(UsageStat.BOOKMARK_FOLDER_COUNT);

      // Example: removing a folder that holds 3 bookmarks and 1 subfolder, with current counts 10
      // and 4, leaves 7 bookmarks and 4 - 1 - 1 = 2 folders.
      numBookmarks -= countBookmarks(folder, false);
      numFolders -= countBookmarks(folder, true);

      // The folder itself should also be counted
      setCount(UsageStat.BOOKMARK_COUNT, numBookmarks);
      setCount(UsageStat.BOOKMARK_FOLDER_COUNT, numFolders - 1);

    } else {
      adjustCount(UsageStat.BOOKMARK_COUNT, false);
    }
  }

  @Override
  public final void onBookmarksRemoved(final Collection bookmarks, final BookmarkFolder oldFolder) {
    // The unchecked cast requires every element to be a Bookmark.
    for (Bookmark b : (Collection<Bookmark>) bookmarks) {
      onBookmarkRemoved(b, oldFolder);
    }
  }

  @Override
  public final void onBookmarksCleared() {
    setCount(UsageStat.BOOKMARK_COUNT, 0);
    setCount(UsageStat.BOOKMARK_FOLDER_COUNT, 0);
  }

  @Override
  public final void onBookmarkAdded(final Bookmark bookmark, final BookmarkFolder newFolder) {
    if (bookmark.isFolder()) {
      adjustCount(UsageStat.BOOKMARK_FOLDER_COUNT, true);
    } else {
      adjustCount(UsageStat.BOOKMARK_COUNT, true);
    }
  }

  void updateStartPageTabs(Tab tab, boolean removal) {
    // A removal, or a tab whose URL is not a start page, drops the id. Only an id not already in
    // the set can raise the max. Example: with ids {1,2}, adding tab 3 sends a size of 3.
    if (removal || !UrlUtils.isStartPageUrl(tab.getUrl())) {
      startPageTabIds.remove(tab.getId());
    } else {
      if (startPageTabIds.add(tab.getId())) {
        updateMaxCount(UsageStat.MAX_START_PAGE_TABS, startPageTabIds.size());
      }
    }
  }

  void updateTabState(final Tab tab, final BrowserUi ui) {
    // Runs only for a missing ui, a hidden tab, or a non-empty URL that is not a start page. A
    // visible tab with an empty or start page URL keeps its current set membership.
    if (ui == null || !tab.isVisible() ||
        (!TextUtils.isEmpty(tab.getUrl()) && !UrlUtils.isStartPageUrl(tab.getUrl()))) {
      activeObmlTabIds.remove(tab.getId());
      activeWebviewTabIds.remove(tab.getId());
      // The tab is re-added under the engine its ui reports; with no ui or when hidden it stays out
      // of both sets.
      if (ui != null && tab.isVisible()) {
        // Engines other than these two leave the tab out of both sets.
        switch (ui.getSettingsPanel()) {
          case OBML:
            activeObmlTabIds.add(tab.getId());
            updateMaxCount(UsageStat.MAX_ACTIVE_OBML_TABS, activeObmlTabIds.size());
            break;
          case Webview:
            activeWebviewTabIds.add(tab.getId());
            updateMaxCount(UsageStat.MAX_ACTIVE_WEBVIEW_TABS, activeWebviewTabIds.size());
            break;
          default:
            break;
        }
      }
    }
  }

  void reportSavedPercent() {
    // Runs on every periodic tick; setCount skips unchanged values, so only new percentages are
    // stored and announced.
    setCount(UsageStat.SAVED_PERCENT_OBML, DataSavingsStats.percentSavedFor(CompressionMode.OBML));
    setCount(UsageStat.SAVED_PERCENT_TURBO, DataSavingsStats.percentSavedFor(CompressionMode.TURBO));
  }

  void reportUserFavoriteCount() {
    // Waits until both inputs are cached. Example: 12 favorites with 5 pushed gives 7 user
    // favorites.
    if (currentValues.containsKey(UsageStat.PUSHED_FAVORITE_COUNT) &&
        currentValues.containsKey(UsageStat.FAVORITE_COUNT)) {
      int favoriteCount = currentValues.get(UsageStat.FAVORITE_COUNT);
      int pushedCount = currentValues.get(UsageStat.PUSHED_FAVORITE_COUNT);

      setCount(UsageStat.USER_FAVORITE_COUNT, favoriteCount - pushedCount);
    }
  }

  void maybeReport() {
    // All four conditions must hold. The callers are the two readiness runnables and the
    // push-setting event, so whichever arrives last triggers the report.
    if (pushEnabled && pushReady &&
        AppSettings.getSettings().getInt("push_content_succeeded") > 0 &&
        !statsPushed) {
      // Setting the guard first means the full report runs at most once.
      statsPushed = true;
      reportSavedPercent();

      // Pushed ids are gathered before the counts, so the pushed and user favorite counts use the
      // complete set.
      collectPushedFavorites(AppServices.getFavoritesManager().getLocalRoot());
      setCount(UsageStat.BOOKMARK_COUNT, countBookmarks(AppServices.getBookmarkModel().getRootFolder(), false));
      setCount(UsageStat.BOOKMARK_FOLDER_COUNT, countBookmarks(AppServices.getBookmarkModel().getRootFolder(), true));
      setCount(UsageStat.FAVORITE_COUNT, countFolderEntries(AppServices.getFavoritesManager().getLocalRoot(), false));
      setCount(UsageStat.PUSHED_FAVORITE_COUNT, pushedFavoriteIds.size());
      setCount(UsageStat.FAVORITE_FOLDER_COUNT, countFolderEntries(AppServices.getFavoritesManager().getLocalRoot(), true));

      FavoriteFolder savedFolder = AppServices.getFavoritesManager().getSavedPagesRoot();
      setCount(UsageStat.SAVED_PAGE_COUNT, savedFolder != null ? savedFolder.getChildCount() : 0);
      reportUserFavoriteCount();

      // When in the background, the periodic report starts later from onActivityStarted instead.
      if (foreground) {
        handler.postDelayed(periodicReporter, 60000L);
      }

      // Listeners are added only after the full counts exist, so the step-by-step changes that
      // follow have a stored base to adjust.
      AppServices.getFavoritesManager().addListener(this);
      AppServices.getBookmarkModel().addListener(this);
      EventBus.dispatchEvent(new EmptyEvent());
    }
  }

  private void collectPushedFavorites(FavoriteFolder folder) {
    // Remember pushed items so we can remove them when they're removed. This
    // lets us track user-created favorites separately.
    for (int i = 0; i < folder.getChildCount(); i++) {
      ThumbnailItem item = folder.getChild(i);
      if (item instanceof FavoriteFolder) {
        collectPushedFavorites((FavoriteFolder)item);
      }

      // Unlike countFolderEntries, this descends into every folder type, ignores hasMenu, and
      // records draggable folders themselves.
      if (item.isDraggable()) {
        pushedFavoriteIds.add(item.getId());
      }
    }
  }

  void adjustCount(UsageStat property, boolean increment) {
    // A missing value counts as 0, so a first decrement stores -1.
    int delta = increment ? 1 : -1;
    Integer oldValue = currentValues.get(property);
    setCount(property, (oldValue != null ? oldValue : 0) + delta);
  }

  void updateMaxCount(UsageStat property, int value) {
    Integer oldValue = currentValues.get(property);
    // Stores only a new maximum. Example: with 4 stored, a value of 3 keeps 4 and a value of 5
    // stores 5.
    if (oldValue == null || value > oldValue) {
      storeCount(property, value, oldValue);
    }
  }

  private void setCount(UsageStat property, int value) {
    Integer oldValue = currentValues.get(property);
    // Compares unboxed ints, so an equal value skips both the write and the event.
    if (oldValue == null || oldValue != value) {
      storeCount(property, value, oldValue);
    }
  }

  private void storeCount(UsageStat property, int value, Integer oldValue) {
    String name = "data_usage_" + property.name();

    // With no cached value, the previous value reported in the event comes from the preference,
    // defaulting to 0.
    if (oldValue == null) {
      oldValue = AppServices.getPreferences(PrefKey.ANALYTICS).getInt(name, 0);
    }

    AppServices.getPreferences(PrefKey.ANALYTICS).edit()
        .putInt(name, value)
        .apply();

    // The preference key is data_usage_ plus the enum name, for example data_usage_BOOKMARK_COUNT.
    currentValues.put(property, value);
    EventBus.dispatchEvent(new UsageChange(property, value, oldValue));
  }

  /**
   * Counts all descendants recursively, but not the folder passed in: with countFolders false only
   * leaf bookmarks count, and with true only folders.
   */
  private static int countBookmarks(BookmarkFolder parent, boolean countFolders) {
    int count = 0;
    List<Bookmark> bookmarks = parent.getChildren();

    for (final Bookmark b : bookmarks) {
      if (b instanceof BookmarkFolder) {
        if (countFolders) {
          count++;
        }
        count += countBookmarks((BookmarkFolder) b, countFolders);
      } else if (!countFolders) {
        count++;
      }
    }
    return count;
  }

  private static int countFolderEntries(FavoriteFolder folder, boolean countFolders) {
    int count = 0;
    for (int i = 0; i < folder.getChildCount(); i++) {
      ThumbnailItem item = folder.getChild(i);
      if (item instanceof FavoriteFolder) {
        // Only plain folders are descended into; other folder kinds are skipped
        if (((FavoriteFolder)item).getType() == ViewType.FOLDER_VIEW_TYPE) {
          // Folders with a menu are not counted themselves, but their contents still are.
          if (countFolders && !item.hasMenu()) {
            count++;
          }
          count += countFolderEntries((FavoriteFolder)item, countFolders);
        }
      } else {
        if (!countFolders && !item.hasMenu()) {
          count++;
        }
      }
    }

    return count;
  }
}

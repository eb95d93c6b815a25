/*
 * First observer on the native store, running one-time migrations while the store loads. onReady
 * runs the old-favorites migration if it is needed. onLoaded removes this observer, installs
 * FavoritesObserver and replays the devices tree and any saved-pages folder into it. It then runs
 * the remaining migrations and marks the manager ready. Change callbacks are ignored here.
 */
package unnamed;

import com.opera.android.favorites.NativeFavorites;
import com.opera.android.favorites.NativeFolder;

public final class StartupObserver extends NativeFavorites.Observer {

    final NativeFavoritesManager manager;

    protected StartupObserver(NativeFavoritesManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReady() {
        if (AndroidUtils.isMigrationNeeded(FeatureFlag.OLD_FAVORITES)) {
            Migration migration = AppServices.getMigration(FeatureFlag.OLD_FAVORITES);
            if (migration != null) {
                migration.migrate(null, null);
                AndroidUtils.saveMigrationVersion(FeatureFlag.OLD_FAVORITES);
            }
        }
    }

    @Override
    public void onLoaded() {
        // Swapping observers before the replay means notifyFolderAdded sends each node to
        // FavoritesObserver, which builds the Java items.
        NativeFavorites.removeObserver(this);

        manager.observer = new FavoritesObserver(manager);
        manager.favorites.addObserver(manager.observer);
        manager.notifyFolderAdded(NativeFavorites.nativeGetDevicesRoot(manager.favorites.nativePointer));

        NativeFolder savedPagesRoot = NativeFavorites.nativeGetSavedPages(manager.favorites.nativePointer);
        if (savedPagesRoot != null) {
            // The saved-pages root item must exist before its children are replayed, because
            // findFolder resolves their parent through it.
            manager.savedPagesRoot = NativeFavoritesManager.createFolderItem(savedPagesRoot);
            manager.notifyFolderAdded(savedPagesRoot);
        }

        // These migrations run after the tree is rebuilt, and each records its version only when a
        // migration object is found.
        if (AndroidUtils.isMigrationNeeded(FeatureFlag.SPEED_DIAL)) {
            Migration migration = AppServices.getMigration(FeatureFlag.SPEED_DIAL);
            if (migration != null) {
                migration.migrate(null, null);
                AndroidUtils.saveMigrationVersion(FeatureFlag.SPEED_DIAL);
            }
        }

        if (AndroidUtils.isMigrationNeeded(FeatureFlag.SAVED_PAGES)) {
            Migration migration = AppServices.getMigration(FeatureFlag.SAVED_PAGES);
            if (migration != null) {
                migration.migrate(null, null);
                AndroidUtils.saveMigrationVersion(FeatureFlag.SAVED_PAGES);
            }
        }

        // Unlike the others, the database migration is looked up with findMigration and has no
        // isMigrationNeeded check.
        Migration savedPages = AppServices.findMigration(FeatureFlag.SAVED_PAGES_DATABASE);
        if (savedPages != null) {
            savedPages.migrate(null, null);
            AndroidUtils.saveMigrationVersion(FeatureFlag.SAVED_PAGES_DATABASE);

        }

        manager.markReady();
    }

    @Override
    public void onAdded(long item, long parent, int index) {

    }

    @Override
    public void onRemoved(long item, long parent, int index, boolean b) {

    }

    @Override
    public void onMoved(long item, long parent, int index, long parent2, int index2) {

    }

    @Override
    public void onChanged(long item, long parent, int flags) {

    }
}

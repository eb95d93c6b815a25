/*
 * Maps a feature flag to the migration object that handles it. Four features always map to their
 * own class. The remaining features are built only when the flag is BREAM_FILES or the device
 * needs Bream file setup. Every unmatched case returns null.
 */
package unnamed;

import android.content.Context;

public final class SourceFactory {
	
	protected SourceFactory(Context context) {
		this.context = context;
	}
	
	final Context context;
	
    /**
     * Returns a new object on every call. A null result means there is nothing to migrate for that
     * feature, so callers must handle null.
     */
    public final Migration createSource(FeatureFlag feature) {
        Migration ret = null;
        switch (feature) {
        case OLD_FAVORITES:
        	ret = new OldFavoritesSource(this);
        	break;
        case SAVED_PAGES_DATABASE:
        	ret = new SavedPagesMigration();
        	break;
        case SAVED_PAGES_FILES:
        	ret = new SavedPagesMover();
        	break;
        case WEBVIEW_PASSWORDS:
        	ret = new WebViewDatabaseMigrator();
        	break;
        default:
        	// Without Bream file setup, and for any flag other than BREAM_FILES, the Bream-store
        	// features return null here.
        	if (feature != FeatureFlag.BREAM_FILES && !AndroidUtils.needsBreamFileSetup()) {
        		break;
        	}
        	switch (feature) {
        	case BREAM_BOOKMARKS:
        		ret = new BookmarkStorageLoader(new AllContentLoader());
        		break;     		
        	case HISTORY:
        		// History and passwords use the same migration class, told apart by storage type
        		// and name.
        		ret = new BreamStoreMigration(StorageType.HISTORY, "all");
        		break;
        	case PASSWORDS:
        		ret = new BreamStoreMigration(StorageType.WAND, "wand");
        		break;
        	case SEARCH_ENGINES:
        		ret = new SearchEnginesMigration();
        		break;
        	case SETTINGS:
        		ret = new SettingsMigration();
        		break;
        	case SPEED_DIAL:
        		ret = new SpeedDialSource(this);
        		break;
        	case TABS:
        		ret = new TabsMigration();
        		break;
        	case BREAM_DATA_STORE:
        		ret = new DataStoreMigration(StorageType.SPEED_DIAL);
        		break;
        	default:
        		break;
        	}
        	break;
        }
        return ret;
    }

}

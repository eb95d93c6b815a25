/*
 * Process-wide static registry that hands out lazily created single instances of platform services
 * and app components. init(context) stores the application context and builds the SourceFactory;
 * until then both are null. Getters come in two kinds. One kind synchronizes on that factory. The
 * other calls MainThread.init() first and then creates its instance with no lock. A single
 * low-priority thread backs the scheduled executor made in the static initializer. Migrations come
 * from the factory on each request and are not cached.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentManager;
import android.telephony.TelephonyManager;

import com.opera.android.tabui.MiniTextureManager;

import java.io.File;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class AppServices {
    protected static Context appContext;

    /**
     * Getters that read appContext or lock on appComponent depend on this having run, since both
     * start null. A second call replaces both, so later synchronized getters lock on the new
     * factory while instances already created are kept.
     */
    public static void init(Context context) {
        appContext = context;
        appComponent = new SourceFactory(context);
    }

    /**
     * Created when the class loads, so getAppModule needs neither init nor a lock.
     */
    static final AppModule appModule = new AppModule();

    /**
     * Backing fields for the lazy getters below. Each stays null until its getter's first call and
     * is never set back to null, so every later call returns that first instance.
     */
    private static ConnectivityManager connectivityManager;
    private static TelephonyManager telephonyManager;
    private static ActivityManager activityManager;
    private static FavoritesManager favoritesManager;
    private static BookmarkModel2 bookmarkModel;
    private static CardList cardList;
    private static CredentialsHolder credentialsHolder;
    private static CrashHandler crashHandler;
    private static StringFilter stringFilter;
    private static SyncManager syncManager;
    private static NetworkMonitor networkMonitor;
    private static AppContextHolder contextService;
    private static RequestQueue requestQueue;
    private static DiscoverManager discoverManager;
    private static ImageCacheManager imageCacheManager;
    private static RecommendationsController recommendationsController;
    private static AdBlockManager adBlockManager;
    private static ContactsProvider contactsProvider;
    private static PushTokenManager pushTokenManager;
    private static FacebookPushManager facebookPushManager;
    private static AppboyManager appboyManager;
    private static TabThumbnailManager tabThumbnailManager;
    private static Cockpit cockpit;
    private static PermissionHelper permissionHelper;
    private static HintManager hintManager;
    private static IdleStateMonitor idleStateMonitor;
    private static DebugConfig debugConfig;
    private static DownloadService downloadService;
    private static StatsUploader statsUploader;
    private static Sequence session;

    /**
     * Built in init. Every synchronized getter locks on this object, so all of them share one
     * monitor, and a slow first creation in one getter holds up first calls to the others.
     */
    protected static SourceFactory appComponent;

    /**
     * Final and assigned in the static initializer, so it exists before any getter runs and every
     * caller receives the same executor.
     */
    private static final ScheduledExecutorService backgroundExecutor;

    // ------------------------------------------------------------------------

    public static Context getAppContext() {
        return appContext;
    }

    public static Resources getResources() {
        return appContext.getResources();
    }

    /**
     * The preferences file is named by key.key, so two keys with equal strings share one file.
     * MODE_PRIVATE keeps it to this app.
     */
    public static SharedPreferences getPreferences(PrefKey key) {
        return appContext.getSharedPreferences(key.key, Context.MODE_PRIVATE);
    }

    // ------------------------------------------------------------------------

    public static ConnectivityManager getConnectivityManager() {
        // The check and the assignment both happen under the lock, so two threads making the first
        // call at once still get one ConnectivityManager. The same pattern repeats in every
        // synchronized getter.
        synchronized (appComponent) {
            if (connectivityManager == null)
                connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            return connectivityManager;
        }
    }

    public static TelephonyManager getTelephonyManager() {
        synchronized (appComponent) {
            if (telephonyManager == null)
                telephonyManager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
            return telephonyManager;
        }
    }

    // ------------------------------------------------------------------------

    public static ActivityManager getActivityManager() {
        synchronized (appComponent) {
            if (activityManager == null)
                activityManager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
            return activityManager;
        }
    }

    // ------------------------------------------------------------------------

    public static FavoritesManager getFavoritesManager() {
        synchronized (appComponent) {
            if (favoritesManager == null)
                favoritesManager = new NativeFavoritesManager();
            return favoritesManager;
        }
    }

    public static BookmarkModel2 getBookmarkModel() {
        synchronized (appComponent) {
            if (bookmarkModel == null)
                bookmarkModel = new BookmarkModelImpl();
            return bookmarkModel;
        }
    }

    public static CardList getCardList() {
        synchronized (appComponent) {
            if (cardList == null)
                cardList = new CardList(new CardParser());
            return cardList;
        }
    }

    public static AppModule getAppModule() {
        return appModule;
    }

    public static CredentialsHolder getCredentialsHolder() {
        synchronized (appComponent) {
            if (credentialsHolder == null)
                credentialsHolder = new CredentialsHolder();
            return credentialsHolder;
        }
    }

    public static CrashHandler getCrashHandler() {
        synchronized (appComponent) {
            // AppInitializer.initialize calls this twice in a row. The first call creates the
            // handler and the second returns that same instance under the lock.
            if (crashHandler == null)
                crashHandler = new CrashHandler();
            return crashHandler;
        }
    }

    public static StringFilter getStringFilter() {
        synchronized (appComponent) {
            // The filter is built from the SourceFactory itself rather than from a Context.
            if (stringFilter == null)
                stringFilter = new HttpSchemeFixer(appComponent);
            return stringFilter;
        }
    }

    public static SyncManager getSyncManager() {
        synchronized (appComponent) {
            if (syncManager == null)
                syncManager = new SyncManager();
            return syncManager;
        }
    }

    public static NetworkMonitor getNetworkMonitor() {
        synchronized (appComponent) {
            // FeatureFlags.readFeatureFlags calls this only to create the monitor before it reads
            // NetworkMonitor.getNetworkState().
            if (networkMonitor == null)
                networkMonitor = new NetworkMonitor();
            return networkMonitor;
        }
    }

    public static AppContextHolder getContextService() {
        synchronized (appComponent) {
            if (contextService == null)
                contextService = new AppContextHolder(appComponent.context);
            return contextService;
        }
    }

    public static RequestQueue getRequestQueue() {
        synchronized (appComponent) {
            if (requestQueue == null)
                requestQueue = new TurboNetworkStack(appComponent.context);
            return requestQueue;
        }
    }

    public static DiscoverManager getDiscoverManager() {
        // Getters of this kind call MainThread.init() on every call, then check and create without
        // taking the appComponent lock.
        MainThread.init();
        if (discoverManager == null)
            discoverManager = new DiscoverManager(AppServices.getAppContext());
        return discoverManager;
    }

    public static RecommendationsController getRecommendationsController() {
        MainThread.init();
        if (recommendationsController == null)
            recommendationsController = new RecommendationsController();
        return recommendationsController;
    }

    public static AdBlockManager getAdBlockManager() {
        MainThread.init();
        if (adBlockManager == null)
            adBlockManager = new AdBlockManager(AppServices.getAppContext());
        return adBlockManager;
    }

    /**
     * Only the first call uses fragmentManager. Later calls return the existing cache and ignore
     * whatever manager they pass.
     */
    public static ImageCacheManager getImageCacheManager(FragmentManager fragmentManager) {
        MainThread.init();
        if (imageCacheManager == null)
            imageCacheManager = new ImageCacheManager(fragmentManager);
        return imageCacheManager;
    }

    public static ContactsProvider getContactsProvider() {
        MainThread.init();
        if (contactsProvider == null)
            contactsProvider = new ContactsProvider(AppServices.getAppContext());
        return contactsProvider;
    }

    public static PushTokenManager getPushTokenManager() {
        MainThread.init();
        if (pushTokenManager == null)
            pushTokenManager = new PushTokenManager(AppServices.getAppContext());
        return pushTokenManager;
    }

    public static FacebookPushManager getFacebookPushManager() {
        // Unlike its neighbours, this getter locks on appComponent instead of calling
        // MainThread.init(), as getIdleStateMonitor does too.
        synchronized (appComponent) {
            if (facebookPushManager == null)
                facebookPushManager = new FacebookPushManager(AppServices.getAppContext());
            return facebookPushManager;
        }
    }

    public static AppboyManager getAppboyManager() {
        MainThread.init();
        if (appboyManager == null)
            appboyManager = new AppboyManager();
        return appboyManager;
    }

    public static TabThumbnailManager getTabThumbnailManager() {
        MainThread.init();
        if (tabThumbnailManager == null)
            tabThumbnailManager = new TabThumbnailManager();
        return tabThumbnailManager;
    }

    public static Cockpit getCockpit() {
        MainThread.init();
        if (cockpit == null)
            cockpit = new Cockpit();
        return cockpit;
    }

    public static PermissionHelper getPermissionHelper() {
        MainThread.init();
        if (permissionHelper == null)
            permissionHelper = new PermissionHelper();
        return permissionHelper;
    }

    public static HintManager getHintManager() {
        MainThread.init();
        if (hintManager == null)
            hintManager = new HintManager();
        return hintManager;
    }

    public static DebugConfig getDebugConfig() {
        MainThread.init();
        if (debugConfig == null)
            debugConfig = new DebugConfig();
        return debugConfig;
    }

    public static IdleStateMonitor getIdleStateMonitor() {
        synchronized (appComponent) {
            if (idleStateMonitor == null)
                idleStateMonitor = new IdleStateMonitor(AppServices.getAppContext());
            return idleStateMonitor;
        }
    }

    /**
     * DownloadManager creates its one instance when its class loads; this only hands it out.
     */
    public static DownloadManager getDownloadManager() {
        return DownloadManager.getInstance();
    }

    public static DownloadService getDownloadService() {
        MainThread.init();
        if (downloadService == null)
            downloadService = new DownloadService(AppServices.getAppContext());
        return downloadService;
    }

    public static StatsUploader getStatsUploader() {
        MainThread.init();
        if (statsUploader == null)
            statsUploader = new StatsUploader();
        return statsUploader;
    }

    /**
     * The analytics session counter. Creating it registers its SessionTracker on the event bus.
     */
    public static Sequence getSession() {
        MainThread.init();
        if (session == null)
            session = new Sequence();
        return session;
    }

    /**
     * Not cached: each call returns a new MiniTextureManager.
     */
    public static TextureRenderer createMiniTextureManager() {
        return new MiniTextureManager();
    }

    // ------------------------------------------------------------------------

    public static Migration getMigration(FeatureFlag flag) {
        // Delegates to the SourceFactory on every call, and no Migration is stored here.
        return appComponent.createSource(flag);
    }

    public static Migration findMigration(FeatureFlag flag) {
        // Returns null when AndroidUtils.isMigrationNeeded(flag) is false; otherwise it behaves
        // like getMigration.
        if (AndroidUtils.isMigrationNeeded(flag))
            return appComponent.createSource(flag);
        return null;
    }

    // ------------------------------------------------------------------------

    public static ScheduledExecutorService getBackgroundExecutor() {
        // Needs no lock, because the field is final and set when the class is initialized.
        return backgroundExecutor;
    }

    // ------------------------------------------------------------------------

    public static File getOperaDir() {
        // getDir creates the private directory on first use, so later calls return the same
        // existing directory.
        return appContext.getDir("opera", Context.MODE_PRIVATE);
    }

    // ------------------------------------------------------------------------

    static {
        // One thread from BackgroundThreadFactory runs all scheduled tasks in turn, so a long task
        // delays every task queued after it.
        backgroundExecutor = Executors.newSingleThreadScheduledExecutor(
            new BackgroundThreadFactory()
        );
    }

    // ------------------------------------------------------------------------

    public static ItemStateTracker getFeedStateTracker() {
        // Each tracker getter keeps its own instance, FeedStateHandler here and
        // ProgressStateTracker below, both returned as ItemStateTracker.
        MainThread.init();
        if (feedStateTracker == null)
            feedStateTracker = new FeedStateHandler();
        return feedStateTracker;
    }

    public static ItemStateTracker getDefaultStateTracker() {
        MainThread.init();
        if (defaultStateTracker == null)
            defaultStateTracker = new ProgressStateTracker();
        return defaultStateTracker;
    }

    /**
     * Declared after their getters, which is legal for static fields; both start null.
     */
    private static ItemStateTracker feedStateTracker;
    private static ItemStateTracker defaultStateTracker;
}

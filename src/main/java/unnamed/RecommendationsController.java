/*
 * Holds the content feed controller for the recommendations screen. In the browser process the
 * constructor creates a LiveScoreSubscriber on the discover manager and registers a new Flag with
 * the manager's state listeners; in other processes the service is null. getOrCreateFeed returns
 * the feed held by weak reference, building a new one and adding it to listeners when the old one
 * is gone. openSettings opens the settings fragment linked to the current feed.
 */
package unnamed;

import com.opera.android.recommendations.content.RecommendationsSettingsFragment;
import com.opera.android.utilities.ProcessInfoProvider;

import java.lang.ref.WeakReference;

public final class RecommendationsController {
    /**
     * Weak, so the feed can be collected when nothing else holds it; getOrCreateFeed then builds a
     * new one.
     */
    private WeakReference<ContentFeedController> discoverRef;
    public WeakReference feedRef;
    public WeakReference newsRef;
    public final CompositeLifecycle listeners;
    public WeakReference cardRef;
    public final LiveScoreSubscriber recommendationsService;

    public RecommendationsController() {
        super();
        this.discoverRef = new WeakReference(null);
        this.feedRef = new WeakReference(null);
        this.newsRef = new WeakReference(null);
        this.listeners = new CompositeLifecycle();
        this.cardRef = new WeakReference(null);
        TaskScheduler.getInstance();
        if(ProcessInfoProvider.isBrowserProcess()) {
            this.recommendationsService = new LiveScoreSubscriber(AppServices.getDiscoverManager());
            DiscoverManager manager = AppServices.getDiscoverManager();
            Flag flag = new Flag();
            LoadTimeTracker loadTimeTracker = manager.state;
            // Skips the add when an equal listener is already registered.
            if(!loadTimeTracker.listeners.contains(flag)) {
                loadTimeTracker.listeners.add(flag);
            }
        }
        else {
            // Feeds built in other processes receive a null service.
            this.recommendationsService = null;
        }
    }

    public final ContentFeedController getOrCreateFeed(RemoteImageLoader imageLoader) {
        ContentFeedController feed = this.discoverRef.get();
        if(feed == null) {
            ItemStateTracker feedTracker = AppServices.getFeedStateTracker();
            AppServices.getDiscoverManager();
            DiscoverKey discoverKey = DiscoverManager.keyOf("discover");
            // The new feed gets the service, the discover key, the feed state tracker and the
            // caller's loader. The loader is used only here, so a cached feed keeps the loader it
            // was built with.
            feed = new ContentFeedController(AppServices.getDiscoverManager(), this.recommendationsService, discoverKey, feedTracker, imageLoader);
            this.listeners.addListener(feed);
            this.discoverRef = new WeakReference(feed);
        }
        return feed;
    }

    public final void openSettings() {
        RecommendationsSettingsFragment settings = new RecommendationsSettingsFragment();
        ContentFeedController feed = this.discoverRef.get();
        // Without a live feed, the settings open with no update listener attached.
        if(feed != null) {
            WeakReference reference = new WeakReference(feed);
            settings.updateListeners.add(reference);
            // If the new fragment is already visible, the feed's updates are suspended at once.
            if(settings.visible) {
                UpdateStateListener state = (UpdateStateListener) reference.get();
                if(state != null) {
                    state.suspendUpdates();
                }
            }
        }

        EventBus.dispatchEvent(TransitionParams.builderForFragment(settings).build());
    }
}

/*
 * Runs ad load tasks from a first-in, first-out queue, at most two at once. Each task's
 * LoadCompletionListener decrements activeLoads and drains again, so queued tasks start as earlier
 * ones finish. Visibility and enabled callbacks reselect chain index 0 or 1, and the flag passed
 * decides whether other providers may act as fallback.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * Queues ad requests against a chain of ad providers, running at most two
 * requests at a time.
 */
public final class AdLoadQueue implements AdVisibilityListener, AdSource {

    final AdSourceChain chain;
    int activeLoads;
    private final ArrayDeque pendingTasks = new ArrayDeque();
    /**
     * Static and only ever set, never cleared here, so only the first non-null result is compared
     * with the stored Facebook preference.
     */
    static boolean checkInProgress;

    public AdLoadQueue(Context context) {
        List providers = new ArrayList();

        // Register available ad providers
        providers.add(new InterstitialAdLoader(context));
        providers.add(new FacebookAdProvider(context));

        this.chain = new AdSourceChain(providers);
    }

    // ---- Public API ----

    @Override
    public final void loadNext(AdSourceListener listener) {
        this.pendingTasks.addLast(new ForwardLoadTask(this, this.chain, listener));
        this.drainPending();
    }

    @Override
    public final void loadPrevious(AdSourceListener listener) {
        this.pendingTasks.addLast(new BackwardLoadTask(this, this.chain, listener));
        this.drainPending();
    }

    @Override
    public final boolean hasAd() {
        return this.chain.currentSource != null;
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        this.chain.select(0, visible);
    }

    @Override
    public final void onEnabledChanged(boolean enabled) {
        this.chain.select(1, enabled);
    }

    @Override
    public final void onShow() {
        this.chain.reset();
    }

    public static boolean isFbAdsEnabled() {
        return AppServices.getPreferences(PrefKey.DISCOVER_ADS)
                .getBoolean("gets_fb_ads", false);
    }

    // ---- Internal dispatch ----

    final void drainPending() {
        while ((!this.pendingTasks.isEmpty()) && this.activeLoads < 2) {
            Runnable task = (Runnable) this.pendingTasks.removeFirst();
            this.activeLoads++;
            // run may complete at once, for example when no provider is selected, re-entering
            // drainPending with activeLoads already decremented.
            task.run();
        }
    }
}

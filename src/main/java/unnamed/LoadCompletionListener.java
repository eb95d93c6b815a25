package unnamed;

/**
 * Stores whether the first loaded ad came from Facebook, then forwards the
 * result and frees a load slot in the owning loader.
 */
final class LoadCompletionListener implements AdSourceListener {

    private final AdSourceListener delegate;
    final AdLoadQueue loader;

    LoadCompletionListener(AdLoadQueue loader, AdSourceListener delegate) {
        this.loader = loader;
        this.delegate = delegate;
    }

    @Override
    public final void onAdLoaded(AdResult result) {
        // checkInProgress is static and never cleared here, so only the first non-null result in
        // the process can rewrite the preference. Later results are only forwarded.
        if (result != null && !AdLoadQueue.checkInProgress) {
            AdLoadQueue.checkInProgress = true;
            boolean isFacebookAd = result instanceof FacebookAdResult;
            if (isFacebookAd != AdLoadQueue.isFbAdsEnabled()) {
                boolean getsFbAds = result instanceof FacebookAdResult;
                AppServices.getPreferences(PrefKey.DISCOVER_ADS).edit().putBoolean("gets_fb_ads", getsFbAds).apply();
                EventBus.dispatchEvent(new AdSettingChangedEvent());
            }
        }

        this.delegate.onAdLoaded(result);
        // This frees the slot taken in drainPending. It runs for null results too, so a failed
        // load never blocks the queue.
        --this.loader.activeLoads;
        this.loader.drainPending();
    }
}

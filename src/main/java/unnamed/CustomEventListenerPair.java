/*
 * Pairs a CustomEventAdapter with the BannerListener that receives its events, both fixed at
 * construction.
 */
package unnamed;

import com.google.ads.mediation.customevent.CustomEventAdapter;

@Deprecated
public final class CustomEventListenerPair {
    final CustomEventAdapter adapter;
    final BannerListener listener;

    public CustomEventListenerPair(CustomEventAdapter customEventAdapter, BannerListener bannerListener) {
        adapter = customEventAdapter;
        listener = bannerListener;
    }
}

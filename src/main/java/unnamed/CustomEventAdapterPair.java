/*
 * Holds two CustomEventAdapter instances and an InterstitialListener together as one
 * LegacyInterface value.
 */
package unnamed;

import com.google.ads.mediation.customevent.CustomEventAdapter;

public final class CustomEventAdapterPair implements LegacyInterface {
    final CustomEventAdapter adapter;
    /**
     * Set once in the constructor and, unlike adapter, private to this class.
     */
    private final CustomEventAdapter secondaryAdapter;
    private final InterstitialListener listener;

    public CustomEventAdapterPair(CustomEventAdapter customEventAdapter, CustomEventAdapter customEventAdapter2, InterstitialListener interstitialListener) {
        adapter = customEventAdapter;
        secondaryAdapter = customEventAdapter2;
        listener = interstitialListener;
    }
}

package unnamed;

import java.util.Iterator;

/** Forwards ad load results from the currently active {@link AdProvider} back to the original listener while coordinating fallback escalation. */
final class ChainLoadCallback implements AdLoadListener {

    /** The listener that receives forwarded ad load results. */
    private final AdSourceListener listener;

    /** The parent source chain that manages failure tracking and fallback escalation. */
    final AdSourceChain chain;

    ChainLoadCallback(AdSourceChain chain, AdSourceListener listener) {
        this.chain = chain;
        this.listener = listener;
    }

    @Override
    public final void onAdLoaded(AdResult result) {
        this.listener.onAdLoaded(result);
        // A success clears the failure count, so only consecutive failures lead to fallback.
        this.chain.attemptCount = 0;
    }

    @Override
    public final void onAdResult(boolean retrying) {
        ++this.chain.attemptCount;
        AdSourceChain chain = this.chain;
        // With fallback allowed, a second consecutive failure switches once to the first other
        // supported source. Two more failures after that, or any failure with fallback off, clear
        // the chain.
        if ((!chain.fallbackActive || chain.attemptCount < 2) && chain.useFallback) {
            if (!chain.fallbackActive && chain.attemptCount >= 2) {
                AdProvider failed = chain.currentSource;
                chain.currentSource = null;
                chain.fallbackActive = true;

                Iterator iterator = chain.sources.iterator();

                while (iterator.hasNext()) {
                    AdProvider candidate = (AdProvider) iterator.next();
                    if (candidate != failed && candidate.isSupported()) {
                        chain.currentSource = candidate;
                        chain.attemptCount = 0;
                        break;
                    }
                }
            }
        } else {
            chain.reset();
        }

        // Only non-retrying failures deliver null here. A retrying failure does not call the
        // listener.
        if (!retrying) {
            this.listener.onAdLoaded(null);
        }
    }
}

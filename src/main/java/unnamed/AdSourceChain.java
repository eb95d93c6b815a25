package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Manages a prioritized chain of {@link AdProvider} delegates with support for
 * failure counting and automatic fallback to other sources.
 */
final class AdSourceChain {
    final List sources;
    AdProvider currentSource;
    int attemptCount;
    boolean fallbackActive;
    boolean useFallback;

    /**
     * Copies the caller's list, so later changes to it do not affect the chain. Starts on index 0
     * with fallback allowed.
     */
    AdSourceChain(List sources) {
        this.sources = new ArrayList();
        this.sources.addAll(sources);
        this.select(0, true);
    }

    /** Selects the {@link AdProvider} at the given index and sets whether other sources may be used as fallback. */
    final void select(int index, boolean monitorActive) {
        // Throws for any index outside the list, which includes every index on an empty chain.
        if (index >= this.sources.size() || index < 0) {
            throw new IndexOutOfBoundsException();
        }

        this.useFallback = monitorActive;
        this.attemptCount = 0;
        this.fallbackActive = false;
        this.currentSource = (AdProvider) this.sources.get(index);

        // With fallback allowed, an unsupported source is replaced by the first supported one, or
        // null if there is none. Otherwise the chain is cleared and hasAd() reports false.
        if (!this.currentSource.isSupported()) {
            if (this.useFallback) {
                this.currentSource = this.findAvailableSource();
            } else {
                this.reset();
            }
        }
    }

    /** Finds the first {@link AdProvider} that is supported on this device among the registered sources. */
    private AdProvider findAvailableSource() {
        // Scans in registration order, so earlier sources win. Returns null when no source is
        // supported.
        Iterator iterator = this.sources.iterator();

        AdProvider source;
        do {
            if (!iterator.hasNext()) {
                source = null;
                break;
            }

            source = (AdProvider) iterator.next();
        } while (!source.isSupported());

        return source;
    }

    /** Clears the current source and resets all failure tracking state. */
    final void reset() {
        this.currentSource = null;
        this.fallbackActive = false;
        this.attemptCount = 0;
    }

    /** Registers the given {@link AdLoadTracker} with every source in the chain. */
    final void setListenerForAll(AdLoadTracker listener) {
        Iterator iterator = this.sources.iterator();

        while (iterator.hasNext()) {
            AdProvider source = (AdProvider) iterator.next();
            source.setListener(listener);
        }
    }
}

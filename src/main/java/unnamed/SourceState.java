/*
 * Delivery state of one source for SuggestionsManager: the page range already sent, whether the
 * source has responded and reported no failure, and a weak reference to it. getTarget returns null
 * once the source has been collected.
 */
package unnamed;

import java.lang.ref.WeakReference;

final class SourceState {
    public final PageRange state;
    private final WeakReference target;
    public boolean noFailure;
    public boolean responded;

    public SourceState(SyncRequest source, PageRange range) {
        this.target = new WeakReference(source);
        this.state = range;
    }

    public final SyncRequest getTarget() {
        return (SyncRequest) this.target.get();
    }
}

/*
 * Item source with exactly one item, the SwitchItem header, whose enabled flag follows the
 * controller's section state. The constructor registers a SwitchStateListener with the controller,
 * which sets that flag and tells this source's observers. Both factories are the same
 * SwitchViewFactory, listeners passed to setProgressListener are ignored, and the reported state
 * is always LOADED.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class SwitchSource implements ItemSource {
    private final SectionStateListener stateListener;

    /**
     * Shared by all instances, since SwitchViewFactory has no fields.
     */
    private static final ItemViewHolderFactory VIEW_FACTORY = new SwitchViewFactory();
    final ObserverRegistry observers;
    final SwitchItem header;

    public SwitchSource(ContentFeedController controller) {
        this.stateListener = new SwitchStateListener(this);
        this.observers = new ObserverRegistry();
        this.header = new SwitchItem(controller);

        controller.setProgressListener(stateListener);
    }

    @Override
    public final int getItemCount() {
        return 1;
    }

    @Override
    public final List getItems() {
        return Collections.singletonList(header);
    }

    @Override
    public final void registerObserver(ListObserver observer) {
        this.observers.addObserver(observer);
    }

    @Override
    public final void unregisterObserver(ListObserver observer) {
        this.observers.removeObserver(observer);
    }

    @Override
    public final ItemViewHolderFactory getPrimaryFactory() {
        return VIEW_FACTORY;
    }

    @Override
    public final ItemViewHolderFactory getSecondaryFactory() {
        return VIEW_FACTORY;
    }

    @Override
    public final void setProgressListener(SectionStateListener listener) {
    }

    @Override
    public final int getStrategy() {
        return SectionState.LOADED;
    }
}

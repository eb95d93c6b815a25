package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * One-item source holding the switch header. It registers a listener on the controller so the
 * header follows the loading state.
 */
public final class SwitchSource implements ItemSource {
    private final ValueListener2 stateListener;

    private static final ViewHolderFactory3 VIEW_FACTORY = new SwitchViewFactory();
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
        // There is always exactly one item, the header.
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
    public final ViewHolderFactory3 getPrimaryFactory() {
        return VIEW_FACTORY;
    }

    @Override
    public final ViewHolderFactory3 getSecondaryFactory() {
        return VIEW_FACTORY;
    }

    /**
     * Ignored, since this source never changes state.
     */
    @Override
    public final void setProgressListener(ValueListener2 listener) {
    }

    @Override
    public final int getStrategy() {
        // This source is always ready.
        return SectionState.LOADED;
    }
}

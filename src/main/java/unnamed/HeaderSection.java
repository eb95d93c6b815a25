/*
 * Item source holding a single LoadingHeaderItem, drawn by HeaderViewFactory. It ignores observers
 * and progress listeners because its one item never changes, and it always reports itself as
 * loaded; StartPageController shows it while the first feed section is loading.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

final class HeaderSection implements ItemSource {

    private final BaseItem item = new LoadingHeaderItem();
    private ItemViewHolderFactory viewFactory = new HeaderViewFactory();

    @Override
    public final int getItemCount() {
        return 1;
    }

    @Override
    public final List getItems() {
        // A new immutable singleton list each call, always containing the same item instance.
        return Collections.singletonList(this.item);
    }

    @Override
    public final void registerObserver(ListObserver listener) {
    }

    @Override
    public final void unregisterObserver(ListObserver listener) {
    }

    @Override
    public final ItemViewHolderFactory getPrimaryFactory() {
        return this.viewFactory;
    }

    @Override
    public final ItemViewHolderFactory getSecondaryFactory() {
        return this.viewFactory;
    }

    @Override
    public final void setProgressListener(SectionStateListener listener) {
    }

    @Override
    public final int getStrategy() {
        return SectionState.LOADED;
    }
}

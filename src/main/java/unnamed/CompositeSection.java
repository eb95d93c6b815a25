/*
 * Holds the start page's fixed top rows (a spacer item, the bookmark button row and the favorites
 * item) as one list-backed item source. The spacer can be taken out of and put back at position 0,
 * and each change is reported to the one registered observer so the enclosing concatenated source
 * can shift its rows. CompositeViewFactory builds every row, and the section always reports itself
 * as loaded.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class CompositeSection implements ItemSource {
    /**
     * Kept apart from the list so addHeaderSection can reinsert this same instance after
     * removeHeaderSection dropped it.
     */
    private final BaseItem headerSection;
    private final List sections;
    private final ItemViewHolderFactory viewFactory = new CompositeViewFactory(this);
    /**
     * Only the most recently registered observer is kept; while it is null, header changes still
     * alter the list but nothing is notified.
     */
    private ListObserver listener;

    CompositeSection(BaseItem spacer, BookmarkButtonsItem bookmarkSection, FavoritesDragController favorites) {
        this.sections = new ArrayList();
        this.headerSection = spacer;
        this.sections.addAll(Arrays.asList(new BaseItem[]{this.headerSection, bookmarkSection, favorites}));
    }

    @Override
    public final int getItemCount() {
        return this.sections.size();
    }

    @Override
    public final List getItems() {
        return Collections.unmodifiableList(this.sections);
    }

    @Override
    public final void registerObserver(ListObserver listener) {
        this.listener = listener;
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

    /**
     * With the spacer present the list holds three items, so the size check makes a second call do
     * nothing (size 2) instead of removing the bookmark row.
     */
    public final void removeHeaderSection() {
        if (sections.size() > 2) {
            sections.remove(0);
            if (listener != null) {
                listener.onRangeRemoved(0, 1);
            }
        }
    }

    /**
     * Inserts only while fewer than three items are held, so repeated calls cannot put the spacer
     * at position 0 twice.
     */
    public final void addHeaderSection() {
        if (sections.size() < 3) {
            sections.add(0, headerSection);
            if (listener != null) {
                listener.onRangeInserted(0, Collections.singletonList(headerSection));
            }
        }
    }
}

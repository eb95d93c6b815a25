/*
 * Receives a new horizontal inset through onScroll and pushes it into DividerDecoration. The
 * shared inset is written, margins are reapplied to every tracked view holder, and an invalidation
 * of the decorations is posted to the RecyclerView.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

import java.util.Iterator;

final class OffsetListener implements ScrollCallback {
    final StartPageController owner;
    final DividerDecoration decoration;
    final RecyclerView recyclerView;

    OffsetListener(StartPageController owner, DividerDecoration decoration, RecyclerView recyclerView) {
        this.owner = owner;
        this.decoration = decoration;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onScroll(int offset) {
        DividerDecoration decoration = this.decoration;
        // Margins are reapplied only when the value actually changes.
        if (decoration.inset != offset) {
            decoration.inset = offset;
            Iterator decorationIterator = decoration.listeners.iterator();

            while (decorationIterator.hasNext()) {
                BaseItemViewHolder holder = (BaseItemViewHolder)decorationIterator.next();
                decoration.applyInsets(holder);
            }
        }

        // Posted on every call, even when the inset did not change.
        this.recyclerView.post(new InvalidateDecorationsRunnable(this));
    }
}

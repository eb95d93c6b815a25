/*
 * Enables the fragment's toolbar icon button only while the history count is above zero, so
 * clearing is unavailable when the list is empty.
 */
package unnamed;

final class HistoryCountChangeAdapter implements OnHistoryCountChangeListener {
    final HistoryFragment fragment;

    HistoryCountChangeAdapter(HistoryFragment f) {
        fragment = f;
    }

    @Override
    public final void onCountChanged(int count) {
        fragment.actionBar.getIconButton().setEnabled(count > 0);
    }
}

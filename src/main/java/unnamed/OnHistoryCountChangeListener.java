/*
 * Callback that receives the adapter's item count whenever that count may have changed.
 */
package unnamed;

public interface OnHistoryCountChangeListener {
    void onCountChanged(int count);
}

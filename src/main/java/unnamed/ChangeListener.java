/*
 * Callback run when a data source's availability changes, as used by PrefetchBuffer and TabSource.
 */
package unnamed;

public interface ChangeListener {
    void onChanged();
}

/*
 * Contract for a pull-based list source: request with a callback, then take the items it reports,
 * while setListener hears availability changes.
 */
package unnamed;

import java.util.List;

public interface DataSource {
    void setListener(ChangeListener listener);
    void request(FetchCallback callback);
    boolean hasData();
    List take();
}

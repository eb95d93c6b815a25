/*
 * Contract for an observable list of items that also supplies two view holder factories and an int
 * strategy value.
 */
package unnamed;

import java.util.List;

public interface ItemSource {
    int getItemCount();

    void setProgressListener(SectionStateListener listener);

    void registerObserver(ListObserver listener);

    List getItems();

    void unregisterObserver(ListObserver listener);

    ItemViewHolderFactory getPrimaryFactory();

    ItemViewHolderFactory getSecondaryFactory();

    int getStrategy();
}

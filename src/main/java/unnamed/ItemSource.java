package unnamed;

import java.util.List;

/**
 * Reports its items and their changes to ListObservers; positions are zero-based.
 */
public interface ItemSource {
    int getItemCount();

    void setProgressListener(ValueListener2 listener);

    void registerObserver(ListObserver listener);

    List getItems();

    void unregisterObserver(ListObserver listener);

    ViewHolderFactory3 getPrimaryFactory();

    ViewHolderFactory3 getSecondaryFactory();

    int getStrategy();
}

package unnamed;

import android.database.DataSetObserver;

import java.util.Collection;

/**
 * The list an UndoController takes rows out of and puts them back into.
 */
public interface UndoAdapter {
    void registerDataSetObserver(DataSetObserver observer);

    /** Takes the rows out of the list and returns them with their places. */
    UndoBatch createFilter(Collection rows);

    /** Puts the rows of the batch back. */
    void notifyChanged(UndoBatch batch);
}

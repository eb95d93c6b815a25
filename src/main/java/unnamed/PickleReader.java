/*
 * Wraps a source Pickle with a native read iterator. Each copy method copies the next int, string
 * or boolean into a target Pickle and advances the iterator. restoreState frees the iterator with
 * Pickle.destroyIterator.
 */
package unnamed;

import com.opera.android.browser.webview.state.Pickle;

public final class PickleReader {

    final Pickle pickle;
    final long iterator;

    PickleReader(Pickle pickle) {
        this.pickle = pickle;
        this.iterator = Pickle.createIterator(Pickle.pointerOf(pickle));
    }

    final void copyInt(Pickle target) {
        Pickle.copyInt(iterator, Pickle.pointerOf(target));
    }

    final void copyString(Pickle target) {
        Pickle.copyString(iterator, Pickle.pointerOf(target));
    }

    final void copyBool(Pickle target) {
        Pickle.copyBool(iterator, Pickle.pointerOf(target));
    }
}

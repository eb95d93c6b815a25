/*
 * Turns a WebView back-forward list into the app's history collection, giving each list position
 * an integer id that is cached in entries.
 */
package unnamed;

import android.util.SparseArray;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;

import java.util.ArrayList;
import java.util.List;

final class BackForwardListConverter {
	SparseArray entries = new SparseArray();
	int nextId = -1;
	/**
	 * The back-forward list index last seen as current, -1 before any.
	 */
	int currentIndex = -1;

	public final int getCurrentEntryId(final WebBackForwardList history) {
		return getEntryId(history.getCurrentItem(), history.getCurrentIndex());
	}

	/**
	 * Ids are keyed by index, not by URL, so a different page at an index already seen gets the
	 * old id.
	 */
	private int getEntryId(final WebHistoryItem item, final int index) {
		BackForwardEntry entry = (BackForwardEntry) entries.get(index);
		if (entry == null) {
			entry = createEntry(item, index);
		}

		return entry.id;
	}

	final BackForwardEntry createEntry(final WebHistoryItem item, final int index) {
		// Pre-incrementing from -1 makes ids start at 0.
		BackForwardEntry entry = new BackForwardEntry(item.getUrl(), ++nextId);
		entries.append(index, entry);
		return entry;
	}

	public final ResourceCollection toHistory(final WebBackForwardList history, final byte[][] states) {
		List items = new ArrayList();

		for (int index = 0; index < history.getSize(); ++index) {
			final WebHistoryItem item = history.getItemAtIndex(index);
			// A non-null states array needs one slot for each history item.
			final byte[] state = states != null ? states[index] : null;
			items.add(IoUtils.createHistoryItem(getEntryId(item, index), item, state));
		}

		return new ResourceList(items, history.getCurrentIndex());
	}
}

/*
 * Answers lookups against a private copy of a pair collection, either picking the first preferred
 * pair present or mapping between first and second values.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

final class EntryLookup {

    private final List<CaseInsensitivePair> entries;

    EntryLookup(Collection<CaseInsensitivePair> collection) {
        // Copying means later changes to the caller's collection do not affect lookups.
        entries = new ArrayList<CaseInsensitivePair>(collection);
    }

    /**
     * For each non-null pair in order, a pair (A, B) first tries (A, "B-A"), then itself; the
     * first hit is returned, otherwise null. Matching uses the pair's equals.
     */
    final CaseInsensitivePair matchEntry(List<CaseInsensitivePair> languages) {
        for (CaseInsensitivePair lang : languages) {
            if (lang == null) {
                continue;
            }
            CaseInsensitivePair candidate = new CaseInsensitivePair(lang.first, lang.second + "-" + lang.first);
            if (entries.contains(candidate)) {
                return candidate;
            }
            if (entries.contains(lang)) {
                return lang;
            }
        }
        return null;
    }

    final String findIdByLabel(String label) {
        if (label == null) {
            return null;
        }
        int count = 0;
        String id = null;
        for (CaseInsensitivePair pair : this.entries) {
            if (label.equals(pair.second)) {
                count++;
                id = pair.first;
            }
        }
        // Returns the first value only when exactly one entry has the label; zero or several
        // matches give null. Comparison uses String.equals.
        return count == 1 ? id : null;
    }

    final String findLabelById(String id) {
        if (id == null) {
            return null;
        }
        // The first match in list order wins.
        for (CaseInsensitivePair pair : entries) {
            if (id.equals(pair.first)) {
                return pair.second;
            }
        }
        return null;
    }
}

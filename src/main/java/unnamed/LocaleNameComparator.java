/*
 * Orders language entries by their display-name sort keys, using a US collator at primary
 * strength. At that strength differences of case and accents are ignored, so for example "Español"
 * and "espanol" compare as equal.
 */
package unnamed;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

final class LocaleNameComparator implements Comparator {
    final LanguageListAdapter adapter;
    final Collator collator;

    LocaleNameComparator(LanguageListAdapter adapter) {
        this.adapter = adapter;
        collator = Collator.getInstance(Locale.US);
        collator.setStrength(0);
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        LanguageEntry entry1 = (LanguageEntry) lhs;
        LanguageEntry entry2 = (LanguageEntry) rhs;
        return collator.compare(entry1.sortKey, entry2.sortKey);
    }
}

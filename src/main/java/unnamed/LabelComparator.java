/*
 * Orders keys for ChoiceDialogFragment by the display label that LabelResolver gives them.
 */
package unnamed;

import java.util.Comparator;

final class LabelComparator implements Comparator {
    final LabelResolver labels;

    private LabelComparator(LabelResolver labels) {

        this.labels = labels;
    }

    LabelComparator(LabelResolver labels, byte ignored) {
        this(labels);
    }

    @Override
    public final int compare(Object first, Object second) {
        CaseInsensitivePair key1 = (CaseInsensitivePair) first;
        CaseInsensitivePair key2 = (CaseInsensitivePair) second;
        if (key1.equals(key2)) {
            return 0;
        }

        // A key whose first part is "zz" sorts ahead of keys without that first part.
        if (key1.first.equals("zz")) {
            return -1;
        }

        if (key2.first.equals("zz")) {
            return 1;
        }

        String title1 = this.labels.labelFor(key1);
        String title2 = this.labels.labelFor(key2);
        // String compareTo is case-sensitive, so "Zoo" sorts before "apple" because 'Z' (90) is
        // below 'a' (97).
        return title1.compareTo(title2);
    }
}

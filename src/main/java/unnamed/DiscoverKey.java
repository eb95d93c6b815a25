/*
 * Identifies a session by a name plus a set of category codes. The codes go into a TreeSet, so
 * order and duplicates are ignored: codes {3, 1, 3} and {1, 3} give equal keys with equal hashes.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

public final class DiscoverKey {
    public final String name;
    public final Set ids;

    public DiscoverKey(String name, int[] categoryCodes) {
        this.name = name;
        Set codeSet = new TreeSet();
        int[] codes = categoryCodes;
        int count = categoryCodes.length;

        for(int i = 0; i < count; ++i) {
            int arg = codes[i];
            codeSet.add(arg);
        }

        this.ids = Collections.unmodifiableSet(codeSet);
    }

    @Override
    public final boolean equals(Object arg) {
        return arg != null && arg.getClass() == this.getClass() && ((DiscoverKey)arg).name.equals(this.name) && ((DiscoverKey)arg).ids.equals(this.ids);
    }

    @Override
    public final int hashCode() {
        return this.name.hashCode() ^ this.ids.hashCode();
    }
}

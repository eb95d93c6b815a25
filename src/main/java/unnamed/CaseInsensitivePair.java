/*
 * Pair of strings compared without regard to case, because both are lowercased at construction
 * with Locale.US, so the result does not depend on the device's default locale.
 */
package unnamed;

import java.util.Locale;

public final class CaseInsensitivePair {
    public final String first;
    public final String second;

    public CaseInsensitivePair(String first, String second) {
        this.first = first.toLowerCase(Locale.US);
        this.second = second.toLowerCase(Locale.US);
    }

    /**
     * Copies the fields directly; the source already holds lowercased text, so no second
     * conversion is needed.
     */
    public CaseInsensitivePair(CaseInsensitivePair key) {
        this.first = key.first;
        this.second = key.second;
    }

    @Override
    public final boolean equals(Object object) {
        boolean result;
        if(object != null && object instanceof CaseInsensitivePair) {
            CaseInsensitivePair pair = (CaseInsensitivePair)object;
            result = this.first.equals(pair.first) && this.second.equals(pair.second);
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public final int hashCode() {
        return (this.first.hashCode() + 527) * 31 + this.second.hashCode();
    }
}

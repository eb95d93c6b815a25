/*
 * Gives each thread its own BreakIterator, created on that thread's first get.
 */
package unnamed;

import com.opera.android.fakeicu.BreakIterator;

public final class BreakIteratorThreadLocal extends ThreadLocal {
    protected final Object initialValue() {
        return new BreakIterator((byte) 0);
    }
}

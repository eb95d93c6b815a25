package com.opera.android.fakeicu;

/**
 * The page engine's text break iterator, which native code drives. BreakIteratorThreadLocal
 * gives each thread its own.
 */
public final class BreakIterator {
    private BreakIterator() {
    }

    /**
     * The byte only selects this constructor.
     */
    public BreakIterator(byte unused) {
        this();
    }
}

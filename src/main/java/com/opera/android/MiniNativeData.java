package com.opera.android;

import unnamed.ByteSource;

/**
 * Encoded image bytes (such as a saved thumbnail) kept as given.
 */
public final class MiniNativeData implements ByteSource {
    private final byte[] data;

    public MiniNativeData(byte[] data) {
        this.data = data;
    }

    @Override
    public long getLength() {
        return data.length;
    }

    /**
     * buffer must hold at least getLength() bytes.
     */
    @Override
    public void readInto(byte[] buffer) {
        System.arraycopy(data, 0, buffer, 0, data.length);
    }
}

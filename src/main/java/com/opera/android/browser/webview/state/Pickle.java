package com.opera.android.browser.webview.state;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The pickle format the Chromium WebView keeps its navigation state in: a 4-byte header holding
 * the payload size, then the payload, whose fields each start on a 4-byte boundary, in
 * little-endian order. A string is its byte length and its UTF-8 bytes, a string16 its length in
 * chars and its UTF-16 chars, a bool an int of 0 or 1.
 * <p>
 * Pickles and read iterators are kept in tables and passed around as long handles (pointer);
 * nativeDestroy and destroyIterator free them. A read past the end yields zero values and copies
 * nothing.
 */
public final class Pickle {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final Charset UTF_16LE = Charset.forName("UTF-16LE");
    private static final Map<Long, Pickle> pickles = new HashMap<Long, Pickle>();
    private static final Map<Long, Reader> iterators = new HashMap<Long, Reader>();
    private static long nextHandle = 1;

    /** The handle of this pickle. */
    public final long pointer;
    private final ByteArrayOutputStream payload = new ByteArrayOutputStream();

    public Pickle() {
        synchronized (Pickle.class) {
            pointer = nextHandle++;
            pickles.put(pointer, this);
        }
    }

    /** A pickle holding the payload of data, a whole pickle as nativeGetData returns it. */
    public Pickle(byte[] data) {
        this();
        int size = data.length >= 4 ? readInt(data, 0) : 0;
        if (size > 0 && size <= data.length - 4) {
            payload.write(data, 4, size);
        }
    }

    public static long pointerOf(Pickle pickle) {
        return pickle.pointer;
    }

    public final void writeInt(int value) {
        byte[] bytes = new byte[4];
        putInt(bytes, 0, value);
        payload.write(bytes, 0, 4);
    }

    /** Writes a string's byte length and its UTF-8 bytes. */
    public final void writeString(String value) {
        byte[] bytes = value.getBytes(UTF_8);
        writeInt(bytes.length);
        writeAligned(bytes, bytes.length);
    }

    public final void writeFalse() {
        writeInt(0);
    }

    private void writeAligned(byte[] bytes, int length) {
        payload.write(bytes, 0, length);
        for (int i = length; i % 4 != 0; i++) {
            payload.write(0);
        }
    }

    public static void nativeWriteUInt32(long pointer, int value) {
        get(pointer).writeInt(value);
    }

    /** Appends raw bytes, such as the payload of an entry saved before, without a length. */
    public static void nativeWriteBytes(long pointer, byte[] bytes, int length) {
        get(pointer).writeAligned(bytes, length);
    }

    public static void nativeWriteString16(long pointer, String value) {
        Pickle pickle = get(pointer);
        byte[] bytes = value.getBytes(UTF_16LE);
        pickle.writeInt(value.length());
        pickle.writeAligned(bytes, bytes.length);
    }

    public static void nativeWriteInt64(long pointer, long value) {
        Pickle pickle = get(pointer);
        pickle.writeInt((int) value);
        pickle.writeInt((int) (value >>> 32));
    }

    /** The whole pickle: the size header and the payload. */
    public static byte[] nativeGetData(long pointer) {
        byte[] body = get(pointer).payload.toByteArray();
        byte[] data = new byte[body.length + 4];
        putInt(data, 0, body.length);
        System.arraycopy(body, 0, data, 4, body.length);
        return data;
    }

    /** The payload alone, without the size header. */
    public static byte[] nativeGetPayload(long pointer) {
        return get(pointer).payload.toByteArray();
    }

    public static void nativeDestroy(long pointer) {
        synchronized (Pickle.class) {
            pickles.remove(pointer);
        }
    }

    /** A read iterator that starts at the first payload field of the pickle. */
    public static long createIterator(long pointer) {
        Reader reader = new Reader(get(pointer).payload.toByteArray());
        synchronized (Pickle.class) {
            long handle = nextHandle++;
            iterators.put(handle, reader);
            return handle;
        }
    }

    public static void destroyIterator(long iterator) {
        synchronized (Pickle.class) {
            iterators.remove(iterator);
        }
    }

    public static long readUInt32(long iterator) {
        return reader(iterator).nextInt() & 0xffffffffL;
    }

    public static int readInt(long iterator) {
        return reader(iterator).nextInt();
    }

    public static void skipString(long iterator) {
        Reader reader = reader(iterator);
        reader.next(reader.nextInt());
    }

    public static void copyInt(long iterator, long target) {
        copy(reader(iterator).next(4), target);
    }

    public static void copyInt32(long iterator, long target) {
        copyInt(iterator, target);
    }

    public static void copyBool(long iterator, long target) {
        copyInt(iterator, target);
    }

    public static void copyInt64(long iterator, long target) {
        copy(reader(iterator).next(8), target);
    }

    /** Copies a string field, its length and its bytes. */
    public static void copyString(long iterator, long target) {
        copyCounted(iterator, target, 1);
    }

    public static void copyString16(long iterator, long target) {
        copyCounted(iterator, target, 2);
    }

    private static void copyCounted(long iterator, long target, int unitSize) {
        Reader reader = reader(iterator);
        int start = reader.position;
        int length = reader.nextInt();
        if (length >= 0 && reader.next(length * unitSize) != null) {
            copy(Arrays.copyOfRange(reader.data, start, reader.position), target);
        }
    }

    private static void copy(byte[] field, long target) {
        if (field != null) {
            get(target).writeAligned(field, field.length);
        }
    }

    private static synchronized Pickle get(long pointer) {
        return pickles.get(pointer);
    }

    private static synchronized Reader reader(long iterator) {
        return iterators.get(iterator);
    }

    private static int readInt(byte[] data, int offset) {
        return (data[offset] & 0xff) | (data[offset + 1] & 0xff) << 8
                | (data[offset + 2] & 0xff) << 16 | (data[offset + 3] & 0xff) << 24;
    }

    private static void putInt(byte[] data, int offset, int value) {
        data[offset] = (byte) value;
        data[offset + 1] = (byte) (value >> 8);
        data[offset + 2] = (byte) (value >> 16);
        data[offset + 3] = (byte) (value >> 24);
    }

    /** Reads the payload field by field; each field is followed by its padding. */
    private static final class Reader {
        final byte[] data;
        int position;

        Reader(byte[] data) {
            this.data = data;
        }

        int nextInt() {
            byte[] field = next(4);
            return field != null ? readInt(field, 0) : 0;
        }

        /** The next length bytes, or null when fewer are left; the position skips the padding. */
        byte[] next(int length) {
            if (length < 0 || length > data.length - position) {
                position = data.length;
                return null;
            }
            byte[] field = Arrays.copyOfRange(data, position, position + length);
            position = Math.min(data.length, position + (length + 3) / 4 * 4);
            return field;
        }
    }
}

/*
 * Decompresses an LZMA asset into a target file on a background thread and reports success to a
 * listener. doInBackground runs the native decoder. onPostExecute delivers the Boolean on the main
 * thread. A failed run deletes the partly written target. The native decoder is always released at
 * the end, so an instance can run only once.
 */
package unnamed;

import android.os.AsyncTask;

import com.opera.android.library_manager.LzmaDecompressor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public final class LzmaAssetExtractor extends AsyncTask {
    final AppContextHolder owner;
    private final LzmaDecompressor decompressor = new LzmaDecompressor();
    /**
     * Starts at 100 KB and doubles whenever unconsumed input fills it.
     */
    private byte[] buffer = new byte[102400];
    private final String assetName;
    private final File target;
    private final LzmaResultListener listener;

    @Override
    protected final Object doInBackground(Object[] params) {
        return decompressAsset();
    }

    @Override
    protected final void onPostExecute(Object o) {
        Boolean result = (Boolean) o;
        // No listener means the result is simply dropped.
        if (this.listener != null) {
            LzmaResultListener listener = this.listener;
            String name = this.assetName;
            listener.onResult(result);
        }
    }

    public LzmaAssetExtractor(AppContextHolder owner, String assetName, File target, LzmaResultListener listener) {
        super();
        this.owner = owner;
        this.assetName = assetName;
        this.target = target;
        this.listener = listener;
    }

    private Boolean decompressAsset() {
        int offset = 0;
        LzmaDecompressor lzma = this.decompressor;
        // The native decoder writes its output straight to the target path given here.
        lzma.nativeHandle = LzmaDecompressor.nativeInitialize(target.getAbsolutePath(), lzma.initParams);
        try {
            InputStream stream = owner.context.getAssets().open(assetName);
            try {
                // Unconsumed bytes are kept at the start of the buffer; the buffer grows when it fills up
                while (true) {
                    int read = stream.read(this.buffer, offset, this.buffer.length - offset);
                    if (read == -1) {
                        break;
                    }
                    int end = offset + read;
                    LzmaDecompressor decoder = this.decompressor;
                    byte[] buf = this.buffer;
                    // The decoder is given bytes 0 to end and returns how many it used. Any unused
                    // tail stays as the new offset. For example, 102400 bytes read with 100000
                    // consumed leaves 2400 bytes that move to the front of the buffer.
                    int consumed = LzmaDecompressor.nativeDecompressChunk(decoder.nativeHandle, buf, end);
                    if (consumed < 0) {
                        throw new IOException("Decompressing " + assetName + " failed!");
                    }
                    offset = end - consumed;
                    // A full buffer with nothing consumed grows to double size and keeps the data
                    // in place, so the next read can add more input.
                    if (offset == this.buffer.length) {
                        byte[] grown = new byte[this.buffer.length * 2];
                        System.arraycopy(this.buffer, 0, grown, 0, this.buffer.length);
                        this.buffer = grown;
                        continue;
                    }
                    // Neither new input nor progress would make the loop spin forever, so this
                    // case is treated as failure.
                    if (read == 0 && consumed == 0) {
                        throw new IOException("Decompressing " + assetName + " failed!");
                    }
                    if (offset > 0 && consumed > 0) {
                        System.arraycopy(this.buffer, consumed, this.buffer, 0, offset);
                    }
                }
                // After the input ends, an empty output or leftover undecoded bytes both count as
                // failure.
                if (target.length() == 0) {
                    throw new IOException(assetName + " extracted with 0 length!");
                }
                if (offset > 0) {
                    throw new IOException("Not all data decompressed for " + assetName);
                }
            } finally {
                stream.close();
            }
        } catch (IOException e) {
            target.delete();
            return false;
        } finally {
            this.decompressor.release();
        }
        return true;
    }
}

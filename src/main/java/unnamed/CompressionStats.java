/*
 * Keeps running data-saving totals and generated identifiers in the TURBO preferences through a
 * lazily created singleton. addTotals reads the stored counters with getLong and getInt, adds the
 * deltas and writes all four back through saveTotals in one editor. getOrCreateId returns a
 * persisted random id, generating and storing one on first request.
 */
package unnamed;

import android.content.SharedPreferences;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.UUID;

public final class CompressionStats
{
    private static CompressionStats instance;
    private final SharedPreferences prefs = AppServices.getPreferences(PrefKey.TURBO);

    private CompressionStats()
    {
    }

    public static CompressionStats getInstance()
    {
        MainThread.init();
        if (instance == null)
        {
            instance = new CompressionStats();
        }
        return instance;
    }

    public final long getLong(String key)
    {
        // Missing keys read as zero, so a fresh install starts every total at 0.
        return prefs.getLong(key, 0L);
    }

    public final int getInt(String key)
    {
        return prefs.getInt(key, 0);
    }

    // 128 random bits from /dev/urandom as hex, or a random UUID if that cannot be read.
    private static String generateId()
    {
        DataInputStream stream = null;
        try {
            stream = new DataInputStream(new FileInputStream("/dev/urandom"));
            // Each readLong becomes 16 zero-padded hex digits, giving a 32-character id; the UUID
            // fallback has 36 characters with dashes.
            return String.format("%016x%016x",
                    Long.valueOf(stream.readLong()), Long.valueOf(stream.readLong()));
        } catch (IOException ioe) {
            return UUID.randomUUID().toString();
        } finally {
            IoUtils.closeQuietly(stream);
        }
    }

    public final String getOrCreateId(String key)
    {
        MainThread.init();
        String id = prefs.getString(key, null);
        // A null lookup means no id is stored for this key yet; the generated one is saved so
        // later calls return the same value.
        if (id == null)
        {
            id = generateId();
            prefs.edit().putString(key, id).apply();
        }
        return id;
    }

    public final void saveTotals(long compressed, long uncompressed, int videos, int ads)
    {
        MainThread.init();
        prefs.edit().putLong("compressed_bytes", compressed).putLong("uncompressed_bytes", uncompressed).putInt("videos_optimized", videos).putInt("ads_blocked", ads).apply();
    }

    public final void addTotals(long compressed, long uncompressed, int videos, int ads)
    {
        // Read-modify-write: a stored compressed_bytes of 1000 plus 200 saves 1200; the int sums
        // wrap past Integer.MAX_VALUE.
        saveTotals(getLong("compressed_bytes") + compressed, getLong("uncompressed_bytes") + uncompressed, getInt("videos_optimized") + videos, getInt("ads_blocked") + ads);
    }
}

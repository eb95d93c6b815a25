/*
 * Keeps running totals of compressed bytes, uncompressed bytes and blocked ads in shared
 * preferences. importLegacyStats copies totals once from a cached binary file. addStats adds new
 * amounts to the stored totals and announces the change on the event bus. Every write goes through
 * saveStats.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.DataInputStream;
import java.io.InputStream;

public class DataUsageStats {
    private static final SharedPreferences preferences = AppServices.getPreferences(PrefKey.OBML_DATA_USAGE);

    public static void importLegacyStats(Context context) {
        if (preferences.getBoolean("imported", false)) {
            return;
        }

        // The flag is written before the file is read, so a missing or malformed file is never
        // tried again.
        preferences.edit().putBoolean("imported", true).apply();

        InputStream inputStream = null;
        DataInputStream dis = null;
        try {
            inputStream = ContentStorage.openCachedFile(context, DataSection.GENERAL, "dataUsage");

            // The first byte is a format version. Only 1 and 2 pass, and the -1 that read returns
            // at end of file is rejected too.
            int version = inputStream.read();
            if (version <= 0 || version > 2) {
                return;
            }

            // Two more header bytes follow: the first must be positive and the second exactly 1.
            if (inputStream.read() <= 0 || inputStream.read() != 1) {
                return;
            }

            dis = new DataInputStream(inputStream);

            long compressedBytes = dis.readLong();
            long uncompressedBytes = dis.readLong();
            int adsBlocked = 0;
            // Only version 2 stores an ad count, so a version 1 file imports with 0 ads blocked.
            if (version > 1) {
                adsBlocked = dis.readInt();
            }

            saveStats(compressedBytes, uncompressedBytes, adsBlocked);
        } catch (Throwable e) {
            // Missing or unreadable legacy data is ignored.
        } finally {
            IoUtils.closeQuietly(inputStream);
            IoUtils.closeQuietly(dis);
        }
    }

    /**
     * Writes all three values with one editor, and apply stores them asynchronously.
     */
    private static void saveStats(long compressedBytes, long uncompressedBytes, int adsBlocked) {
        MainThread.init();
        preferences.edit()
                .putLong("compressed_bytes", compressedBytes)
                .putLong("uncompressed_bytes", uncompressedBytes)
                .putInt("ads_blocked", adsBlocked)
                .apply();
        DataSavingsStats.resetObmlStats();
    }

    @ClassRetention
    public static void addStats(int compressedBytes, int uncompressedBytes, int adsBlocked) {
        // The int deltas are widened and added to the stored long byte totals, while the ad count
        // stays an int.
        saveStats(preferences.getLong("compressed_bytes", 0) + compressedBytes,
                preferences.getLong("uncompressed_bytes", 0) + uncompressedBytes,
                preferences.getInt("ads_blocked", 0) + adsBlocked);
        EventBus.postOnMainThread(new DataUsageUpdatedEvent());
    }

    public static void resetStats() {
        // Goes through saveStats like every other write, so the savings stats are reset here too.
        saveStats(0, 0, 0);
    }

    public static long getCompressedBytes() {
        return preferences.getLong("compressed_bytes", 0);
    }

    public static long getUncompressedBytes() {
        return preferences.getLong("uncompressed_bytes", 0);
    }

    public static int getAdsBlocked() {
        return preferences.getInt("ads_blocked", 0);
    }
}

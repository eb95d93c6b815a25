/*
 * Reports and stores how much data each compression mode saved. TURBO totals come from
 * CompressionStats and OBML totals from DataUsageStats, and the overall totals add these up across
 * every CompressionMode. While a reset is pending (resetListener set), the getters report zero.
 * saveDailyHistory turns the growth in the totals since its last call into per-day records and
 * then queues writeTask with fresh totals; getRecentDays merges the two modes' days for display.
 * writeStats and readCompressionStats share the .compressionstats file of two longs, and each
 * holds a file lock while using it.
 */
package unnamed;

import android.content.Context;

import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class DataSavingsStats {
    /**
     * Non-null while a savings reset is pending. resetStatsIfPending sets it, and while it is set
     * the getters below report zero.
     */
    static DataSavingsResetHandler resetListener;
    /**
     * One shared task. saveDailyHistory sets its pending values and queues it while holding the
     * task's monitor.
     */
    private static final StatsWriteTask writeTask = new StatsWriteTask((byte) 0);
    /**
     * True only while clearStatsFor runs, including its early return for NO_COMPRESSION, since the
     * finally block resets it.
     */
    private static boolean isWriting;

    /**
     * Writes the compressed bytes and then the uncompressed bytes as two longs, the same order
     * readCompressionStats reads them back. A write error deletes the file so that no half-written
     * pair stays; a file that cannot be opened is only logged.
     */
    static void writeStats(Context context, long compressedBytes, long uncompressedBytes) {
        DataOutputStream out = null;
        FileOutputStream fileOut = null;
        FileLock lock = null;
        try {
            try {
                fileOut = context.openFileOutput(".compressionstats", Context.MODE_PRIVATE);
                out  = new DataOutputStream(fileOut);
                lock = fileOut.getChannel().lock();
                out.writeLong(compressedBytes);
                out.writeLong(uncompressedBytes);
            } catch (FileNotFoundException notFound) {
                IoUtils.logWarning("CompressionStats", "Unable to create .compressionstats", notFound);
            } catch (IOException ioError) {
                IoUtils.logWarning("CompressionStats", "Unable to write .compressionstats", ioError);
                context.deleteFile(".compressionstats");
            }
        } finally {
            if (lock != null) {
                try {
                    lock.release();
                } catch (IOException ignored) {
                }
            }
            IoUtils.closeQuietly(out);
            IoUtils.closeQuietly(fileOut);
        }
    }

    /**
     * Returns the percent of the uncompressed size that compression removed, capped at 99. For
     * compressed 250 and uncompressed 1000 it gives 100 - 250*100/1000 = 75. It returns zero when
     * either side is not positive or when nothing was saved.
     */
    private static int percentSaved(long compressed, long uncompressed) {
        if (uncompressed <= 0 || compressed <= 0 || compressed >= uncompressed) {
            return 0;
        }
        return Math.min(99, 100 - (int) (100 * compressed / uncompressed));
    }

    public static int percentSavedFor(CompressionMode mode) {
        if (resetListener != null) {
            return 0;
        }
        return percentSaved(bytesSavedFor(mode), uncompressedBytesFor(mode));
    }

    public static int percentSavedTotal() {
        if (resetListener != null) {
            return 0;
        }
        return percentSaved(totalBytesSaved(), totalUncompressedBytes());
    }

    /**
     * Uncompressed total minus compressed total, floored at zero. During a pending reset both
     * totals read as zero, so this is zero too.
     */
    public static long bytesSavedTotal() {
        return Math.max(0L, totalUncompressedBytes() - totalBytesSaved());
    }

    /**
     * Returns the mode's compressed byte count; NO_COMPRESSION has none and gets zero.
     */
    public static long bytesSavedFor(CompressionMode mode) {
        if (resetListener != null) {
            return 0L;
        }
        switch (mode) {
            case TURBO:
                return CompressionStats.getInstance().getLong("compressed_bytes");
            case OBML:
                return DataUsageStats.getCompressedBytes();
            default:
                return 0L;
        }
    }

    public static int videosOptimized() {
        if (resetListener != null) {
            return 0;
        }
        return CompressionStats.getInstance().getInt("videos_optimized");
    }

    public static long totalBytesSaved() {
        if (resetListener != null) {
            return 0L;
        }
        long total = 0;
        for (CompressionMode mode : CompressionMode.values()) {
            total += bytesSavedFor(mode);
        }
        return total;
    }

    public static long uncompressedBytesFor(CompressionMode mode) {
        if (resetListener != null) {
            return 0L;
        }
        switch (mode) {
            case TURBO:
                return CompressionStats.getInstance().getLong("uncompressed_bytes");
            case OBML:
                return DataUsageStats.getUncompressedBytes();
            default:
                return 0L;
        }
    }


    public static long totalUncompressedBytes() {
        if (resetListener != null) {
            return 0L;
        }
        long total = 0;
        for (CompressionMode mode : CompressionMode.values()) {
            total += uncompressedBytesFor(mode);
        }
        return total;
    }

    public static long adsBlockedTotal() {
        if (resetListener != null) {
            return 0L;
        }
        long total = 0;
        for (CompressionMode mode : CompressionMode.values()) {
            long blocked = 0;
            if (resetListener == null) {
                switch(mode) {
                    case TURBO:
                        // TURBO keeps this count as an int, which is widened here.
                        blocked = CompressionStats.getInstance().getInt("ads_blocked");
                        break;
                    case OBML:
                        blocked = DataUsageStats.getAdsBlocked();
                        break;
                    case NO_COMPRESSION:
                        blocked = 0;
                        break;

                    default:
                        blocked = 0;
                        break;
                }
            }
            total += blocked;
        }
        return total;
    }

    public static void resetAllStats() {
        for (CompressionMode mode : CompressionMode.values()) {
            clearStatsFor(mode);
        }
    }

    /**
     * With force set, the pending flag is raised first. When the int setting
     * "pending_initial_savings_reset" is nonzero, a new handler is registered on the EventBus and
     * kept in resetListener, replacing any earlier one, and from then on all reported stats read
     * zero.
     */
    public static void resetStatsIfPending(boolean force) {
        SettingsManager settings = AppSettings.getSettings();
        if (force) {
            settings.setPendingSavingsReset(true);
        }
        boolean pending = settings.getInt("pending_initial_savings_reset") != 0;
        if (pending) {
            resetListener = new DataSavingsResetHandler((byte) 0);
            EventBus.register(resetListener);
        }
    }

    /**
     * Zeroes one mode's totals, empties its daily history set and announces the change with a
     * SavingsModeEvent. NO_COMPRESSION returns before either of the last two steps.
     */
    public static void clearStatsFor(CompressionMode mode) {
        try {
            isWriting = true;
            switch (mode) {
                case TURBO:
                    CompressionStats.getInstance().saveTotals(0, 0, 0, 0);
                    break;
                case OBML:
                    DataUsageStats.resetStats();
                    break;
                case NO_COMPRESSION:
                    return;
            }
            AppSettings.getSettings().putSet(historyKeyFor(mode), new HashSet<String>());
            EventBus.dispatchEvent(new SavingsModeEvent(mode));
        } finally {
            isWriting = false;
        }
    }

    /**
     * Records the current TURBO totals into its daily history through saveDailyHistory; nothing is
     * zeroed here. resetObmlStats does the same for OBML.
     */
    public static void resetTurboStats() {
        saveDailyHistory(CompressionMode.TURBO);
    }

    static String historyKeyFor(CompressionMode mode) {
        switch (mode) {
            case TURBO:
                return "data_savings_history_turbo";
            case OBML:
                return "data_savings_history";
            default:
                return null; // Return null for NO_COMPRESSION or other cases
        }
    }

    public static void resetObmlStats() {
        saveDailyHistory(CompressionMode.OBML);
    }

    /**
     * Adds the growth in a mode's totals since the previous call to today's record, and stores the
     * current totals in the marker record for the next call.
     */
    private static void saveDailyHistory(CompressionMode mode) {
        long uncompressedBytes = uncompressedBytesFor(mode);
        long compressedBytes = bytesSavedFor(mode);
        DailySavingsRecord todayRecord = null;
        GregorianCalendar calendar = new GregorianCalendar();
        DailySavingsHistory history = new DailySavingsHistory(mode, (byte) 0);
        todayRecord = history.findRecordFor(calendar);
        if (todayRecord == null) {
            todayRecord = new DailySavingsRecord(calendar, (byte) 0);
        }
        // The record dated 0/0/0 keeps the totals seen at the previous save.
        DailySavingsRecord lastRecord = history.findMatch(new DailySavingsRecord((byte) 0));
        if (lastRecord == null) {
            lastRecord = new DailySavingsRecord((byte) 0);
        } else {
            // For example, if the last save held 1000 uncompressed and 400 compressed and the
            // totals are now 1500 and 600, today gains 500 and 200. A negative delta, as after the
            // totals were zeroed, adds nothing, and the marker then restarts from the new totals.
            long uncompressedDelta = uncompressedBytes - lastRecord.uncompressedBytes;
            long compressedDelta = compressedBytes - lastRecord.compressedBytes;
            if (uncompressedDelta >= 0 && compressedDelta >= 0) {
                todayRecord.uncompressedBytes += uncompressedDelta;
                todayRecord.compressedBytes += compressedDelta;
            }
        }
        lastRecord.uncompressedBytes = uncompressedBytes;
        lastRecord.compressedBytes = compressedBytes;
        // Removes any existing copies of the two records about to be added, and every day on which
        // compression saved nothing.
        Iterator iterator = history.records.iterator();
        while (iterator.hasNext()) {
            DailySavingsRecord record = (DailySavingsRecord) iterator.next();
            if (DailySavingsRecord.isSameDate(record, todayRecord) ||
                    DailySavingsRecord.isSameDate(record, lastRecord) ||
                    record.compressedBytes >= record.uncompressedBytes) {
                iterator.remove();
            }
        }
        history.records.add(todayRecord);
        history.records.add(lastRecord);
        history.sortByDate();
        // Keeps at most 11 records by always removing the second one, so the record sorted first
        // is never removed here.
        while (history.records.size() > 11) {
            history.records.remove(1);
        }
        history.save(mode);
        // Stores the totals in the shared task while holding its lock. If the task is not queued
        // yet, it is marked as queued and handed to the background executor; otherwise only its
        // pending values are replaced.
        StatsWriteTask task = writeTask;
        long yearlySavings = totalUncompressedBytes();
        long allTimeSavings = totalBytesSaved();
        synchronized (task) {
            task.pendingYear = yearlySavings;
            task.pendingMonth = allTimeSavings;
            if (!task.queued) {
                task.queued = true;
                AppServices.getBackgroundExecutor().execute(task);
            }
        }
        EventBus.dispatchEvent(new SavingsResetEvent((byte) 0));
    }

    /**
     * Saves both modes first so that today's records are current, then adds each TURBO day into
     * the OBML day with the same date, or appends the TURBO day if OBML has none.
     */
    public static List getRecentDays() {
        saveDailyHistory(CompressionMode.OBML);
        saveDailyHistory(CompressionMode.TURBO);
        ArrayList<DailySavingsRecord> recentDays = new ArrayList<DailySavingsRecord>(10);
        if (resetListener == null) {
            DailySavingsHistory obmlHistory = new DailySavingsHistory(CompressionMode.OBML, (byte) 0);
            DailySavingsHistory turboHistory = new DailySavingsHistory(CompressionMode.TURBO, (byte) 0);
            Iterator<DailySavingsRecord> turboIterator = turboHistory.records.iterator();
            while (turboIterator.hasNext()) {
                DailySavingsRecord turboRecord = turboIterator.next();
                DailySavingsRecord obmlRecord = obmlHistory.findMatch(turboRecord);
                if (obmlRecord != null) {
                    obmlRecord.compressedBytes += turboRecord.compressedBytes;
                    obmlRecord.uncompressedBytes += turboRecord.uncompressedBytes;
                } else {
                    obmlHistory.records.add(turboRecord);
                }
            }
            obmlHistory.sortByDate();
            // Walks backwards from the last sorted record and stops before index 0, taking at most
            // 10 records.
            for (int i = obmlHistory.records.size() - 1; i > 0 && recentDays.size() < 10; i -= 1) {
                recentDays.add((DailySavingsRecord) obmlHistory.records.get(i));
            }
        }
        // Always returns exactly 10 records; during a pending reset all of them are empty.
        while (recentDays.size() < 10) {
            recentDays.add(new DailySavingsRecord((byte) 0));
        }
        return recentDays;
    }

    /**
     * Fills stats[0] with the compressed bytes and stats[1] with the uncompressed bytes, so stats
     * needs room for two. Returns false when the file cannot be opened or holds fewer than 16
     * bytes.
     */
    public static boolean readCompressionStats(Context context, long[] stats) {
        RandomAccessFile raf = null;
        FileLock lock = null;
        try {
            // Mode "rw" is needed because the exclusive lock() below requires a writable channel.
            // It also creates an empty file if none exists, and the first readLong then fails on
            // it.
            raf = new RandomAccessFile(context.getFileStreamPath(".compressionstats"), "rw");
            lock = raf.getChannel().lock();
            long compressed = raf.readLong();
            long uncompressed = raf.readLong();
            stats[0] = compressed;
            stats[1] = uncompressed;
            return true;
        } catch (FileNotFoundException notFound) {
            return false;
        } catch (IOException ioError) {
            return false;
        } finally {
            if (lock != null) {
                try {
                    lock.release();
                } catch (IOException ignored) {
                }
            }
            IoUtils.closeQuietly(raf);
        }
    }
}

/*
 * Keeps one compression mode's daily savings records, loaded from and saved back to an AppSettings
 * string set keyed by DataSavingsStats.historyKeyFor(mode). Each entry is a
 * year/month/day/compressed/uncompressed string. The loaded set has no order, so sortByDate sorts
 * the list; findMatch and findRecordFor look records up by date.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;

final class DailySavingsHistory {
    public final ArrayList records = new ArrayList();

    DailySavingsHistory(CompressionMode mode, byte marker) {
        this(mode);
    }

    /**
     * Returns the first record with the same year, month and day, or null.
     */
    DailySavingsRecord findMatch(DailySavingsRecord other) {
        Iterator iterator = records.iterator();
        DailySavingsRecord record;
        while (iterator.hasNext()) {
            record = (DailySavingsRecord) iterator.next();
            if (DailySavingsRecord.isSameDate(record, other)) {
                return record;
            }
        }
        record = null;
        return record;
    }

    void sortByDate() {
        Collections.sort(records, new DailySavingsComparator(this));
    }

    private DailySavingsHistory(CompressionMode mode) {
        // Each stored string becomes one record; a malformed string throws while parsing, so the
        // constructor fails.
        Iterator iterator = AppSettings.getSettings().getSet(DataSavingsStats.historyKeyFor(mode), false).iterator();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            records.add(new DailySavingsRecord(key, (byte) 0));
        }
    }

    final void save(CompressionMode mode) {
        // Records with identical fields produce the same string, so the set keeps only one of
        // them.
        HashSet savedKeys = new HashSet();
        Iterator iterator = records.iterator();
        while (iterator.hasNext()) {
            DailySavingsRecord record = (DailySavingsRecord) iterator.next();
            String key = String.format(Locale.US, "%d/%d/%d/%d/%d", Integer.valueOf(record.year), Integer.valueOf(record.month),
                    Integer.valueOf(record.day), Long.valueOf(record.compressedBytes), Long.valueOf(record.uncompressedBytes));
            savedKeys.add(key);
        }
        AppSettings.getSettings().putSet(DataSavingsStats.historyKeyFor(mode), savedKeys);
    }

    final DailySavingsRecord findRecordFor(Calendar date) {
        Iterator iterator = records.iterator();
        while (iterator.hasNext()) {
            DailySavingsRecord record = (DailySavingsRecord) iterator.next();
            // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH, the same fields
            // DailySavingsRecord reads from a Calendar, so the month is zero-based on both sides.
            boolean sameYear = date.get(1) == record.year;
            boolean sameMonth = date.get(2) == record.month;
            boolean sameDay = date.get(5) == record.day;
            if (sameYear && sameMonth && sameDay) {
                return record;
            }
        }
        return null;
    }
}

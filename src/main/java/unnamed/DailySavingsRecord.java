/*
 * One day's compressed and uncompressed byte totals, keyed by year, month and day.
 */
package unnamed;

import java.util.Calendar;

public final class DailySavingsRecord {
    public int year;
    public int month;
    public int day;

    public long compressedBytes;
    public long uncompressedBytes;
    DailySavingsRecord(byte marker) {
        this();
    }
    DailySavingsRecord(String key, byte marker) {
        this(key);
    }
    DailySavingsRecord(Calendar calendar, byte marker) {
        this(calendar);
    }

    /**
     * Compares only the date; the byte totals are ignored.
     */
    static boolean isSameDate(DailySavingsRecord record1, DailySavingsRecord record2) {
        return (record2.year == record1.year && record2.month == record1.month && record2.day == record1.day);
    }

    private DailySavingsRecord() {
    }

    /**
     * Parses the five-field slash string written by DailySavingsHistory.save; fewer parts or
     * non-numeric text throw.
     */
    private DailySavingsRecord(String key) {
        String[] parts = key.split("/");
        this.year = Integer.parseInt(parts[0]);
        this.month = Integer.parseInt(parts[1]);
        this.day = Integer.parseInt(parts[2]);
        this.compressedBytes = Long.parseLong(parts[3]);
        this.uncompressedBytes = Long.parseLong(parts[4]);
    }
    /**
     * Takes the date from the Calendar, with the month zero-based, and leaves both byte totals at
     * zero.
     */
    private DailySavingsRecord(Calendar calendar) {
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
    }
}

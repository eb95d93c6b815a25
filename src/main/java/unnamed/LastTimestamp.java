/*
 * Keeps one millisecond timestamp under a preference key, reading 0 when unset, and logs each
 * write under a fixed event id.
 */
package unnamed;

public final class LastTimestamp {
  final StatsTracker owner;
  public final String key;
  public final String eventId;

  LastTimestamp(StatsTracker owner, String key) {
    this.owner = owner;
    this.key = key;
    eventId = "ost1";
  }

  /**
   * Goes through set with the current wall-clock time, so the write is logged too.
   */
  final void sendNow() {
    set(System.currentTimeMillis());
  }

  final long get() {
    return owner.preferences.getLong(key, 0);
  }

  final void set(long value) {
    owner.preferences.edit().putLong(key, value).apply();
    owner.logInternal(3, eventId, value);
  }

}

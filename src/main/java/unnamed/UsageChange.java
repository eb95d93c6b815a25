/*
 * Immutable event carrying a stat's new value and the value it replaced, published by
 * UsageStatsReporter.
 */
package unnamed;

class UsageChange {
  public final UsageStat type;
  public final int value;
  public final int previousValue;

  UsageChange(UsageStat type, int value, int previousValue) {
    this.type = type;
    this.value = value;
    this.previousValue = previousValue;
  }
}

/*
 * Reports saved-data percentages, then reposts itself a minute later until its callbacks are
 * removed.
 */
package unnamed;

final class PeriodicReportRunnable implements Runnable {
  final UsageStatsReporter owner;

  PeriodicReportRunnable(final UsageStatsReporter owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    owner.reportSavedPercent();
    owner.handler.postDelayed(this, 60000L);
  }
}

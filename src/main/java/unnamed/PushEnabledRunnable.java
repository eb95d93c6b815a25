/*
 * Sets the reporter's push-enabled flag and retries maybeReport, which runs only once all its
 * conditions hold.
 */
package unnamed;

final class PushEnabledRunnable implements Runnable {
  final StatsEventSubscriber owner;

  PushEnabledRunnable(final StatsEventSubscriber owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    owner.stats.pushEnabled = true;
    owner.stats.maybeReport();
  }
}

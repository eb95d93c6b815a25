/*
 * Sets the reporter's push-ready flag and retries maybeReport, which runs only once all its
 * conditions hold.
 */
package unnamed;

final class PushReadyRunnable implements Runnable {
  final StatsEventSubscriber owner;

  PushReadyRunnable(final StatsEventSubscriber owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    owner.stats.pushReady = true;
    owner.stats.maybeReport();
  }
}

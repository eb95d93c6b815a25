/*
 * Bus subscriber that feeds foreground timing into its SessionTimer by writing the timer's fields
 * directly. A count of started activities and the foreground flag together decide when a timed
 * span begins and ends. Each end calls notifyElapsed, which measures from foregroundSince.
 */
package unnamed;

import android.os.SystemClock;

final class SessionEventListener {
  private final SessionTimer owner;

  SessionEventListener(final SessionTimer owner) {
    this.owner = owner;
  }

  @Subscribe public final void onActivityStarted(final StartEvent e) {
    owner.startedCount++;
    // Only the first started activity restarts the clock, and only while the app is already marked
    // foreground.
    if (owner.startedCount == 1 && owner.inForeground) {
      owner.foregroundSince = SystemClock.uptimeMillis();
    }
  }

  @Subscribe public final void onActivityStopped(final StopEvent e) {
    owner.startedCount--;
    if (owner.startedCount == 0 && owner.inForeground) {
      owner.notifyElapsed();
    }
  }

  @Subscribe public final void onAppForeground(final StartPageEvent e) {
    owner.inForeground = true;
    owner.foregroundSince = SystemClock.uptimeMillis();
  }

  @Subscribe public final void onAppBackground(final AppBackgroundEvent e) {
    // The flag check keeps a later background or session-end event from reporting the same span a
    // second time.
    if (owner.inForeground) {
      owner.inForeground = false;
      owner.notifyElapsed();
    }
  }

  @Subscribe public final void onSessionEnded(final SessionEndEvent e) {
    if (owner.inForeground) {
      owner.inForeground = false;
      owner.notifyElapsed();
    }
  }
}

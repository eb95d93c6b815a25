/*
 * Lazily created singleton that tells registered TimeListeners how long the app stayed in the
 * foreground. Its fields are written by the SessionEventListener it registers on creation.
 */
package unnamed;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

final class SessionTimer {
  void notifyElapsed() {
    long elapsed = SystemClock.uptimeMillis() - foregroundSince;
    // Iterates over a copy, so a listener may add or remove listeners during its callback.
    // Example: a span that starts at 5000 ms uptime and ends at 8000 reports 3000.
    for (final TimeListener listener : new ArrayList<>(listeners)) {
      listener.onElapsed(elapsed);
    }
  }

  private static SessionTimer instance;
  final List<TimeListener> listeners = new ArrayList<>();
  long foregroundSince;
  boolean inForeground;
  int startedCount;

  private SessionTimer() {
    EventBus.register(new SessionEventListener(this));
  }

  public static SessionTimer getInstance() {
    MainThread.init();
    // Creating the instance also registers its listener on the EventBus; because the field is
    // never reset here, this happens once.
    if (instance == null) {
      instance = new SessionTimer();
    }

    return instance;
  }

  public final void addListener(final TimeListener listener) {
    listeners.add(listener);
  }

  public final void removeListener(final TimeListener listener) {
    listeners.remove(listener);
  }
}

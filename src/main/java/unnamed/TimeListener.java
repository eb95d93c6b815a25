/*
 * Callback that receives a foreground span length, in uptime milliseconds, from SessionTimer.
 */
package unnamed;

public interface TimeListener {
  void onElapsed(long timeMs);
}

/*
 * Base for named loggers: each instance owns an InfoLogger named after it and tags messages with a
 * fixed source. Objects passed to retain are held so that setEventsEnabled can register or
 * unregister all of them on the EventBus together. The toggle itself is then logged under the
 * COMMON source.
 */
package unnamed;

import java.util.LinkedList;
import java.util.List;

abstract class BaseLogger {
  public final String name;
  final InfoLogger logger;
  private final List retained = new LinkedList<>();
  private final LogSource category;

  protected BaseLogger(final String name, final LogSource category) {
    this.name = name;
    this.logger = new InfoLogger(name + "Logger");
    this.category = category;
  }

  /**
   * Adding an object does not register it; it only reaches the bus when setEventsEnabled(true)
   * runs.
   */
  final void retain(final Object listener) {
    retained.add(listener);
  }

  protected final void log(final int message, final Object... data) {
    logTo(category, message, data);
  }

  protected final void logInternal(final int message, final Object... data) {
    logger.logPlain(category, message, data);
  }

  private void logTo(final LogSource source, final int message, final Object... data) {
    logger.log(source, message, data);
  }

  void setEventsEnabled(final boolean enabled) {
    for (final Object o : retained) {
      if (enabled) {
        EventBus.register(o);
      } else {
        EventBus.unregister(o);
      }
    }
    // Message 1 records enabling and 2 records disabling, always under COMMON rather than this
    // logger's own source.
    logTo(LogSource.COMMON, enabled ? 1 : 2);
  }
}

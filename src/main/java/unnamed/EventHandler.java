/*
 * Base class for event callbacks. The subclasses shown refuse to handle events once valid is
 * false.
 */
package unnamed;

public abstract class EventHandler {

    public boolean valid = true;

    public abstract void handle(final Object event);
}

/*
 * A single callback that receives an event together with the id of the handler that routed it.
 */
package unnamed;

public interface EventReceiver {

    void receive(int handlerId, Object event);
}

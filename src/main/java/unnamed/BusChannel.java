/*
 * Channels under which EventBus groups scoped registrations; only Main exists.
 */
package unnamed;

public enum BusChannel {
	Main
}

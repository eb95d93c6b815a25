/*
 * A Probe subclass that keeps the SessionHolder it belongs to; the byte constructor argument is
 * ignored.
 */
package unnamed;

final class OwnerHandler extends Probe {
    final SessionHolder owner;

    private OwnerHandler(SessionHolder holder) {
        this.owner = holder;
    }

    OwnerHandler(SessionHolder holder, byte unused) {
        this(holder);
    }
}

/*
 * The single delayed task of a BadgeController. pendingState holds the state to enter, with 0
 * meaning none. run clears it before applying the state through setState.
 */
package unnamed;

final class BadgeStateRunnable implements Runnable {
    public int pendingState;
    final BadgeController controller;

    private BadgeStateRunnable(BadgeController controller) {
        this.controller = controller;
    }

    BadgeStateRunnable(BadgeController controller, byte unused) {
        this(controller);
    }

    @Override
    public final void run() {
        int state = this.pendingState;
        this.pendingState = 0;
        this.controller.setState(state);
    }
}

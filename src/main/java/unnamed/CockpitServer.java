package unnamed;

/**
 * The body of the debug server's thread: it serves requests until the thread is interrupted.
 */
final class CockpitServer implements Runnable {
    private final Cockpit cockpit;

    CockpitServer(Cockpit cockpit) {
        this.cockpit = cockpit;
    }

    @Override
    public final void run() {
        this.cockpit.serve();
    }
}

package unnamed;

/**
 * A save of the session that waits on the saver's handler, so that a burst of changes is written
 * once.
 */
final class SessionSaveTask implements Runnable {
    private final SessionStateSaver saver;

    SessionSaveTask(SessionStateSaver saver) {
        this.saver = saver;
    }

    @Override
    public final void run() {
        if (this.saver.saveInProgress == this) {
            this.saver.saveInProgress = null;
            this.saver.flush();
        }
    }
}

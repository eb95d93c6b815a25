/*
 * Posted by setConnected, it passes the connection flag to BreamEngine.setEnabled when the queue
 * runs it.
 */
package unnamed;

final class ConsentUpdateTask implements Runnable {
    final PushTokenManager manager;
    final boolean consent;

    ConsentUpdateTask(PushTokenManager manager, boolean consent) {
        this.manager = manager;
        this.consent = consent;
    }

    @Override
    public final void run() {
        BreamEngine.setEnabled(consent);
    }
}

/*
 * Queued task that starts the fragment's echo check; it is posted while the no-connectivity dialog
 * is shown.
 */
package unnamed;

final class ShowPromptRunnable implements Runnable {
    final WaveProgressFragment owner;

    ShowPromptRunnable(WaveProgressFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void run() {
        owner.startEchoCheck();
    }
}

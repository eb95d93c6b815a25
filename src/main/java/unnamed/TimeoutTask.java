/*
 * Posted 60 s after progress starts. It only reports NO_TIMEOUT to the shared failure reporter and
 * does not change the screen.
 */
package unnamed;

final class TimeoutTask implements Runnable {

    final LoadingFragment owner;

    TimeoutTask(LoadingFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
    	LoadingFragment.state.reportFailure(FailureReason.NO_TIMEOUT);
    }
}

/*
 * Runnable that calls dismissNotRated on the given RateAppFragment, so the call can be posted to a
 * Handler.
 */
package unnamed;

final class DismissNotRatedRunnable implements Runnable {
    final RateAppFragment fragment;

    DismissNotRatedRunnable(RateAppFragment rateAppFragment) {
        this.fragment = rateAppFragment;
    }

    public final void run() {
        this.fragment.dismissNotRated();
    }
}

/*
 * Running it shows the stored TransitionParams in the owner's activity through
 * BrowserActivity.showTransition.
 */
package unnamed;

final class RestorePendingTabTask implements Runnable {
    final BrowserEventHandler owner;
    final TransitionParams tab;

    RestorePendingTabTask(BrowserEventHandler owner, TransitionParams tab) {
        this.owner = owner;
        this.tab = tab;
    }

    @Override
    public final void run() {
        BrowserActivity.showTransition(this.owner.activity, this.tab);
    }
}

/*
 * PopupRequest that triggers a DelayedReloadAction through runOnce, so it and the timeout run the
 * action at most once.
 */
package unnamed;

final class DelayedReloadCallback implements PopupRequest {
    final DelayedReloadAction owner;

    DelayedReloadCallback(DelayedReloadAction delayedReloadAction) {
        this.owner = delayedReloadAction;
    }

    @Override
    public final void onRequest() {
        this.owner.runOnce();
    }
}

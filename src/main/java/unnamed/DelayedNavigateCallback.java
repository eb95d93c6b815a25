/*
 * PopupRequest that triggers a DelayedNavigateAction through runOnce, so the request and the
 * timeout share one guarded execution.
 */
package unnamed;

final class DelayedNavigateCallback implements PopupRequest {
    final DelayedNavigateAction action;

    DelayedNavigateCallback(DelayedNavigateAction delayedNavigateAction) {
        this.action = delayedNavigateAction;
    }

    @Override
    public final void onRequest() {
        this.action.runOnce();
    }
}

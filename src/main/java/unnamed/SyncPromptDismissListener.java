/*
 * Background-tap handler that dismisses its SyncPromptFragment with animation and reports the tap
 * as handled.
 */
package unnamed;

final class SyncPromptDismissListener implements BackgroundTapHandler {
    final SyncPromptFragment owner;

    SyncPromptDismissListener(SyncPromptFragment syncPromptFragment) {
        this.owner = syncPromptFragment;
    }

    @Override
    public final boolean canDismiss() {
        this.owner.dismissInternal(false);
        return true;
    }
}

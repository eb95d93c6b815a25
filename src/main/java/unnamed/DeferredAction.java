/*
 * Snackbar action that works when dismissal is requested rather than on the action: with forward
 * set it opens the download, otherwise it posts a ModelHolder for it, and it always accepts the
 * dismissal.
 */
package unnamed;

final class DeferredAction implements SnackbarActionCallback {
    @Override
    public final void onAction() {
    }

    @Override
    public final boolean onDismissRequested() {
        if (forward) {
            DownloadManager.openDownload(target, owner);
        } else {
            EventBus.dispatchEvent(new ModelHolder(target));
        }
        return true;
    }

    final BrowserActivity owner;
    final boolean forward;
    final DownloadBase target;

    DeferredAction(BrowserActivity owner, boolean forward, DownloadBase target) {
        this.owner = owner;
        this.forward = forward;
        this.target = target;
    }
}

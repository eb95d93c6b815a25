/*
 * Handles a click on the download dialog's confirm button by dispatching an event and confirming
 * through the fragment.
 */
package unnamed;

import android.view.View;

final class DownloadConfirmClickListener implements View.OnClickListener {
    final DownloadFragment fragment;

    DownloadConfirmClickListener(DownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (!fragment.mediaDisabled) {
            EventBus.dispatchEvent(new DownloadConfirmEvent());
        }
        // Confirmation runs whether or not mediaDisabled suppressed the event.
        fragment.confirm(false);
    }
}

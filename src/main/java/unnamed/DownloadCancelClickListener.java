/*
 * Handles a click on the download dialog's cancel button by dispatching an event and dismissing
 * the fragment.
 */
package unnamed;

import android.view.View;

final class DownloadCancelClickListener implements View.OnClickListener {
    final DownloadFragment fragment;

    DownloadCancelClickListener(DownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (!fragment.mediaDisabled) {
            EventBus.dispatchEvent(new DownloadCancelEvent());
        }
        // Dismissal happens whether or not mediaDisabled suppressed the event.
        fragment.dismissOnce();
    }
}

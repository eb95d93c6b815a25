package unnamed;

import android.view.View;

/**
 * Reports cancellation only while the media button is available, then closes the dialog either
 * way.
 */
final class CancelClickListener implements View.OnClickListener {
    final DownloadFragment fragment;

    CancelClickListener(DownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (!fragment.mediaDisabled) {
            EventBus.dispatchEvent(new DownloadCancelEvent());
        }
        fragment.D();
    }
}

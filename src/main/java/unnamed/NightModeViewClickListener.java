/*
 * A click handler, attached to a view in the night mode dialog, that dismisses the owning
 * fragment.
 */
package unnamed;

import android.view.View;

final class NightModeViewClickListener implements View.OnClickListener {
    final NightModeDialogFragment fragment;

    NightModeViewClickListener(NightModeDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.dismiss();
    }
}

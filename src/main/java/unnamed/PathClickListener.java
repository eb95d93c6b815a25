/*
 * Opens the folder picker at the current download location when the path text is tapped, hiding
 * the keyboard first.
 */
package unnamed;

import android.view.View;

final class PathClickListener implements View.OnClickListener {
    final DownloadFragment fragment;

    PathClickListener(DownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ViewUtils.hideKeyboard(fragment.getActivity());
        OperaFile location = fragment.getLocation();
        // A missing folder is created before its URI is passed to the picker.
        if (!location.exists()) {
            location.mkdirs();
        }
        fragment.pathPicker.startForResult(null, location.getUri().toString(), false);
    }
}

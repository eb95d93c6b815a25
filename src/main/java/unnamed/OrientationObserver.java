/*
 * Observer that schedules OrientationUpdateTask on the fragment's activity UI thread whenever an
 * observed content change arrives.
 */
package unnamed;

import android.database.ContentObserver;

import com.opera.android.mediaplayer.FullscreenMediaFragment;

public final class OrientationObserver extends ContentObserver {
    final FullscreenMediaFragment fragment;

    public OrientationObserver(FullscreenMediaFragment frag) {
        // With no handler, onChange arrives on a binder thread; runOnUiThread below moves the
        // activity work to the UI thread.
        super(null);
        fragment = frag;
    }

    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        fragment.getActivity().runOnUiThread(new OrientationUpdateTask(this));
    }
}

/*
 * Value callback that ignores its result and closes the fragment's video with the flag false,
 * whereas playback completion passes true.
 */
package unnamed;

import com.opera.android.mediaplayer.FullscreenMediaFragment;

public final class FullscreenDismissCallback implements ValueCallback2 {
    final FullscreenMediaFragment fragment;

    public FullscreenDismissCallback(FullscreenMediaFragment frag) {
        fragment = frag;
    }

    @Override
    public final void accept(Object result) {
        FullscreenMediaFragment.closeVideoOf(fragment, false);
    }
}

/*
 * Runnable that enables the fragment's video controller and shows it for the fragment's controls
 * timeout.
 */
package unnamed;

import com.opera.android.mediaplayer.FullscreenMediaFragment;

public final class ControlsShowTask implements Runnable {
    final FullscreenMediaFragment fragment;

    public ControlsShowTask(FullscreenMediaFragment frag) {
        fragment = frag;
    }

    @Override
    public final void run() {
        FullscreenMediaFragment.getVideoController(fragment).setEnabled(true);
        FullscreenMediaFragment.getVideoController(fragment).show(FullscreenMediaFragment.getControlsTimeout(fragment));
    }
}

/*
 * Click handler that toggles the video controller's visibility, hiding it when showing and
 * otherwise showing it for the controls timeout.
 */
package unnamed;

import android.view.View;

import com.opera.android.mediaplayer.FullscreenMediaFragment;

public final class PlayPauseClickListener extends ThrottledClickListener {
    final FullscreenMediaFragment fragment;

    public PlayPauseClickListener(FullscreenMediaFragment frag) {
        fragment = frag;
    }

    @Override
    public final void onSingleClick(View view) {
        // The controller's showing field is read directly, so the toggle follows its current
        // visible state.
        if (FullscreenMediaFragment.getVideoController(fragment).showing) {
            FullscreenMediaFragment.getVideoController(fragment).hide();
        } else {
            FullscreenMediaFragment.getVideoController(fragment).show(FullscreenMediaFragment.getControlsTimeout(fragment));
        }
    }
}

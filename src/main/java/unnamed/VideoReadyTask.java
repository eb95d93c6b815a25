/*
 * Runnable posted from onPrepared that enables the video controller and shows it for the controls
 * timeout, entering fullscreen only for video.
 */
package unnamed;

import com.opera.android.mediaplayer.FullscreenMediaFragment;

final class VideoReadyTask implements Runnable {
    final MediaPlayerListener listener;

    VideoReadyTask(MediaPlayerListener listener1) {
        listener = listener1;
    }

    @Override
    public final void run() {
        FullscreenMediaFragment.getVideoController(listener.fragment).setEnabled(true);
        FullscreenMediaFragment.getVideoController(listener.fragment).show(FullscreenMediaFragment.getControlsTimeout(listener.fragment));
        if (FullscreenMediaFragment.getPlaybackState(listener.fragment) == MediaType.VIDEO) {
            FullscreenMediaFragment.enterFullscreen(listener.fragment);
        }
    }
}

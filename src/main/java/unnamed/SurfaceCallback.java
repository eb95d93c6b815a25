/*
 * Handles the fullscreen player's surface lifecycle. On creation it stores the holder and attaches
 * it to an existing player, or detaches for audio. It then starts playback or begins asynchronous
 * preparation, and marks the surface ready, which onPrepared checks before starting video. On
 * destruction it clears the playback state and the ready flag.
 */
package unnamed;

import android.view.SurfaceHolder;

import com.opera.android.mediaplayer.FullscreenMediaFragment;

public final class SurfaceCallback implements SurfaceHolder.Callback {
    final FullscreenMediaFragment fragment;

    public SurfaceCallback(FullscreenMediaFragment frag) {
        fragment = frag;
    }

    @Override
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        FullscreenMediaFragment.setSurfaceHolder(fragment, holder);
        if (FullscreenMediaFragment.getMediaPlayer(fragment) != null) {
            // Audio has no picture, so the player gets no display.
            if (FullscreenMediaFragment.getPlaybackState(fragment) == MediaType.AUDIO) {
                FullscreenMediaFragment.getMediaPlayer(fragment).setDisplay(null);
            } else {
                FullscreenMediaFragment.getMediaPlayer(fragment).setDisplay(FullscreenMediaFragment.getSurfaceHolder(fragment));
            }
            if (FullscreenMediaFragment.isPlayingOf(fragment)) {
                FullscreenMediaFragment.startPlayback(fragment);
            } else if (FullscreenMediaFragment.isPrepared(fragment) && !FullscreenMediaFragment.isStarted(fragment)) {
                FullscreenMediaFragment.getMediaPlayer(fragment).prepareAsync();
                FullscreenMediaFragment.setStarted(fragment, true);
            }
        }
        // The surface is marked ready whether or not a player exists.
        FullscreenMediaFragment.setSurfaceReady(fragment, true);
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        FullscreenMediaFragment.clearPlaybackState(fragment);
        FullscreenMediaFragment.setSurfaceReady(fragment, false);
    }
}

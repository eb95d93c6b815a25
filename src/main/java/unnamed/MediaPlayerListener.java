/*
 * Connects a MediaPlayer and a MediaController to the fullscreen fragment, reading and writing its
 * state only through the fragment's static accessors. Controller commands reach the player only
 * while isPlayingOf is true. onPrepared starts playback or seeks once a video surface is ready
 * (audio needs none) and posts VideoReadyTask. onSeekComplete resumes playback, and onCompletion
 * and onError close or report.
 */
package unnamed;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.MediaController;

import com.opera.android.mediaplayer.FullscreenMediaFragment;

public final class MediaPlayerListener implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener, MediaController.MediaPlayerControl {
    final FullscreenMediaFragment fragment;

    private MediaPlayerListener(FullscreenMediaFragment frag) {
        fragment = frag;
    }

    public MediaPlayerListener(FullscreenMediaFragment frag, byte fromFragment) {
        this(frag);
    }

    @Override
    public final void start() {
        // Controller requests are ignored while isPlayingOf is false; pause, seekTo and
        // getCurrentPosition below use the same gate.
        if (FullscreenMediaFragment.isPlayingOf(fragment)) {
            FullscreenMediaFragment.getMediaPlayer(fragment).start();
        }
    }

    @Override
    public final void pause() {
        if (FullscreenMediaFragment.isPlayingOf(fragment)) {
            FullscreenMediaFragment.getMediaPlayer(fragment).pause();
        }
    }

    @Override
    public final int getDuration() {
        // Returns 0 whenever there is no player or the fragment's playing flag is not set.
        if (FullscreenMediaFragment.getMediaPlayer(fragment) == null || !FullscreenMediaFragment.isPlayingOf(fragment)) {
            return 0;
        }
        return FullscreenMediaFragment.getMediaPlayer(fragment).getDuration();
    }

    @Override
    public final int getCurrentPosition() {
        if (FullscreenMediaFragment.isPlayingOf(fragment)) {
            return FullscreenMediaFragment.getMediaPlayer(fragment).getCurrentPosition();
        }
        return 0;
    }

    @Override
    public final void seekTo(int position) {
        if (FullscreenMediaFragment.isPlayingOf(fragment)) {
            FullscreenMediaFragment.getMediaPlayer(fragment).seekTo(position);
        }
    }

    @Override
    public final boolean isPlaying() {
        // Unlike the other controls, this checks the player's own state, guarded against a null
        // player, rather than isPlayingOf.
        return FullscreenMediaFragment.getMediaPlayer(fragment) != null && FullscreenMediaFragment.getMediaPlayer(fragment).isPlaying();
    }

    @Override
    public final int getBufferPercentage() {
        // Returns the last buffering percent that onBufferingUpdate stores in the seek-position
        // field.
        return FullscreenMediaFragment.getSeekPosition(fragment);
    }

    @Override
    public final boolean canPause() {
        // These return true, so the controller offers pause and both seek directions for every
        // source.
        return true;
    }

    @Override
    public final boolean canSeekBackward() {
        return true;
    }

    @Override
    public final boolean canSeekForward() {
        return true;
    }

    @Override
    public final int getAudioSessionId() {
        return 0;
    }

    @Override
    public final void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        FullscreenMediaFragment.setSeekPosition(fragment, percent);
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        // Hides the controls and resets the stored buffer percent, then closes with true as the
        // close flag.
        FullscreenMediaFragment.getVideoController(fragment).hide();
        FullscreenMediaFragment.setSeekPosition(fragment, 0);
        FullscreenMediaFragment.closeVideoOf(fragment, true);
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        FullscreenMediaFragment.setPlaying(fragment, false);
        EventBus.dispatchEvent(new MediaErrorEvent(FullscreenMediaFragment.isCompleted(fragment), what, extra));
        // Returning false lets MediaPlayer go on to call its completion listener.
        return false;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        FullscreenMediaFragment.setPlaying(fragment, true);
        // Resets started, which reopens SurfaceCallback's prepareAsync guard.
        FullscreenMediaFragment.setStarted(fragment, false);
        // Video waits for a ready surface; audio proceeds at once. A video prepared before its
        // surface exists skips this block, and SurfaceCallback.surfaceCreated later calls
        // startPlayback.
        if ((FullscreenMediaFragment.getPlaybackState(fragment) == MediaType.VIDEO && FullscreenMediaFragment.isSurfaceReady(fragment)) || FullscreenMediaFragment.getPlaybackState(fragment) == MediaType.AUDIO) {
            // A saved position resumes by seeking, and onSeekComplete then starts playback;
            // clearing it means it is used once.
            if (FullscreenMediaFragment.getSavedPosition(fragment) > 0) {
                mediaPlayer.seekTo(FullscreenMediaFragment.getSavedPosition(fragment));
                FullscreenMediaFragment.clearSavedPosition(fragment);
            } else {
                mediaPlayer.start();
            }
            FullscreenMediaFragment.getRootView(fragment).findViewById(R.id.player_loader).setVisibility(View.GONE);
            FullscreenMediaFragment.addOverlayFor(fragment);
            // Posted so the controls appear and fullscreen is entered after this callback returns.
            FullscreenMediaFragment.getHandler(fragment).post(new VideoReadyTask(this));
        }
    }

    @Override
    public final void onSeekComplete(MediaPlayer mediaPlayer) {
        // Each completed seek starts playback, including controller seeks, so seeking while paused
        // resumes play.
        mediaPlayer.start();
    }

    @Override
    public final void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        // Orientation 1 is portrait, where the root view's size is stored as is; otherwise width
        // and height are swapped, so the container is kept in portrait terms.
        if (fragment.getResources().getConfiguration().orientation == 1) {
            FullscreenMediaFragment.setContainerWidth(fragment, FullscreenMediaFragment.getRootView(fragment).getWidth());
            FullscreenMediaFragment.setContainerHeight(fragment, FullscreenMediaFragment.getRootView(fragment).getHeight());
        } else {
            FullscreenMediaFragment.setContainerWidth(fragment, FullscreenMediaFragment.getRootView(fragment).getHeight());
            FullscreenMediaFragment.setContainerHeight(fragment, FullscreenMediaFragment.getRootView(fragment).getWidth());
        }
        FullscreenMediaFragment.enableOrientationSync(fragment);
        if (mediaPlayer != null) {
            FullscreenMediaFragment.layoutVideoOf(fragment, fragment.getResources().getConfiguration().orientation);
        }
    }
}

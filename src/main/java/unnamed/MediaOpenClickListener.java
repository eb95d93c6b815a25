/*
 * Plays the pending download in the fullscreen media fragment when the dialog's media button is
 * tapped. Video is tried first; audio is loaded into the player and started from position zero. On
 * success the dialog is dismissed, and video also dispatches a MediaLaunchedEvent. On any failure
 * a NONE playback event is dispatched and the media button is hidden.
 */
package unnamed;

import android.view.View;

import com.opera.android.mediaplayer.FullscreenMediaFragment;

final class MediaOpenClickListener implements View.OnClickListener {
    final MediaType mediaType;
    final DownloadFragment fragment;

    MediaOpenClickListener(DownloadFragment fragment, MediaType mediaType) {
        this.fragment = fragment;
        this.mediaType = mediaType;
    }

    @Override
    public final void onClick(View view) {
        FullscreenMediaFragment fullscreenMediaFragment = (FullscreenMediaFragment) fragment.getActivity().getSupportFragmentManager().findFragmentById(2131493297);
        // Success here depends on playVideo's result; a missing fullscreen fragment falls through
        // to the failure path.
        if (mediaType == MediaType.VIDEO && fullscreenMediaFragment != null && fullscreenMediaFragment.playVideo(fragment.download, 0)) {
            EventBus.dispatchEvent(new MediaPlaybackEvent(MediaType.VIDEO));
            EventBus.dispatchEvent(new MediaLaunchedEvent((byte) 0));
            fragment.dismissOnce();
        } else {
            if (mediaType == MediaType.AUDIO && fullscreenMediaFragment != null) {
                DownloadBase downloadBase = fragment.download;
                // The orientation is saved only when no media item was loaded before.
                if (fullscreenMediaFragment.mediaItem == null) {
                    fullscreenMediaFragment.saveLastOrientation();
                }
                fullscreenMediaFragment.mediaItem = downloadBase;
                fullscreenMediaFragment.savedPosition = 0;
                fullscreenMediaFragment.videoController.setMediaItem(fullscreenMediaFragment.mediaItem);
                String url = downloadBase.url;
                downloadBase.markOpened();
                if (fullscreenMediaFragment.playAudio(url)) {
                    EventBus.dispatchEvent(new MediaPlaybackEvent(MediaType.AUDIO));
                    fragment.dismissOnce();
                    return;
                }
            }
            // Reached for NONE, a missing player, a failed video or a failed audio start.
            EventBus.dispatchEvent(new MediaPlaybackEvent(MediaType.NONE));
            fragment.hideMediaButton();
        }
    }
}

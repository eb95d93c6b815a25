/*
 * Plays one download item at a time in a fullscreen overlay with a MediaPlayer: video goes to a
 * SurfaceView, while audio shows an image instead and gives the player no display. onCreate sets
 * up the volume and brightness controllers and registers the bus listener. onResume rebuilds the
 * surface and, if an item is set, resumes it from the saved position. playVideo and playAudio
 * build a new player and register an observer on the auto-rotate setting. onPause releases the
 * player but keeps the item and position; closeVideo releases it fully, restores orientation,
 * brightness and window state, and dispatches the final position. The flags isPlaying, isPrepared,
 * isStarted and surfaceReady are shared with the listener classes through the static accessors at
 * the end.
 */
package com.opera.android.mediaplayer;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.support.v4.content.ContextCompat;

import java.io.IOException;

import unnamed.AppServices;
import unnamed.BrightnessController;
import unnamed.ControlsShowTask;
import unnamed.DownloadBase;
import unnamed.DrawableUtils;
import unnamed.EventBus;
import unnamed.FullscreenMediaBusListener;
import unnamed.FullscreenDismissCallback;
import unnamed.IoUtils;
import unnamed.MediaPlayerListener;
import unnamed.MediaType;
import unnamed.MimeTypeClassifier;
import unnamed.OrientationObserver;
import unnamed.PlayPauseClickListener;
import unnamed.PrefKey;
import unnamed.StatusPair;
import unnamed.SurfaceCallback;
import unnamed.TaskStatus;
import unnamed.VideoController;
import unnamed.VolumeController;

public class FullscreenMediaFragment extends Fragment {
    private static final String TAG = FullscreenMediaFragment.class.getSimpleName();
    /**
     * Registered on the auto-rotate setting while a playback runs. It is final so that every
     * unregister call passes the same instance that was registered.
     */
    private final ContentObserver settingsObserver = new OrientationObserver(this);
    /**
     * The item now playing, or null when there is none. playVideo only saves the current
     * orientation when this is null.
     */
    public DownloadBase mediaItem;
    private Handler handler;
    /**
     * NONE, VIDEO or AUDIO. releasePlayer(false) resets it to NONE.
     */
    private MediaType playbackState;
    private View rootView;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private SurfaceHolder.Callback surfaceCallback;
    private MediaPlayer mediaPlayer;
    private VolumeController audioController;
    private BrightnessController brightnessController;
    /**
     * Makes enterFullscreen save the window state only once, and exitFullscreen restore it only
     * once, per fullscreen session.
     */
    private boolean fullscreenApplied;
    private WindowManager windowManager;
    public VideoController videoController;
    /**
     * The window brightness as it was in onCreate; closeVideo writes it back.
     */
    private float originalBrightness;
    /**
     * Position in milliseconds to resume from. It is reset to 0 when the player is fully released.
     */
    public int savedPosition;
    private MediaPlayerListener playerListener;
    /**
     * Decor view visibility and window flags captured by enterFullscreen and restored by
     * exitFullscreen.
     */
    private int savedUiVisibility;
    private int savedWindowFlags;
    /**
     * Size of the area the video is fitted into by layoutVideo. It is set only through the static
     * setters and stays 0 until they are called.
     */
    private int containerWidth;
    private int containerHeight;
    /**
     * releasePlayer stops the player and saves the position only while this is true. Only
     * setPlaying changes it.
     */
    private boolean isPlaying;
    private boolean isCompleted;
    private boolean surfaceReady;
    /**
     * Set once setDataSource succeeds, which is before preparation has finished; cleared by
     * releasePlayer.
     */
    private boolean isPrepared;
    /**
     * Set once prepareAsync has been called.
     */
    private boolean isStarted;
    /**
     * Tracks whether videoController is attached to the window manager, so it is never added or
     * removed twice.
     */
    private boolean overlayAdded;
    /**
     * Cleared at the start of each video, and set again only through enableOrientationSync. Until
     * then, configuration changes do not re-layout the surface.
     */
    private boolean orientationSyncEnabled;
    private int seekPosition;
    /**
     * Video uses 3000 and audio uses 0; it is read by other classes through getControlsTimeout.
     */
    private int controlsTimeout;
    private final FullscreenMediaBusListener busListener = new FullscreenMediaBusListener(this, (byte) 0);

    @Override
    public final void onAttach(Context activity) {
        super.onAttach(activity);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        audioController = new VolumeController(getContext());
        // The brightness controller works on the hosting activity's window, so getActivity() must
        // be non-null here.
        brightnessController = new BrightnessController(getActivity().getWindow());
        playbackState = MediaType.NONE;
        handler = new Handler();
        playerListener = new MediaPlayerListener(this, (byte) 0);
        EventBus.register(busListener);
        // Read after the controller exists and before anything changes the brightness, so
        // closeVideo can return the window to this value.
        originalBrightness = brightnessController.window.getAttributes().screenBrightness;
        // "window" is the system service name for the WindowManager that the overlay is added to.
        windowManager = (WindowManager) getContext().getSystemService("window");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without attaching to the container, and kept hidden until a playback calls
        // showRootView.
        rootView = inflater.inflate(getResources().getLayout(2130903146), container, false);
        rootView.setVisibility(View.GONE);
        // The controller is not part of rootView; addOverlayView later adds it to the window
        // manager as a separate window.
        videoController = new VideoController(getContext());
        videoController.playerListener = playerListener;
        videoController.dismissCallback = new FullscreenDismissCallback(this);
        return rootView;
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The surface is looked up again on every resume because onPause sets both surfaceView and
        // surfaceHolder to null.
        surfaceView = (SurfaceView) rootView.findViewById(2131493213);
        // Putting the surface on top with a translucent format lets it draw above the activity
        // window.
        surfaceView.setZOrderOnTop(true);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.setFormat(PixelFormat.TRANSLUCENT);
        // A local copy that shadows the field; the calls below act on the holder that was just
        // fetched.
        SurfaceHolder surfaceHolder = this.surfaceHolder;
        // The callback is created once and reused, so removeCallback in onPause() removes the same
        // instance that was added here.
        if (surfaceCallback == null) {
            surfaceCallback = new SurfaceCallback(this);
        }
        surfaceHolder.addCallback(surfaceCallback);
        // Below API 11 a surface used for video must be declared as a push-buffer type.
        if (Build.VERSION.SDK_INT < 11) {
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        if (mediaItem != null) {
            // The persisted position wins over the in-memory one, because onPause() saves it when
            // the view is torn down while playing.
            savedPosition = AppServices.getPreferences(PrefKey.SESSION_RESTORE).getInt("VIDEO_POSITION", savedPosition);
            MimeTypeClassifier classifier = MimeTypeClassifier.getInstance();
            // Only VIDEO and AUDIO start playback; any other type leaves the fragment idle with
            // its view hidden.
            MediaType type = classifier.getMediaType(mediaItem);
            if (type == MediaType.VIDEO) {
                String filePath1 = sourceOf(mediaItem);
                mediaItem.markOpened();
                startVideoPlayback(filePath1);
            } else if (type == MediaType.AUDIO) {
                String filePath1 = sourceOf(mediaItem);
                mediaItem.markOpened();
                playAudio(filePath1);
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The overlay is removed before the player is released; closeVideo follows the opposite
        // order.
        removeOverlayView();
        getContext().getContentResolver().unregisterContentObserver(settingsObserver);
        if (mediaPlayer != null) {
            // true keeps mediaItem and the saved position, so the next onResume() can resume the
            // same item.
            releasePlayer(true);
        }
        // Cleared because the surface is going away. startVideoPlayback checks this flag, so after
        // the next onResume it does not hand the player a holder until the flag is set again.
        surfaceReady = false;
        // surfaceView is used without a null check, so onPause relies on onResume having run
        // first.
        surfaceView.setVisibility(View.GONE);
        if (surfaceHolder != null && surfaceCallback != null) {
            surfaceHolder.removeCallback(surfaceCallback);
        }
        surfaceHolder = null;
        surfaceView = null;
    }

    @Override
    public final void onStop() {
        // Restores the system UI on stop even when the video was not closed.
        exitFullscreen();
        super.onStop();
    }

    @Override
    public final void onDestroyView() {
        // onCreateView builds a new rootView, so the old view is not kept past the view's life.
        rootView = null;
        super.onDestroyView();
    }

    @Override
    public final void onDestroy() {
        if (videoController != null) {
            videoController.stop();
            videoController = null;
        }
        playerListener = null;
        // Cleared on destroy; getHandler returns null after this point.
        handler = null;
        // Matches the register call in onCreate().
        EventBus.unregister(busListener);
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // The controller is told about every change, but the surface is re-laid out only when a
        // player exists and orientation sync has been enabled.
        videoController.setOrientation(config.orientation);
        if (mediaPlayer != null && orientationSyncEnabled) {
            layoutVideo(config.orientation);
        }
    }

    /**
     * Starts a video from pos milliseconds and returns false if the data source cannot be set. The
     * requested orientation is saved only when no item was active, so a chain of items keeps the
     * orientation from before the first one.
     */
    public final boolean playVideo(DownloadBase item, int pos) {
        if (mediaItem == null) {
            saveLastOrientation();
        }
        mediaItem = item;
        savedPosition = pos;
        videoController.setMediaItem(mediaItem);
        String filePath = sourceOf(item);
        item.markOpened();
        return startVideoPlayback(filePath);
    }

    /**
     * A finished download plays from its file; one still on its way plays from its address.
     */
    private static String sourceOf(DownloadBase item) {
        // For example, a COMPLETED item whose file has been deleted falls back to its url.
        if (item.status == TaskStatus.COMPLETED && item.file != null && item.file.exists()) {
            return item.file.getAbsolutePath();
        }
        return item.url;
    }

    /**
     * Starts the prepared player, sets isCompleted, attaches the overlay controls, and posts
     * ControlsShowTask, which runs after the current message has been handled.
     */
    private void startPlayback() {
        mediaPlayer.start();
        isCompleted = true;
        addOverlayView();
        handler.post(new ControlsShowTask(this));
    }

    private void addOverlayView() {
        if (!overlayAdded) {
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams(1003, 40);
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.format = PixelFormat.TRANSLUCENT;
            // The controller window is attached before its seek bars are set up below.
            windowManager.addView(videoController, lp);
            // Esure our controller has references to the actual device-going
            // handlers, so it could fetch down the actual values.
            videoController.brightnessController = brightnessController;
            videoController.volumeController = audioController;
            // The volume seek bar's range is the controller's maximum volume, so progress maps one
            // to one onto volume steps.
            videoController.volumeSeekBar.setMax(videoController.volumeController.maxVolume);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // From Lollipop, the audio manager reports directly whether the volume is fixed,
                // and the volume bar is disabled if it is.
                videoController.volumeSeekBar.setEnabled(!videoController.volumeController.audioManager.isVolumeFixed());
            } else {
                // Probe whether the music stream volume can be changed, then restore it.
                final AudioManager audioManager = videoController.volumeController.audioManager;
                // Adjusts one step away from the current level (down if at max, up otherwise),
                // reads the result, then sets the original level back. For example, at 15 of 15 it
                // lowers to 14, which differs, so the bar is enabled; a fixed volume stays at 15,
                // so the bar is disabled. Flag 0 shows no system volume UI.
                int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        (streamVolume == audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC))
                                ? AudioManager.ADJUST_LOWER
                                : AudioManager.ADJUST_RAISE, 0);
                int streamVolume2 = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                audioManager.setStreamVolume(
                        AudioManager.STREAM_MUSIC,
                        streamVolume,
                        0);
                videoController.volumeSeekBar.setEnabled(streamVolume != streamVolume2);
            }
            videoController.volumeSeekBar.setProgress(videoController.volumeController.getVolume());
            // getBrightness can throw SettingNotFoundException, and 0 is then used as the starting
            // brightness.
            try {
                videoController.brightness = videoController.brightnessController.getBrightness();
            } catch (Settings.SettingNotFoundException e) {
                videoController.brightness = 0.0f;
            }
            // A saved preference wins. Otherwise the current brightness is scaled to the bar, for
            // example 0.5 with a max of 100 gives 50.
            int brightnessProgress = AppServices.getPreferences(PrefKey.GENERAL).getInt(
                    "video_brightness",
                    (int) (videoController.brightness * videoController.brightnessSeekBar.getMax()));
            videoController.brightnessSeekBar.setProgress(brightnessProgress);
            // Converts the bar's progress back to a 0..1 fraction with a floor of 0.01. For
            // example, 0 of 100 gives 0.01 and 50 of 100 gives 0.5.
            videoController.brightnessController.setBrightness(Math.max((float) videoController.brightnessSeekBar.getProgress() /
                    videoController.brightnessSeekBar.getMax(), 0.01f));
            // Listeners are set after the initial progress values, so on the first add those
            // setProgress calls reach no listener.
            videoController.volumeSeekBar.setOnSeekBarChangeListener(videoController.volumeSeekBarListener);
            videoController.brightnessSeekBar.setOnSeekBarChangeListener(videoController.brightnessSeekBarListener);
            overlayAdded = true;
        }
    }

    private void removeOverlayView() {
        if (overlayAdded) {
            windowManager.removeView(videoController);
            overlayAdded = false;
        }
    }

    private boolean startVideoPlayback(String itemLink) {
        // A new video starts without orientation sync; layoutVideo is not driven by configuration
        // changes until enableOrientationSync is called.
        orientationSyncEnabled = false;
        if (mediaPlayer != null) {
            // closeVideo(false) also unregisters the observer, hides the views, and dispatches a
            // close event for the old playback. The steps below then register and show everything
            // again.
            closeVideo(false);
        }
        playbackState = MediaType.VIDEO;
        ContentResolver cr = getContext().getContentResolver();
        // Watches the auto-rotate setting for the life of this playback. closeVideo and onPause
        // unregister it.
        cr.registerContentObserver(
                Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION),
                true, settingsObserver);
        showRootView();
        // This view is shown for video and hidden for audio; the image below is hidden for video
        // and shown for audio.
        rootView.findViewById(2131493212).setVisibility(View.VISIBLE);
        ((ImageView) rootView.findViewById(2131493211)).setVisibility(View.GONE);
        setRootClickListener();
        // Either locks landscape or follows the current configuration, depending on the
        // auto-rotate setting.
        applyOrientation();
        surfaceView.setVisibility(View.VISIBLE);
        controlsTimeout = 3000;
        // On failure, prepareMediaPlayer has already cleared mediaItem and closed the playback.
        if (!prepareMediaPlayer(itemLink)) {
            return false;
        }
        // The player is given a display and prepared only when the surface is ready. Otherwise
        // only its data source is set here, and isStarted stays as it was.
        if (surfaceReady) {
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.prepareAsync();
            isStarted = true;
        }
        // Volume and brightness changes from the controllers are reported to the overlay
        // controller; closeVideo detaches both.
        audioController.setVolumeListener(videoController);
        brightnessController.setBrightnessListener(videoController);
        return true;
    }

    /**
     * Plays audio from a path or address and returns false if the data source cannot be set.
     * Unlike playVideo, it saves the requested orientation on every call.
     */
    public final boolean playAudio(String itemLink) {
        if (mediaPlayer != null) {
            closeVideo(false);
        }
        playbackState = MediaType.AUDIO;
        ContentResolver cr = getContext().getContentResolver();
        cr.registerContentObserver(
                Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION),
                true, settingsObserver);
        showRootView();
        saveLastOrientation();
        rootView.findViewById(2131493212).setVisibility(View.GONE);
        ImageView badge = (ImageView) rootView.findViewById(2131493211);
        badge.setImageDrawable(DrawableUtils.getDrawable(getContext(), 2131559111));
        badge.setVisibility(View.VISIBLE);
        setRootClickListener();
        applyOrientation();
        // Audio uses a timeout of 0, where video uses 3000.
        controlsTimeout = 0;
        if (!prepareMediaPlayer(itemLink)) {
            return false;
        }
        // Audio only, so no display surface is needed.
        mediaPlayer.setDisplay(null);
        // With no surface to wait for, audio is prepared right away.
        mediaPlayer.prepareAsync();
        isStarted = true;
        audioController.setVolumeListener(videoController);
        brightnessController.setBrightnessListener(videoController);
        return true;
    }

    /**
     * Creates a fresh player whose callbacks all go to playerListener, keeps the screen on while
     * it plays, and uses the music stream. It returns false after an IOException from
     * setDataSource.
     */
    private boolean prepareMediaPlayer(String itemLink) {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnErrorListener(playerListener);
        mediaPlayer.setOnBufferingUpdateListener(playerListener);
        mediaPlayer.setOnCompletionListener(playerListener);
        mediaPlayer.setOnPreparedListener(playerListener);
        mediaPlayer.setOnSeekCompleteListener(playerListener);
        mediaPlayer.setOnVideoSizeChangedListener(playerListener);
        mediaPlayer.setScreenOnWhilePlaying(true);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            mediaPlayer.setDataSource(itemLink);
        } catch (IOException e) {
            // mediaItem is cleared before closeVideo, which then releases the new player through
            // releasePlayer(false).
            mediaItem = null;
            closeVideo(false);
            return false;
        }
        isPrepared = true;
        return true;
    }

    /**
     * Stops and frees the player; mediaPlayer must be non-null. With keepLastItem, a playing
     * position is stored in memory and in preferences for onResume; for example, 42000 ms is saved
     * only if isPlaying is true. Without it, the item, position and state are cleared.
     */
    private void releasePlayer(boolean keepLastItem) {
        if (isPlaying) {
            if (keepLastItem) {
                savedPosition = mediaPlayer.getCurrentPosition();
                AppServices.getPreferences(PrefKey.SESSION_RESTORE).edit().putInt("VIDEO_POSITION", savedPosition).apply();
            }
            mediaPlayer.stop();
            isPlaying = false;
        }
        if (!keepLastItem) {
            savedPosition = 0;
            mediaItem = null;
            playbackState = MediaType.NONE;
        }
        isCompleted = false;
        isPrepared = false;
        // release runs whether or not the player was playing, and the field is nulled so the other
        // methods see that no player exists.
        mediaPlayer.release();
        mediaPlayer = null;
    }

    /**
     * True from showRootView until closeVideo hides the view.
     */
    public final boolean isOverlayVisible() {
        return rootView.getVisibility() == View.VISIBLE;
    }

    private boolean isAutoRotateDisabled() {
        // A missing setting reads as 0, and any value other than 1 counts as auto-rotate disabled.
        return (Settings.System.getInt(getContext().getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0) != 1);
    }

    private void applyOrientation() {
        // With rotation locked, the activity is forced into landscape. Otherwise the controller
        // takes the current configuration's orientation.
        if (isAutoRotateDisabled()) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            videoController.onOrientationLocked();
        } else {
            videoController.setOrientation(getResources().getConfiguration().orientation);
            videoController.onOrientationUnlocked();
        }
    }

    private void showRootView() {
        rootView.setVisibility(View.VISIBLE);
        rootView.setBackgroundColor(ContextCompat.getColor(getContext(), 2131296342));
    }

    private void setRootClickListener() {
        // Taps on the root view go to PlayPauseClickListener.
        rootView.setOnClickListener(new PlayPauseClickListener(this));
    }

    private void enterFullscreen() {
        // The window state is saved only on the first call; repeated calls do nothing until
        // exitFullscreen clears the flag.
        if (!fullscreenApplied) {
            fullscreenApplied = true;
            Window window = getActivity().getWindow();
            // From Jelly Bean, only the decor's UI visibility is saved and replaced. Older
            // branches also save the window flags and swap FLAG_FORCE_NOT_FULLSCREEN for
            // FLAG_FULLSCREEN.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                final View decor = window.getDecorView();
                savedUiVisibility = decor.getSystemUiVisibility();
                decor.setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                );
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                savedWindowFlags = window.getAttributes().flags;
                window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                final View decor = window.getDecorView();
                savedUiVisibility = decor.getSystemUiVisibility();
                decor.setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                savedWindowFlags = window.getAttributes().flags;
                window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                final View decor = window.getDecorView();
                savedUiVisibility = decor.getSystemUiVisibility();
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
            } else {
                savedWindowFlags = window.getAttributes().flags;
                window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    /**
     * Ends the playback in a fixed order: capture the position, release the player, hide the
     * views, restore the saved orientation, dispatch the event, restore brightness, remove the
     * overlay, detach listeners and leave fullscreen. It uses rootView and surfaceView without
     * checks, so it needs a created and resumed view.
     */
    public final void closeVideo(boolean canceledByUser) {
        ContentResolver cr = getContext().getContentResolver();
        cr.unregisterContentObserver(settingsObserver);
        // Stays 0 when no player exists, so the event then reports position 0.
        int positionMs = 0;
        if (mediaPlayer != null) {
            // Read before releasePlayer, because the player is released and set to null there.
            positionMs = mediaPlayer.getCurrentPosition();
            releasePlayer(false);
        }
        if (videoController != null) {
            videoController.stop();
            videoController.onClosed();
        }
        rootView.setVisibility(View.GONE);
        surfaceView.setVisibility(View.GONE);
        // Falls back to the current requested orientation if none was saved, which leaves the
        // orientation unchanged.
        int lastOrientation = AppServices.getPreferences(PrefKey.SESSION_RESTORE).getInt(
                "VIDEO_LAST_ORIENTATION", getActivity().getRequestedOrientation());
        getActivity().setRequestedOrientation(lastOrientation);
        rootView.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        rootView.setOnTouchListener(null);
        // canceledByUser is passed through unchanged, alongside the last position in milliseconds.
        EventBus.dispatchEvent(new StatusPair(positionMs, canceledByUser));
        brightnessController.setBrightness(originalBrightness);
        removeOverlayView();
        audioController.setVolumeListener(null);
        brightnessController.setBrightnessListener(null);
        exitFullscreen();
    }

    private void exitFullscreen() {
        // Each branch undoes its counterpart in enterFullscreen. Clearing FLAG_FULLSCREEN and then
        // adding the saved flags keeps it only if it was set before; for example, a window that
        // was not fullscreen ends up without it.
        if (fullscreenApplied) {
            fullscreenApplied = false;
            Window window = getActivity().getWindow();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                final View decor = window.getDecorView();
                decor.setSystemUiVisibility(savedUiVisibility);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                window.addFlags(savedWindowFlags);
                final View decor = getActivity().getWindow().getDecorView();
                decor.setSystemUiVisibility(savedUiVisibility);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                window.addFlags(savedWindowFlags);
            }
        }
    }

    public final void saveLastOrientation() {
        // Stored in preferences rather than in a field, so closeVideo can restore it even when the
        // fragment was rebuilt in between.
        AppServices.getPreferences(PrefKey.SESSION_RESTORE).edit().putInt(
                "VIDEO_LAST_ORIENTATION", getActivity().getRequestedOrientation()).apply();
    }

    /**
     * Fits the video into the container while keeping its aspect ratio; -1 means MATCH_PARENT on
     * that side. For an 800x400 video (ratio 2.0): in portrait 1080x1920, height is 540, which
     * fits, so the surface is full width and 540 high; in landscape 1920x1080, width would be
     * 2160, which is over 1920, so height becomes 960 and width matches the parent.
     */
    private void layoutVideo(int orientation) {
        int videoWidth = mediaPlayer.getVideoWidth();
        int videoHeight = mediaPlayer.getVideoHeight();
        float ratio = ((float) videoWidth) / videoHeight;
        int width = -1, height = -1;
        FrameLayout.LayoutParams lp =
                (FrameLayout.LayoutParams) surfaceView.getLayoutParams();
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Start with filling width, and see if it fits.
            height = (int) (containerWidth / ratio);
            if (height > containerHeight) {
                // If not, try having it fill height.
                // video will be pillarboxed.
                width = (int) (containerHeight * ratio);
                height = -1;
            } else {
                // If it fits, we now have both actual dimensions.
                // video will be letterboxed.
                width = -1;
            }
        } else {
            // Landscape tries filling the height first, which is the mirror of the portrait
            // branch.
            width = (int) (containerHeight * ratio);
            if (width > containerWidth) {
                height = (int) (containerWidth / ratio);
                width = -1;
            } else {
                height = -1;
            }
        }
        lp.width = width;
        lp.height = height;
        surfaceView.setLayoutParams(lp);
    }

    // Accessors for the player's listeners, which live in another package.

    public static MediaPlayer getMediaPlayer(FullscreenMediaFragment fragment) {
        return fragment.mediaPlayer;
    }

    public static boolean isPlayingOf(FullscreenMediaFragment fragment) {
        return fragment.isPlaying;
    }

    public static void setPlaying(FullscreenMediaFragment fragment, boolean playing) {
        // releasePlayer uses this flag to decide whether to stop the player and save the position.
        fragment.isPlaying = playing;
    }

    public static boolean isCompleted(FullscreenMediaFragment fragment) {
        return fragment.isCompleted;
    }

    public static boolean isPrepared(FullscreenMediaFragment fragment) {
        return fragment.isPrepared;
    }

    public static boolean isStarted(FullscreenMediaFragment fragment) {
        return fragment.isStarted;
    }

    public static void setStarted(FullscreenMediaFragment fragment, boolean started) {
        fragment.isStarted = started;
    }

    public static boolean isSurfaceReady(FullscreenMediaFragment fragment) {
        return fragment.surfaceReady;
    }

    public static void setSurfaceReady(FullscreenMediaFragment fragment, boolean ready) {
        // startVideoPlayback reads this flag to decide whether it can set the display and prepare
        // right away.
        fragment.surfaceReady = ready;
    }

    public static SurfaceHolder getSurfaceHolder(FullscreenMediaFragment fragment) {
        return fragment.surfaceHolder;
    }

    public static void setSurfaceHolder(FullscreenMediaFragment fragment, SurfaceHolder holder) {
        fragment.surfaceHolder = holder;
    }

    /** The buffering percentage last reported by the player. */
    public static int getSeekPosition(FullscreenMediaFragment fragment) {
        return fragment.seekPosition;
    }

    public static void setSeekPosition(FullscreenMediaFragment fragment, int position) {
        fragment.seekPosition = position;
    }

    public static int getSavedPosition(FullscreenMediaFragment fragment) {
        return fragment.savedPosition;
    }

    public static void clearSavedPosition(FullscreenMediaFragment fragment) {
        // Sets the resume position back to 0, the same value a full release leaves.
        fragment.savedPosition = 0;
    }

    public static MediaType getPlaybackState(FullscreenMediaFragment fragment) {
        return fragment.playbackState;
    }

    /**
     * The video surface is gone, so a playing video pauses; it starts again through startPlayback
     * once a new surface exists.
     */
    public static void clearPlaybackState(FullscreenMediaFragment fragment) {
        // Checks the player's own isPlaying() rather than the isPlaying flag, and pauses only a
        // video.
        if (fragment.mediaPlayer != null && fragment.playbackState == MediaType.VIDEO && fragment.mediaPlayer.isPlaying()) {
            fragment.mediaPlayer.pause();
        }
    }

    public static VideoController getVideoController(FullscreenMediaFragment fragment) {
        return fragment.videoController;
    }

    public static int getControlsTimeout(FullscreenMediaFragment fragment) {
        return fragment.controlsTimeout;
    }

    public static View getRootView(FullscreenMediaFragment fragment) {
        return fragment.rootView;
    }

    public static Handler getHandler(FullscreenMediaFragment fragment) {
        // Returns null after onDestroy.
        return fragment.handler;
    }

    public static void setContainerWidth(FullscreenMediaFragment fragment, int width) {
        // layoutVideo divides by and multiplies these sizes, so both should be set before it runs.
        fragment.containerWidth = width;
    }

    public static void setContainerHeight(FullscreenMediaFragment fragment, int height) {
        fragment.containerHeight = height;
    }

    public static void enableOrientationSync(FullscreenMediaFragment fragment) {
        // After this, configuration changes re-layout the surface through layoutVideo.
        fragment.orientationSyncEnabled = true;
    }

    public static void layoutVideoOf(FullscreenMediaFragment fragment, int orientation) {
        fragment.layoutVideo(orientation);
    }

    public static void addOverlayFor(FullscreenMediaFragment fragment) {
        fragment.addOverlayView();
    }

    public static void startPlayback(FullscreenMediaFragment fragment) {
        fragment.startPlayback();
    }

    public static void enterFullscreen(FullscreenMediaFragment fragment) {
        fragment.enterFullscreen();
    }

    public static void closeVideoOf(FullscreenMediaFragment fragment, boolean canceledByUser) {
        fragment.closeVideo(canceledByUser);
    }

    public static boolean checkAutoRotateDisabled(FullscreenMediaFragment fragment) {
        return fragment.isAutoRotateDisabled();
    }
}

/*
 * A full-size touch area sits under a bottom panel that stays GONE until show is called. The
 * panel's bars drive the player, the stream volume and the screen brightness, and the volume and
 * brightness listeners also move those bars back. The showing, timeout and updatingProgress fields
 * are shared by two runnables on this view's message queue: one refreshes progress every
 * PROGRESS_UPDATE_MS while showing, the other hides the panel once the timeout runs out. Play and
 * seek do nothing until playerListener is set, and the side bars act only once their controllers
 * are set.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.TextView;

import com.opera.android.mediaplayer.VideoControllerTouchDelegate;

import java.util.Locale;

/**
 * The controls over the full-screen player, shown in their own window: a title and close button
 * at the top, brightness and volume bars, and play/pause with a seek bar and the times at the
 * bottom. A tap on the free area shows or hides them; a horizontal drag seeks.
 */
public final class VideoController extends FrameLayout implements VolumeListener, BrightnessListener {
    /**
     * The period at which progressRunnable posts itself again, so the bar and times lag playback
     * by at most half a second.
     */
    private static final int PROGRESS_UPDATE_MS = 500;

    /**
     * May be null; togglePlayback and updateProgress then return at once and the seek bar does not
     * seek.
     */
    public MediaController.MediaPlayerControl playerListener;
    /** Told when the user closes the player. */
    public ValueCallback2 dismissCallback;
    public BrightnessController brightnessController;
    public VolumeController volumeController;
    public final SeekBar volumeSeekBar;
    public final SeekBar brightnessSeekBar;
    /** The system brightness from 0 to 1 when the controls were set up. */
    public float brightness;
    /**
     * Only user moves set the volume, so setting the bar from onVolumeChanged does not feed back
     * into the AudioManager.
     */
    public final SeekBar.OnSeekBarChangeListener volumeSeekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser && volumeController != null) {
                // The bar's progress is used directly as the STREAM_MUSIC index; flag 0 shows no
                // system volume UI.
                volumeController.audioManager.setStreamVolume(android.media.AudioManager.STREAM_MUSIC, progress, 0);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // A touch on the bar cancels the pending hide so the panel stays while dragging;
            // releasing it starts the countdown again.
            keepShowing();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            scheduleHide();
        }
    };
    public final SeekBar.OnSeekBarChangeListener brightnessSeekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser && brightnessController != null) {
                // Never fully dark, as when the controls are set up.
                brightnessController.setBrightness(Math.max((float) progress / seekBar.getMax(), 0.01f));
                // Stores the raw bar value, 0 to 100, not the fraction given to the controller.
                AppServices.getPreferences(PrefKey.GENERAL).edit().putInt("video_brightness", progress).apply();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            keepShowing();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            scheduleHide();
        }
    };
    /** Whether the controls are on screen. */
    public boolean showing;

    private final LinearLayout controls;
    private final TextView titleView;
    private final ImageButton playButton;
    private final SeekBar progressBar;
    private final TextView timeView;
    private final TextView orientationView;
    /**
     * Milliseconds from the last show call; 0 or less means the panel stays until hidden.
     */
    private int timeout;
    /** Set while the periodic update moves the progress bar, so that move does not seek. */
    private boolean updatingProgress;
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };
    /**
     * Posts itself again only while showing; hide also removes it, so the loop ends either way.
     */
    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (showing) {
                postDelayed(this, PROGRESS_UPDATE_MS);
            }
        }
    };

    public VideoController(Context context) {
        super(context);
        // Added first, so the panel is drawn above it and gets touches where the two overlap.
        VideoControllerTouchDelegate touchArea = new VideoControllerTouchDelegate(context);
        touchArea.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showing) {
                    hide();
                } else {
                    // Reuses the timeout of the last show call; before any call it is 0, so a
                    // first tap shows the panel with no auto-hide.
                    show(timeout);
                }
            }
        });
        addView(touchArea, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        controls = new LinearLayout(context);
        controls.setOrientation(LinearLayout.VERTICAL);
        controls.setBackgroundColor(Color.argb(0x99, 0, 0, 0));
        int padding = dp(8);
        controls.setPadding(padding, padding, padding, padding);

        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        titleView = createText(context);
        top.addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        orientationView = createText(context);
        top.addView(orientationView);
        ImageButton closeButton = createButton(context, android.R.drawable.ic_menu_close_clear_cancel);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dismissCallback != null) {
                    // The callback decides what closing does; this view only reports it.
                    dismissCallback.accept(null);
                }
            }
        });
        top.addView(closeButton);
        controls.addView(top);

        brightnessSeekBar = new SeekBar(context);
        // With a maximum of 100 the progress maps to brightness as progress/100, and
        // onBrightnessChanged maps back by multiplying by 100.
        brightnessSeekBar.setMax(100);
        controls.addView(labeled(context, android.R.drawable.ic_menu_view, brightnessSeekBar));
        volumeSeekBar = new SeekBar(context);
        controls.addView(labeled(context, android.R.drawable.ic_lock_silent_mode_off, volumeSeekBar));

        LinearLayout bottom = new LinearLayout(context);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        playButton = createButton(context, android.R.drawable.ic_media_pause);
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlayback();
            }
        });
        bottom.addView(playButton);
        progressBar = new SeekBar(context);
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The listener does not check fromUser, so updatingProgress is what keeps the
                // periodic refresh from seeking to the current position. The time text follows the
                // drag at once instead of on the next tick.
                if (!updatingProgress && playerListener != null) {
                    playerListener.seekTo(progress);
                    updateTime(progress, seekBar.getMax());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                keepShowing();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                scheduleHide();
            }
        });
        bottom.addView(progressBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        timeView = createText(context);
        bottom.addView(timeView);
        controls.addView(bottom);
        touchArea.seekBar = progressBar;

        addView(controls, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // Starts hidden; nothing is shown before the first show or tap.
        controls.setVisibility(GONE);
    }

    /** Shows the controls; with a timeout above 0 they hide again after that many ms. */
    public final void show(int timeout) {
        this.timeout = timeout;
        showing = true;
        controls.setVisibility(VISIBLE);
        // Removing before posting keeps repeated show calls from starting several refresh loops
        // that would each post themselves again.
        removeCallbacks(progressRunnable);
        post(progressRunnable);
        // Must come after showing is set, because scheduleHide posts nothing while not showing.
        scheduleHide();
    }

    public final void hide() {
        // Cleared first, so a progressRunnable already running does not post itself again.
        showing = false;
        controls.setVisibility(GONE);
        removeCallbacks(hideRunnable);
        removeCallbacks(progressRunnable);
    }

    /** Stops the timers and hides the controls; the controller can be shown again. */
    public final void stop() {
        hide();
    }

    /** Clears what belonged to the closed item. */
    public final void onClosed() {
        titleView.setText(null);
        timeView.setText(null);
        // The flag keeps the seek listener from calling seekTo(0) on the player while the bar is
        // reset.
        updatingProgress = true;
        progressBar.setProgress(0);
        updatingProgress = false;
        // Goes through the override below, which also disables the play button and progress bar.
        setEnabled(false);
    }

    public final void setMediaItem(DownloadBase item) {
        String name = item.file != null ? item.file.getName() : null;
        titleView.setText(!TextUtils.isEmpty(name) ? name : item.url);
    }

    /** In landscape the controls leave room at the sides. */
    public final void setOrientation(int orientation) {
        // Landscape gets 48dp at each side, portrait 8dp; top and bottom padding are kept.
        int side = orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE ? dp(48) : dp(8);
        controls.setPadding(side, controls.getPaddingTop(), side, controls.getPaddingBottom());
    }

    /** The screen keeps its orientation because auto-rotate is off. */
    public final void onOrientationLocked() {
        orientationView.setVisibility(VISIBLE);
        orientationView.setText("\u21bb");
    }

    public final void onOrientationUnlocked() {
        orientationView.setVisibility(GONE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        playButton.setEnabled(enabled);
        progressBar.setEnabled(enabled);
    }

    @Override
    public final void onVolumeChanged(int volume) {
        volumeSeekBar.setProgress(volume);
    }

    @Override
    public final void onBrightnessChanged(float value) {
        brightness = value;
        // A value of 0.37 sets the bar to 37 of 100.
        brightnessSeekBar.setProgress(Math.round(value * brightnessSeekBar.getMax()));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pending hide and refresh posts are dropped so they cannot run on a view that has left
        // its window.
        removeCallbacks(hideRunnable);
        removeCallbacks(progressRunnable);
        super.onDetachedFromWindow();
    }

    private void togglePlayback() {
        if (playerListener == null) {
            return;
        }
        if (playerListener.isPlaying()) {
            playerListener.pause();
        } else {
            playerListener.start();
        }
        // Refreshes the icon and times at once rather than up to 500 ms later, then restarts the
        // hide countdown after the interaction.
        updateProgress();
        scheduleHide();
    }

    private void updateProgress() {
        if (playerListener == null) {
            return;
        }
        int duration = playerListener.getDuration();
        int position = playerListener.getCurrentPosition();
        updatingProgress = true;
        // A negative duration gives the bar a range of 0 instead of a negative maximum.
        progressBar.setMax(Math.max(duration, 0));
        progressBar.setProgress(position);
        // The buffered part in ms: a 200000 ms item at 50 percent shows 100000 as secondary
        // progress.
        progressBar.setSecondaryProgress(duration * playerListener.getBufferPercentage() / 100);
        updatingProgress = false;
        updateTime(position, duration);
        // The icon shows the action a tap would undo: pause while playing, play while paused.
        playButton.setImageResource(playerListener.isPlaying() ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    private void updateTime(int position, int duration) {
        timeView.setText(formatTime(position) + " / " + formatTime(duration));
    }

    private void keepShowing() {
        removeCallbacks(hideRunnable);
    }

    private void scheduleHide() {
        removeCallbacks(hideRunnable);
        // No hide is posted while hidden or when the timeout is 0 or less.
        if (showing && timeout > 0) {
            postDelayed(hideRunnable, timeout);
        }
    }

    /**
     * Whole seconds, with hours only when needed: 3725000 ms gives "1:02:05", 65000 gives "1:05",
     * and negative values give "0:00".
     */
    private static String formatTime(int ms) {
        int seconds = Math.max(ms, 0) / 1000;
        int hours = seconds / 3600;
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60)
                : String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * A row with an icon at the left, which has no click listener, and the bar taking the
     * remaining width through weight 1.
     */
    private LinearLayout labeled(Context context, int icon, SeekBar bar) {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.addView(createButton(context, icon));
        row.addView(bar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return row;
    }

    private ImageButton createButton(Context context, int icon) {
        ImageButton button = new ImageButton(context);
        button.setImageResource(icon);
        button.setBackgroundColor(Color.TRANSPARENT);
        return button;
    }

    private TextView createText(Context context) {
        TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setSingleLine(true);
        text.setEllipsize(TextUtils.TruncateAt.END);
        return text;
    }

    /**
     * Density-independent pixels to whole pixels, truncated: 8 at density 2.0 gives 16.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}

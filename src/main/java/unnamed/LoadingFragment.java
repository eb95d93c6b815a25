/*
 * The startup loading screen. It moves a wave progress view in staged steps and reacts when the
 * wave passes the thresholds 0, 50 and 100. It switches to an error title and message when pushed
 * content, decompression or a network check fails. Clicking the title in the error state retries.
 * The fields progress, pushFailed and decompressFailed survive recreation through the saved
 * bundle. The static pendingTask and FailureReporter are shared by every instance. onCreateView
 * registers the event receiver and posts the step tasks, and onPause undoes each of these.
 */
package unnamed;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.opera.android.custom_views.WaveView;

import java.util.concurrent.TimeUnit;

public final class LoadingFragment extends StartupFragment implements NetworkCheckListener, IntegerCallback {

    /**
     * Registered on the EventBus in onCreateView; onPause unregisters it and sets it to null, so
     * each create/pause pair has its own receiver.
     */
    private NetworkEventReceiver retryTask;
    /**
     * True while the error is shown. It makes showError run only once, and it is the only state in
     * which a click on the title means retry.
     */
    private boolean retrying;
    TextView messageView;
    TextView titleView;
    private View retryView;
    WaveView waveView;
    /**
     * Last known wave progress, from 0 to 1. It is saved from the view in onPause and
     * stopProgress, and restored from the bundle. accept compares it with 0, 0.5 and 1.
     */
    float progress;
    boolean pushFailed;
    boolean decompressFailed;
    /**
     * A static network check that outlives any one fragment. A result of 0 or more means it has
     * finished; while it runs, the fragment on screen is its listener.
     */
    static NetworkCheckTask pendingTask;
    private boolean networkBlocked;
    /**
     * The step runnable most recently queued by animateProgressTo. It is set to null once
     * threshold 50 or 100 passes, or when progress stops.
     */
    private Runnable progressTask;
    /**
     * Posted on the handler 60 s after startProgress; it is removed at threshold 100, in
     * stopProgress and in onPause.
     */
    private final Runnable timeoutTask;
    /**
     * Posted 500 ms after threshold 0 while progress is below one half.
     */
    private final Runnable slowTask;
    /**
     * Queued on FlaggedTaskQueue with flag 4096 in onCreateView and cancelled in onPause.
     */
    private final Runnable stepTask;
    final ProgressCreepRunnable progressAnimator;
    private final Handler handler;
    /**
     * Shared failure reporter. Its reported and retryPending flags are reset only by a retry
     * click.
     */
    final static FailureReporter state;

    public LoadingFragment() {
        super();
        this.timeoutTask = new TimeoutTask(this);
        this.slowTask = new SlowProgressTask(this);
        this.stepTask = new DeferredFinisher(this);
        this.progressAnimator = new ProgressCreepRunnable(this);
        this.handler = new Handler();
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated fragment resumes from the saved values; a new one starts at zero with no
        // failures.
        if (savedInstanceState != null) {
            this.progress = savedInstanceState.getFloat("initialProgress");
            this.pushFailed = savedInstanceState.getBoolean("pushFailed");
            this.decompressFailed = savedInstanceState.getBoolean("decompressFailed");
            return;
        }
        this.progress = 0.0f;
        this.pushFailed = false;
        this.decompressFailed = false;
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The receiver and the flag-4096 step are set up before the view is built, and onPause
        // releases both.
        this.retryTask = new NetworkEventReceiver(this, (byte)0);
        EventBus.register(this.retryTask);
        FlaggedTaskQueue.post(this.stepTask, 4096);
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        this.waveView = (WaveView)view.findViewById(R.id.wave);
        this.titleView = (TextView)view.findViewById(R.id.title);
        this.messageView = (TextView)view.findViewById(R.id.message);
        this.retryView = view.findViewById(R.id.icon);
        IoUtils.applyTypeface(this.titleView);
        // A push failure stays set if it was restored from the bundle or if the loader is in the
        // FAILED state right now.
        this.pushFailed = this.pushFailed || PushedContentLoader.getState() == LoadState.FAILED;
        if (LoadingFragment.pendingTask != null) {
            // A finished check hands over its blocked flag and is dropped at once. A running check
            // gets this fragment as its listener, so onNetworkCheckDone fires when it ends.
            if (LoadingFragment.pendingTask.result >= 0) {

                this.networkBlocked = LoadingFragment.pendingTask.isNetworkBlocked();
                LoadingFragment.pendingTask = null;
            } else {
                LoadingFragment.pendingTask.listener = this;
            }
        }
        // The animation runs only while the language manager is not initialized and nothing has
        // failed. In every other case the saved progress is shown still, together with the error.
        if (!LanguageManager.isInitialized() && !this.pushFailed && !this.decompressFailed) {
            this.startProgress();
        } else {
            this.waveView.setProgress(this.progress);
            this.showError();
        }
        this.updateMargins();
        return view;
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // The live view value is preferred because the field is only updated on pause and stop.
        // Before the view exists, the field is used.
        outState.putFloat("initialProgress", (this.waveView != null) ? this.waveView.getProgress() : this.progress);
        outState.putBoolean("pushFailed", this.pushFailed);
        outState.putBoolean("decompressFailed", this.decompressFailed);
    }

    @Override
    public final void onPause() {
        // Keeps the current wave position so that the next onCreateView resumes from it.
        this.progress = this.waveView.getProgress();
        EventBus.unregister(this.retryTask);
        this.retryTask = null;
        if (LoadingFragment.pendingTask != null) {
            // Detaching means a check that finishes while paused does not call back. Its result
            // stays in pendingTask for the next onCreateView to read.
            LoadingFragment.pendingTask.listener = null;
        }
        this.handler.removeCallbacks(this.slowTask);
        this.handler.removeCallbacks(this.timeoutTask);
        // Drops the threshold listener so accept is not called while paused.
        this.waveView.setProgressListener(null, null);
        if (this.progressTask != null) {
            FlaggedTaskQueue.cancel(this.progressTask);
        }
        FlaggedTaskQueue.cancel(this.stepTask);
        super.onPause();
    }

    @Override
    public final void onConfigurationChanged(final Configuration newConfig) {
        this.updateMargins();
    }

    /**
     * Handles the threshold values registered with the wave view in startProgress: 0, 50 and 100.
     * Other values do nothing.
     */
    @Override
    public final void accept(final int threshold) {
        switch (threshold) {
            case 0: {
                this.messageView.setVisibility(View.VISIBLE);
                // The appear animation runs only on a fresh start from zero; a resumed run just
                // makes the message visible.
                if (this.progress == 0.0f) {
                    final Animator appear = IoUtils.loadAnimation(this.messageView.getContext(), 2131034121);
                    appear.setTarget(this.messageView);
                    appear.start();
                }
                // If progress is still below one half after 500 ms, SlowProgressTask pushes it
                // toward 0.5.
                if (this.progress < 0.5f) {
                    this.handler.postDelayed(this.slowTask, 500L);
                }
                break;
            }
            case 50: {
                // The earlier step runnable has done its work. Flags 128 queue a single step
                // toward 1.0, and the creep target rises to 0.8.
                this.progressTask = null;
                if (this.progress < 1.0f) {
                    this.animateProgressTo(128, 1.0f);
                    this.progressAnimator.setTargetProgress(0.8f);
                }
                break;
            }
            case 100: {
                this.progressTask = null;
                this.handler.removeCallbacks(this.timeoutTask);
                // The title and the icon fade in one after the other. With a duration of 300, the
                // title starts after 300 ms and the icon after 600 ms.
                if (this.progress < 1.0f) {
                    final int duration = this.getResources().getInteger(R.integer.loading_progress_wave_appear_duration);
                    fadeIn(this.titleView, duration, duration);
                    fadeIn(this.retryView, duration, duration * 2);
                    this.showMessage(getLoadingText(this.getResources(), false));
                }
                final int retryCount = AppServices.getPreferences(PrefKey.SESSION_RESTORE).getInt("install.retry", 0);
                final FailureReporter state = LoadingFragment.state;
                // retryPending lets the IndexHolder event go out only once per attempt, until a
                // retry click clears it. The event carries the stored retry count.
                if (!state.retryPending) {
                    state.retryPending = true;
                    EventBus.dispatchEvent(new IndexHolder(retryCount));
                }
                // The persisted retry counter is removed once it has been reported, so the next
                // run starts again from 0.
                if (retryCount > 0) {
                    AppServices.getPreferences(PrefKey.SESSION_RESTORE).edit().remove("install.retry").apply();
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Resumes from the saved progress, or starts at 0.15. A saved progress of exactly 1.0 also
     * brings back the title, icon and message. It then arms the 60 s timeout and the three
     * threshold callbacks.
     */
    private void startProgress() {
        final Resources resources = this.getResources();
        if (this.progress > 0.0f) {
            this.waveView.setProgress(this.progress);
            if (this.progress == 1.0f) {
                this.titleView.setVisibility(View.VISIBLE);
                this.retryView.setVisibility(View.VISIBLE);
                this.showMessage(getLoadingText(resources, false));
            }
        } else {
            this.waveView.setProgress(0.15f);
        }
        final long millis = TimeUnit.SECONDS.toMillis(60L);
        this.handler.postDelayed(this.timeoutTask, millis);
        this.waveView.setProgressListener(this, new int[] {
                0,
                50,
                100
        });
    }

    /**
     * The title gets the same top and bottom margin, chosen by orientation. This runs on view
     * creation and on every configuration change.
     */
    private void updateMargins() {
        final Resources resources = this.getResources();
        int marginRes;
        if (resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            marginRes = R.dimen.text_margin_portrait;
        } else {
            marginRes = R.dimen.text_margin_landscape;
        }
        final int margin = resources.getDimensionPixelSize(marginRes);
        final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)this.titleView.getLayoutParams();
        layoutParams.topMargin = margin;
        layoutParams.bottomMargin = margin;
        this.titleView.setLayoutParams(layoutParams);
    }

    /**
     * Cancels queued steps and timers and sets the creep target to 0. It keeps this fragment as
     * listener but with no thresholds, and records where the wave stopped.
     */
    final void stopProgress() {
        if (this.progressTask != null) {
            FlaggedTaskQueue.cancel(this.progressTask);
            this.progressTask = null;
        }
        this.handler.removeCallbacks(this.slowTask);
        this.handler.removeCallbacks(this.timeoutTask);
        this.progressAnimator.setTargetProgress(0.0f);
        this.waveView.setProgressListener(this, null);
        this.progress = this.waveView.getProgress();
    }

    /**
     * Runs its body once per error state. Choosing the message, showing the title and reporting a
     * reason all happen inside this guard.
     */
    final void showError() {
        if (!this.retrying) {
            this.retrying = true;
            this.stopProgress();
            int titleRes;
            if (this.decompressFailed) {
                // The decompress message takes the app name string as its format argument.
                this.showMessage(getString(R.string.loading_page_error_message_decompress, new Object[] {getString(R.string.opera)}));
                titleRes = R.string.loading_page_error_title_decompress;
            } else {
                this.showMessage(getString(R.string.loading_page_error_message_pushed_content_faild));
                titleRes = this.networkBlocked ? R.string.loading_page_error_title_error_network_blocked : R.string.loading_page_error_title_error;
            }
            final int duration = this.getResources().getInteger(R.integer.loading_progress_wave_appear_duration);
            fadeIn(this.titleView, duration, 0);
            this.titleView.setText(this.getResources().getString(titleRes));
            FailureReason reason = null;
            // Decompression failure wins over all others. Otherwise, for example, pushFailed true
            // with networkBlocked false reports PUSHED_CONTENT_REQUEST_FAILED, and no failure flag
            // at all reports LOC_REQUEST_FAILED.
            if (this.decompressFailed) {
                reason = FailureReason.LIB_DECOMPRESS_FAILED;
            } else {
                if (this.pushFailed) {
                    if (this.networkBlocked) {
                        reason = FailureReason.BLOCKED_NETWORK;
                    } else {
                        reason = FailureReason.PUSHED_CONTENT_REQUEST_FAILED;
                    }
                } else {
                    reason = FailureReason.LOC_REQUEST_FAILED;
                }
            }
            LoadingFragment.state.reportFailure(reason);
        }
    }

    /**
     * In the error state the title works as the retry button; every other click goes to the
     * superclass.
     */
    @Override
    public final void onClick(final View view) {
        if (view == this.titleView && this.retrying) {
            if (this.decompressFailed) {
                // A decompression failure ends the process with status 0 instead of retrying.
                System.exit(0);
                return;
            }
            final FailureReporter state = LoadingFragment.state;
            // Clearing both reporter flags lets the next failure be reported and lets threshold
            // 100 dispatch its event again.
            state.reported = false;
            state.retryPending = false;
            this.retrying = false;
            final SharedPreferences preferences = AppServices.getPreferences(PrefKey.SESSION_RESTORE);
            final SharedPreferences.Editor edit = preferences.edit();
            final int retryCount = preferences.getInt("install.retry", 0);
            // Adds one to the persisted retry count; threshold 100 reads it back and then removes
            // it.
            edit.putInt("install.retry", retryCount + 1).apply();
            this.showMessage(getLoadingText(this.getResources(), true));
            final int duration = this.getResources().getInteger(R.integer.loading_progress_wave_appear_duration);
            // The title is disabled while it fades out, and ErrorHintHideListener handles the end
            // of that fade.
            this.titleView.setEnabled(false);
            final ViewPropertyAnimator fade = fadeOut(this.titleView, duration);
            fade.setListener(new ErrorHintHideListener(this, fade));
            this.startProgress();
            // Only a push failure restarts the loader. Before that, any pending network check is
            // cancelled, with interruption allowed, and dropped, so a late result cannot show an
            // error.
            if (this.pushFailed) {
                this.pushFailed = false;
                this.networkBlocked = false;
                if (LoadingFragment.pendingTask != null) {
                    LoadingFragment.pendingTask.cancel(true);
                    LoadingFragment.pendingTask = null;
                }
                PushedContentLoader.restart();
            }
            // If the language manager is already initialized, the language pack is loaded again.
            if (LanguageManager.isInitialized()) {
                LanguageManager.loadLanguagePack(this.titleView.getContext());
                return;
            }
        } else {
            super.onClick(view);
        }
    }

    /**
     * A hidden message view gets its text at once. A visible one fades out first and takes the new
     * text when the fade ends.
     */
    private void showMessage(final String text) {
        final int duration = this.getResources().getInteger(R.integer.loading_progress_wave_appear_duration);
        final TextUpdateRunnable textUpdateRunnable = new TextUpdateRunnable(this, text, duration);
        if (this.messageView.getVisibility() != View.VISIBLE) {
            this.messageView.setVisibility(View.VISIBLE);
            textUpdateRunnable.run();
            return;
        }
        final ViewPropertyAnimator fade = fadeOut(this.messageView, duration);
        fade.setListener(new RunOnAnimationEndListener(this, fade, textUpdateRunnable));
    }

    // Posts one step task per set flag bit; the state object counts the pending steps.
    void animateProgressTo(final int flags, final float target) {
        int bits = flags;

        // Counts the set bits by clearing the lowest one each time; for example, 8204 gives 3 and
        // 128 gives 1. The shared step state starts with that count.
        int count = 0;
        while (bits != 0) {
            bits &= bits - 1;
            ++count;
        }
        final WaveStepState state = new WaveStepState(this, count, target);
        // One runnable serves every flag, so the count in WaveStepState tracks how many of its
        // posts are still due.
        this.progressTask = new WaveStepRunnable(this, state);
        int pendingFlags = flags;
        while (pendingFlags != 0) {
            // -pendingFlags & pendingFlags isolates the lowest set bit; for 8204 the posts use flags 4, 8, then 8192.
            final int lowestBit = -pendingFlags & pendingFlags;
            FlaggedTaskQueue.post(this.progressTask, lowestBit);
            pendingFlags &= ~lowestBit;
        }
    }

    /** The pushed content failed to load; a retry click loads it again. */
    static void setPushFailed(final LoadingFragment fragment) {
        fragment.pushFailed = true;
    }

    /** The native library could not be unpacked; no retry can mend that. */
    static void setDecompressFailed(final LoadingFragment fragment) {
        fragment.decompressFailed = true;
    }

    /**
     * The message under the wave: while retrying, that the load is tried again; else the note that
     * continuing accepts the license agreement.
     */
    static String getLoadingText(final Resources resources, final boolean retrying) {
        return resources.getString(retrying ? R.string.loading_retrying : R.string.startup_license_message);
    }

    static ViewPropertyAnimator fadeIn(final View view, final int duration, final int delay) {
        return animateAlpha(view, 0.0f, 1.0f, duration, delay);
    }

    private static ViewPropertyAnimator fadeOut(final View view, final int duration) {
        return animateAlpha(view, 1.0f, 0.0f, duration, 0);
    }

    /**
     * Sets the starting alpha and makes the view visible, then returns the animator so callers can
     * attach an end listener.
     */
    private static ViewPropertyAnimator animateAlpha(final View view, final float fromAlpha, final float toAlpha, final int duration, final int delay) {
        AndroidUtils.setViewAlpha(view, fromAlpha);
        final ViewPropertyAnimator animation = ViewPropertyAnimator.animate(view);
        animation.setDuration(duration).setStartDelay(delay).alpha(toAlpha);
        view.setVisibility(View.VISIBLE);
        return animation;
    }

    static {
        state = new FailureReporter();
    }

    /**
     * Called by pendingTask when it finishes while this fragment is its listener. It takes the
     * blocked flag, drops the task and shows the error.
     */
    @Override
    public final void onNetworkCheckDone() {
        this.networkBlocked = LoadingFragment.pendingTask.isNetworkBlocked();
        LoadingFragment.pendingTask = null;
        this.showError();
    }
}

/*
 * Fragment that shows a wave progress indicator. Each progress callback from the WaveView moves
 * the wave halfway toward 0.8 or 0.9, and a value of 100 hides the progress through the activity.
 * On start it either shows a no-connectivity dialog and queues the event subscription, or
 * subscribes at once. Init and failed pushed-content events switch it to a retry state; the retry
 * button reloads and resumes progress.
 */
package unnamed;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.nineoldandroids.view.ViewPropertyAnimator;
import com.opera.android.custom_views.WaveView;

public final class WaveProgressFragment extends Fragment implements View.OnClickListener, IntegerCallback {
    /**
     * Last target progress sent to the wave, in 0..1, starting at 0.2; accept() halves the gap
     * from this value.
     */
    private float progress;
    WaveView waveView;
    private AlertDialog dialog;
    private final Runnable hideWaveRunnable;
    /**
     * Non-null only between startEchoCheck() and onStop(), which unregisters it.
     */
    private EchoRefreshReceiver echoCallback;
    private final Runnable showPromptRunnable;
    /**
     * Cleared by HideWaveRunnable; after that, callbacks below 100 no longer move the wave.
     */
    boolean progressActive;

    public WaveProgressFragment() {
        progressActive = true;
        showPromptRunnable = new ShowPromptRunnable(this);
        hideWaveRunnable = new HideWaveRunnable(this);
    }

    /**
     * Sets the start alpha, makes the view visible and returns the animator already set to fade to
     * toAlpha, so callers can attach a listener. A faded-out view stays VISIBLE at alpha 0.
     */
    static ViewPropertyAnimator animateView(View view, float fromAlpha, float toAlpha, int duration) {
        AndroidUtils.setViewAlpha(view, fromAlpha);
        ViewPropertyAnimator animator = ViewPropertyAnimator.animate(view);
        animator.setDuration(duration).alpha(toAlpha);
        view.setVisibility(View.VISIBLE);
        return animator;
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Saved so a recreated view resumes from the wave's current progress instead of 0.2.
        bundle.putFloat("initialProgress", waveView.getProgress());
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AppServices.getAppModule();
        // hideWaveRunnable runs through the flagged queue. onDestroy() cancels it.
        FlaggedTaskQueue.post(hideWaveRunnable, 0x208C);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.wave_progress_fragment, container, false);
        waveView = (WaveView) view.findViewById(R.id.wave);
        // 0.2 is the starting progress when there is no saved state.
        progress = bundle != null ? bundle.getFloat("initialProgress", 0.2F) : 0.2F;
        waveView.setProgress(progress);
        // Registers this fragment for wave callbacks from the current percentage up to 100.
        restoreProgress();
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Detaches the callback so the destroyed view no longer calls accept().
        waveView.setProgressListener(null, null);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // If the user must be asked, the echo check waits in the flagged queue under flag 8 while
        // a non-cancelable dialog asks; otherwise it starts at once.
        if (IoUtils.shouldAskUser(getActivity().getApplicationContext())) {
            FlaggedTaskQueue.post(showPromptRunnable, 8);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.no_connectivity_title);
            builder.setMessage(R.string.no_connectivity_text);
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.dialog_yes, new ConfirmClickListener(this));
            builder.setNegativeButton(R.string.dialog_no, new CancelClickListener(this));
            dialog = builder.show();
        } else {
            startEchoCheck();
        }
    }

    void startEchoCheck() {
        echoCallback = new EchoRefreshReceiver(this);
        // Shows the retry state right away if the language manager already reports initialized or
        // pushed content already failed, before listening for further events.
        if (LanguageManager.isInitialized() || PushedContentLoader.getState() == LoadState.FAILED) {
            showRetryState();
        }
        EventBus.register(echoCallback);
    }

    @Override
    public final void onStop() {
        // Cancels a queued echo check, unsubscribes and closes the dialog so none of them outlive
        // the stopped fragment.
        FlaggedTaskQueue.cancel(showPromptRunnable);
        if (echoCallback != null) {
            EventBus.unregister(echoCallback);
            echoCallback = null;
        }
        super.onStop();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public final void onDestroy() {
        FlaggedTaskQueue.cancel(hideWaveRunnable);
        super.onDestroy();
    }

    /**
     * Example: with target 0.8, progress goes 0.2, 0.5, 0.65, 0.725, closing in on the target
     * without reaching it. Each step re-registers the callback from the new percentage. Target 0.9
     * applies while flag 8 is set.
     */
    @Override
    public final void accept(int value) {
        if (value == 100) {
            dismissProgress();
        } else if (progressActive) {
            float target = FlaggedTaskQueue.hasFlags(8) ? 0.9F : 0.8F;
            float current = progress;
            progress = (target - progress) * 0.5F + current;
            waveView.animateTo(progress, 5000, false);
            animateProgressTo(progress);
        }
    }

    @Override
    public final void onClick(View view) {
        // Removes the listener first so that a second tap can't start another retry while this one
        // runs.
        view.setOnClickListener(null);
        View view1 = getView();
        int integer = getResources().getInteger(R.integer.auton_wave_fadeout_duration);
        setTextAnimated((TextView) view1.findViewById(R.id.auton_title), R.string.loading_retrying, integer);
        animateView((Button) view1.findViewById(R.id.btn_retry), 1.0F, 0.0F, integer);
        if (LanguageManager.isInitialized()) {
            LanguageManager.loadLanguagePack(getActivity());
        }
        if (PushedContentLoader.getState() == LoadState.FAILED) {
            PushedContentLoader.restart();
        }
        // Re-registers the wave callback from the reset progress so that increments resume.
        restoreProgress();
    }

    private void animateProgressTo(float targetProgress) {
        // Percent range for the callback: progress 0.5 gives {50, 100}.
        int[] range = {(int) (100.0F * targetProgress), 100};
        waveView.setProgressListener(this, range);
    }

    private void restoreProgress() {
        animateProgressTo(progress);
    }

    /**
     * Stops wave callbacks, drops the wave back to 0.2 over four fade durations, swaps the title
     * to the error text and fades in a clickable retry button. The fragment's view must exist.
     */
    final void showRetryState() {
        View view = getView();
        int integer = getResources().getInteger(R.integer.auton_wave_fadeout_duration);
        waveView.setProgressListener(null, null);
        progress = 0.2F;
        waveView.animateTo(progress, integer * 4, true);
        setTextAnimated((TextView) view.findViewById(R.id.auton_title), R.string.loading_error, integer);
        Button button = (Button) view.findViewById(R.id.btn_retry);
        button.setOnClickListener(this);
        animateView(button, 0.0F, 1.0F, integer);
    }

    /**
     * A hidden view gets the text at once and then fades in; a visible one fades out first, and
     * TextChangeAnimListener swaps the text, adjusts the height and then fades it in.
     */
    private void setTextAnimated(TextView view, int textRes, int duration) {
        Runnable runnable = new TextAnimationRunnable(this, view, duration);
        String string = getResources().getString(textRes);
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
            view.setText(string);
            runnable.run();
        } else {
            // The height is captured before the text changes so the listener can slide from the
            // old size.
            int height = view.getHeight();
            ViewPropertyAnimator animator = animateView(view, 1.0F, 0.0F, duration);
            animator.setListener(new TextChangeAnimListener(this, animator, view, string, height, duration, runnable));
        }
    }

    /**
     * The activity must be a ProgressHost; its visible flag is cleared before it hides the
     * progress.
     */
    final void dismissProgress() {
        ProgressHost host = (ProgressHost) getActivity();
        host.progressVisible = false;
        host.hideProgress(true);
    }
}

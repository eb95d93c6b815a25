/*
 * Base fragment for settings screens. It binds StatusButton and SwitchButton views to values in
 * AppSettings, using each button's tag as the setting key, and opens choice dialogs through
 * StatusClickListener. Static helpers keep a dialog window as wide as a target view minus a
 * dimension, through a global layout listener, and hand back a Runnable that detaches it. The
 * fragment also tracks whether instance state was saved and passes transition animations through
 * an AnimationHelper.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;

import com.opera.android.settings.StatusButton;
import com.opera.android.settings.SwitchButton;

public class SettingsFragment extends Fragment {
    private final AnimationHelper layoutHelper;
    /** Set when the host saved the state, cleared when the fragment is started again. */
    private boolean stateSaved;

    public SettingsFragment() {
        layoutHelper = new AnimationHelper().detectHardwareLayer();
    }

    public final void setupStatusButton(StatusButton button) {
        // The tag must be set, since its string form is the key. The stored int indexes entries
        // directly, so it must lie between 0 and entries.length - 1.
        String key = button.getTag().toString();
        SettingsManager settings = AppSettings.getSettings();
        int index = settings.getInt(key);
        String[] entries = settings.getEntries(button.getContext(), key);
        button.setSubtitle(entries[index]);
        button.setOnClickListener(new StatusClickListener(this, key));
    }

    final View getContentView() {
        return getView().findViewById(2131493004);
    }

    public static void runWhenLaidOut(View view, DismissListenerSetter setter) {
        // Only tablet layouts resize the dialog. Posting through a Handler defers the work to a
        // later message on the current thread's looper.
        if (AndroidUtils.isTabletLayout()) {
            new Handler().post(new WindowResizeTask(setter, view));
        }
    }

    /**
     * With a null dialog, nothing is registered and null is returned. When isDialog is true, the
     * remover becomes the dismiss listener, replacing any earlier one, and null is returned.
     * Otherwise the remover is returned for the caller to run.
     */
    public static Runnable resizeDialogToView(View target, Dialog dialog, boolean isDialog) {
        Runnable result = null;
        if (dialog != null) {
            Window window = dialog.getWindow();
            ViewTreeObserver observer = target.getViewTreeObserver();
            int scrollbarOffset = target.getResources().getDimensionPixelSize(2131361975);
            ViewTreeObserver.OnGlobalLayoutListener listener = new WidthLayoutListener(target, scrollbarOffset, window);
            LayoutListenerRemover remover = new LayoutListenerRemover(target, listener);
            if (isDialog) {
                dialog.setOnDismissListener(new DismissRunnableListener(remover));
            } else {
                result = remover;
            }
            // Runs once right away, so the window width is correct before the first layout
            // callback.
            listener.onGlobalLayout();
            observer.addOnGlobalLayoutListener(listener);
        }
        return result;
    }

    public final void setupStatusButtonById(View container, int id) {
        StatusButton button = (StatusButton) container.findViewById(id);
        setupStatusButton(button);
    }

    protected final void setupSwitchById(View container, int resId) {
        SwitchButton button = (SwitchButton) container.findViewById(resId);
        setupSwitch(button);
    }

    protected static SettingsRadioDialog buildStatusAction(String title, String key) {
        return SettingsRadioDialog.newInstance(title, key);
    }

    protected static RadioSettingItem buildRadioAction(String title, String key) {
        return RadioSettingItem.newInstance2(title, key);
    }

    public final void setupSwitch(SwitchButton button) {
        String key = button.getTag().toString();
        boolean checked = AppSettings.getSettings().getBoolean2(key);
        button.setChecked(checked);
        // Each setup replaces the callback with a new SwitchChangeListener.
        button.callback = new SwitchChangeListener(this);
    }

    /** Whether the state has been saved, after which no fragment transaction may run. */
    public final boolean isStateSaved() {
        return stateSaved;
    }

    @Override
    public void onStart() {
        // Reset on every start, so isStateSaved is true only between onSaveInstanceState and the
        // next onStart.
        stateSaved = false;
        super.onStart();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        stateSaved = true;
    }

    @Override
    public final Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return this.layoutHelper.applyAnimation(getActivity(), getView(), super.onCreateAnimation(transit, enter, nextAnim), transit, enter, nextAnim);
    }

    protected final void closeSettings() {
        getFragmentManager().popBackStackImmediate();
    }

    protected final void setupSwitchRow(View view) {
        int rowId = 2131492974;
        setupSwitchById(view, rowId);
        view.findViewById(rowId).setVisibility(View.VISIBLE);
    }
}

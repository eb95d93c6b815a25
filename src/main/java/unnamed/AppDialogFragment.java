package unnamed;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Base of the app's dialog fragments. It knows whether the host has saved the fragment state
 * (after which no fragment transaction, dismiss() included, may run) and sets the dialog theme
 * from a style resource.
 */
public class AppDialogFragment extends DialogFragment {
    /**
     * Set when the state is saved, cleared when the fragment is created or started again, as the
     * fragment manager does with its own flag.
     */
    private boolean stateSaved;

    /** Whether the state has been saved since the fragment was last created or started. */
    public final boolean isStateSaved() {
        return stateSaved;
    }

    /** Shows the dialog with the given theme, keeping the normal frame. */
    public final void applyStyle(int themeResId) {
        setStyle(STYLE_NORMAL, themeResId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        stateSaved = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        stateSaved = false;
        super.onStart();
    }

    @Override
    public void onResume() {
        stateSaved = false;
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        stateSaved = true;
    }
}

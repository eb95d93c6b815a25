package unnamed;

import android.app.Dialog;

/**
 * Dialog fragment that runs a callback when its dialog is dismissed, so a helper that resized the
 * dialog can detach itself then.
 */
public interface DismissListenerSetter {
    Dialog getDialog();

    void addDismissListener(Runnable callback);
}

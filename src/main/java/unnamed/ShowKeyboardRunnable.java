/*
 * Deferred keyboard request: when it runs, it shows the soft keyboard for the edit text only if
 * the bar is in multi focus mode at that moment.
 */
package unnamed;

import android.widget.EditText;

import com.opera.android.OmniBar;

public final class ShowKeyboardRunnable implements Runnable {
    final OmniBar omniBar;
    final EditText editText;

    public ShowKeyboardRunnable(OmniBar bar, EditText text) {
        omniBar = bar;
        editText = text;
    }

    @Override
    public final void run() {
        if (omniBar.mode == OmniBarFocusMode.MODE_MULTI) {
            ViewUtils.showKeyboard(editText);
        }
    }
}

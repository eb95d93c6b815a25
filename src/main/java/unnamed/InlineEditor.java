/*
 * Runs an inline text edit in an observable edit field and reports the result once to a
 * ScrollView2. An edit counts as open while the field carries a tag. finish sends the text, clears
 * the tag and schedules the field to hide, so later triggers such as focus loss do nothing. IME
 * actions, the Enter key, focus loss and the keyboard showing all end the edit.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.opera.android.custom_views.ObservableEditText;

public final class InlineEditor implements TextView.OnEditorActionListener, EditTextListener {

    final Runnable hideRunnable = new EditorHideTask(this);

    boolean submitOnDone;

    String originalText;

    ViewGroup.MarginLayoutParams layoutParams;

    final ObservableEditText editText;

    final FocusListener callback;

    ScrollView2 listener;

    public final void finish(int action) {
        if (editText.getTag() != null) {
            // The TAG action submits the string stored in the tag instead of the typed text.
            String text = action != EditAction.TAG ? editText.getText().toString() : (String) editText.getTag();
            // The third argument is true only for SUBMIT with submitOnDone set.
            listener.submitEdit(originalText, text, submitOnDone && action == EditAction.SUBMIT);
            editText.setTag(null);
            // Hiding is posted 50 ms later rather than done here.
            editText.postDelayed(hideRunnable, 50L);
            listener = null;
        }
    }

    public final boolean isActive() {
        return listener != null;
    }

    @Override
    public final void onEditTextFocusChanged(ObservableEditText editText, boolean focused) {
        if (!focused) finish(EditAction.CANCEL);
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_GO:
            case EditorInfo.IME_ACTION_SEARCH:
            case EditorInfo.IME_ACTION_SEND:
            case EditorInfo.IME_ACTION_DONE: {
                finish(EditAction.SUBMIT);
                return true;
            }
            case EditorInfo.IME_ACTION_NEXT: {
                finish(EditAction.CANCEL);
                return true;
            }
            default: {
                // Any other action submits on Enter unless the IME is still composing text;
                // returning true marks the action as handled.
                if (!IoUtils.isComposing(view) && IoUtils.isEnterKey(keyEvent)) {
                    finish(EditAction.SUBMIT);
                    return true;
                }
                break;
            }
        }
        return false;
    }

    @Override
    public final void onEditTextAttached(ObservableEditText editText) {
    }

    @Override
    public final void onKeyboardHidden() {
    }

    @Override
    public final void onKeyboardShown() {
        finish(EditAction.CANCEL);
    }

    public InlineEditor(ObservableEditText editText, FocusListener callback) {
        this.editText = editText;
        this.callback = callback;
        this.editText.editTextListener = this;
        this.editText.setOnEditorActionListener(this);
    }
}

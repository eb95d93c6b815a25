/*
 * Ends an inline edit later: reports the field's focus to the editor's callback, then hides the
 * field and its keyboard.
 */
package unnamed;

import android.view.View;

final class EditorHideTask implements Runnable {

    final InlineEditor owner;

    @Override
    public final void run() {
        owner.callback.onFocusChanged(owner.editText.hasFocus());
        owner.editText.setVisibility(View.GONE);
        ViewUtils.hideKeyboard(owner.editText);
    }

    EditorHideTask(InlineEditor owner) {
        this.owner = owner;
    }
}

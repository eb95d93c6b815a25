/*
 * Click handler for a message button with no click action: it logs the click of that button on the
 * fragment's message and then closes the dialog.
 */
package unnamed;

import android.view.View;

final class DismissButtonClickListener extends OneShotClickListener {
    final InAppMessageFragment fragment;
    final ButtonState buttonState;

    DismissButtonClickListener(InAppMessageFragment fragment, ButtonState state) {
        this.fragment = fragment;
        this.buttonState = state;
    }

    @Override
    public final void onOneShotClick(View v) {
        this.fragment.message.logButtonClick(this.buttonState.button);
        this.fragment.dismiss();
    }
}

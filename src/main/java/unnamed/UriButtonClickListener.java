/*
 * Click handler for a message button with a URI: it logs the click, closes the dialog, then opens
 * the URI through handleUri.
 */
package unnamed;

import android.view.View;

final class UriButtonClickListener extends OneShotClickListener {
    final InAppMessageFragment fragment;
    final ButtonState buttonState;

    UriButtonClickListener(InAppMessageFragment fragment, ButtonState state) {
        this.fragment = fragment;
        this.buttonState = state;
    }

    @Override
    public final void onOneShotClick(View v) {
        this.fragment.message.logButtonClick(this.buttonState.button);
        this.fragment.dismiss();
        // The URI is non-null here because bindButtons attaches this listener only to buttons that
        // have one.
        InAppMessageFragment.handleUri(v.getContext(),
                this.buttonState.button.getUri().toString());
    }
}

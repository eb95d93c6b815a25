/*
 * Subscribes, on behalf of a ChoiceListFragment, to three bus events and writes the fragment's
 * flags and views. A LanguageChangeEvent sets noItems and starts openSetup; a StringsLoadedEvent
 * clears noItems and tries maybeComplete. An InitEvent hides the list and progress, shows the
 * lang_ui_oom text, and turns the done button into an enabled dismiss button with confirmed set,
 * so the next tap runs openSetup again.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

/** Event handler to transition the UI according to the current language configuration state. */
final class ChoiceListEventHandler {
    @Subscribe public final void onStartEvent(LanguageChangeEvent evt) {
        owner.noItems = true;
        owner.openSetup();
    }

    @Subscribe public final void onFailureEvent(InitEvent evt) {
        owner.list.setVisibility(View.GONE);
        owner.rootView.findViewById(R.id.lang_pick_progress).setVisibility(View.GONE);
        TextView infoText = (TextView) owner.rootView.findViewById(R.id.lang_pick_info);
        infoText.setText(R.string.lang_ui_oom);
        infoText.setVisibility(View.VISIBLE);
        TextView okButton = (TextView) owner.rootView.findViewById(R.id.lang_pick_done);
        okButton.setEnabled(true);
        okButton.setText(R.string.lang_ui_dismiss);
        owner.setButtonsVisible(false);
        owner.confirmed = true;
    }

    @Subscribe public final void onResetEvent(StringsLoadedEvent evt) {
        owner.noItems = false;
        owner.maybeComplete();
    }

    final ChoiceListFragment owner;

    private ChoiceListEventHandler(ChoiceListFragment owner) {
        this.owner = owner;
    }

    ChoiceListEventHandler(ChoiceListFragment owner, byte marker) {
        this(owner);
    }
}

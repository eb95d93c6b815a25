/*
 * Whatever view is clicked, posts a SettingsOpenEvent and then an OptionalTask to EventBus, in
 * that order.
 */
package unnamed;

import android.view.View;

final class HelpOptionsListener implements View.OnClickListener {
    final GeneralSettingsFragment fragment;

    HelpOptionsListener(GeneralSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        EventBus.dispatchEvent(new SettingsOpenEvent());
        EventBus.dispatchEvent(new OptionalTask());
    }
}

package unnamed;

import android.view.View;

final class ThemeSettingsListener extends ThrottledClickListener {
    final MainSettingsFragment fragment;

    ThemeSettingsListener(MainSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSingleClick(View v) {
        // Unlike the other listeners here, this one has no state guard. The browser shows the
        // theme chooser.
        EventBus.dispatchEvent(new ThemeChooserEvent());
    }
}

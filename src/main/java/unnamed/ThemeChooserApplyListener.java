/*
 * Handles a click in the theme chooser: when the popup's state is CHANGED it marks the theme as
 * changed and closes the popup, and in any other state the click does nothing.
 */
package unnamed;

import android.view.View;

import com.opera.android.settings.ThemeChooserPopup;

public final class ThemeChooserApplyListener implements View.OnClickListener {
    final ThemeChooserPopup popup;

    public ThemeChooserApplyListener(ThemeChooserPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        if(ThemeChooserPopup.getState(this.popup) == ChangeState.CHANGED) {
            ThemeChooserPopup.markThemeChanged(this.popup);
            ThemeChooserPopup.close(this.popup);
        }
    }
}

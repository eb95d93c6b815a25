/*
 * Handles the other theme chooser button: only in the CHANGED state does it mark the theme
 * switched, store the popup's initial theme, refresh the popup's check marks and close the popup.
 */
package unnamed;

import android.view.View;

import com.opera.android.settings.ThemeChooserPopup;

public final class ThemeChooserSaveListener implements View.OnClickListener {
    final ThemeChooserPopup popup;

    public ThemeChooserSaveListener(ThemeChooserPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        if(ThemeChooserPopup.getState(this.popup) == ChangeState.CHANGED) {
            ThemeChooserPopup.markThemeSwitched(this.popup);
            // setAppTheme fires a SettingEvent only when the effective theme changes, and a null
            // theme removes the key so the default RED applies.
            AppSettings.getSettings().setAppTheme(ThemeChooserPopup.getInitialTheme(this.popup));
            ThemeChooserPopup.refreshChecks(this.popup);
            ThemeChooserPopup.close(this.popup);
        }
    }
}

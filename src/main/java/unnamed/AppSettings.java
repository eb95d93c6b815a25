/*
 * Holds static helpers for app-wide settings: a settings instance created on first use, a check
 * for which text field has window focus, and EULA checks that combine a stored preference, the
 * state reported by IoUtils and flags in FlaggedTaskQueue.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

public final class AppSettings extends AppServices {
    private static SettingsManager settings;

    /**
     * Creates the SettingOptions instance on the first call, under the lock of
     * AppServices.appComponent, so concurrent first calls still build only one.
     */
    public static SettingsManager getSettings() {
        synchronized (AppServices.appComponent) {
            if (settings == null) {
                settings = new SettingOptions();
            }
        }
        return settings;
    }

    public static boolean isEditTextFocused(Window window) {
        View editText = window.getCurrentFocus();
        if (editText != null && (editText.getId() == R.id.url_field || editText.getId() == R.id.find_in_page_query)) {
            editText = (EditText) editText;
        } else {
            editText = null;
        }
        return editText != null;
    }

    public static boolean shouldShowEula(Context context) {
        return isEulaAccepted() && IoUtils.getEulaState() == EulaState.ACCEPTED && LanguageManager.hasMultipleLanguages(context);
    }

    /**
     * Returns false when the stored preference is unset or the state is DECLINED; otherwise the
     * result comes from FlaggedTaskQueue's check for the value 8332.
     */
    public static boolean isEulaAccepted() {
        boolean eulaAcceptedPref = getSettings().getBoolean2("eula_accepted");
        boolean eulaDeclinedPref = IoUtils.getEulaState() == EulaState.DECLINED;
        if (!eulaAcceptedPref || eulaDeclinedPref) {
            return false;
        }
        return FlaggedTaskQueue.hasFlags(8332);
    }
}

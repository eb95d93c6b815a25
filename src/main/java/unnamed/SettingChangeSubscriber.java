/*
 * Updates the matching control in DisplaySettingsFragment when one of three keys changes. Any
 * other key is ignored.
 */
package unnamed;

final class SettingChangeSubscriber {
    final DisplaySettingsFragment fragment;

    private SettingChangeSubscriber(DisplaySettingsFragment owner) {
        fragment = owner;
    }

    SettingChangeSubscriber(DisplaySettingsFragment owner, byte b) {
        this(owner);
    }

    @Subscribe
    public final void onSettingChanged(SettingEvent event) {
        // The event key must not be null, because equals is called on it.
        if (event.key.equals("text_wrap")) {
            fragment.setupSwitchById(fragment.getView(), R.id.text_wrap);
        } else if (event.key.equals("obml_single_column_view")) {
            fragment.setupSwitchById(fragment.getView(), R.id.single_column);
        } else if (event.key.equals("obml_text_size")) {
            fragment.setupStatusButtonById(fragment.getView(), R.id.text_size);
        }
    }
}

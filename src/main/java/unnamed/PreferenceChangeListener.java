/*
 * Bus subscriber, registered by the engine constructor, that re-sends a setting group to native
 * code when one of its keys changes.
 */
package unnamed;

final class PreferenceChangeListener {

    final BreamEngine engine;

    private PreferenceChangeListener(BreamEngine breamEngine) {
        engine = breamEngine;
    }

    PreferenceChangeListener(BreamEngine breamEngine, byte b) {
        this(breamEngine);
    }

    @Subscribe
    public final void onPreferenceChanged(SettingEvent event) {
        // The six keys up to obml_protocol all travel in a single applyColumnSettings call, so a
        // change to any of them re-sends that whole group. Keys not listed are ignored, and
        // event.key must be non-null.
        if (event.key.equals("accept_cookies")) {
            BreamEngine.applyColumnSettings();
        } else if (event.key.equals("image_mode")) {
            BreamEngine.applyColumnSettings();
        } else if (event.key.equals("obml_text_size")) {
            BreamEngine.applyColumnSettings();
        } else if (event.key.equals("obml_single_column_view")) {
            BreamEngine.applyColumnSettings();
        } else if (event.key.equals("text_wrap")) {
            BreamEngine.applyColumnSettings();
        } else if (event.key.equals("obml_protocol")) {
            BreamEngine.applyColumnSettings();
        } else if (event.key.equals("ga_usage_statistics")) {
            BreamEngine.applyDisplaySettings();
        } else if (event.key.equals("feeds")) {
            BreamEngine.applyFeedSettings();
        } else if (event.key.equals("save_passwords")) {
            // Only the password setting needs the engine instance. The others go through static
            // methods.
            engine.applyPasswordSettings();
        } else if (event.key.equals("compression")) {
            BreamEngine.applyCompressionSettings();
        } else if (event.key.equals("obml_ad_blocking")) {
            BreamEngine.applyAdBlockingSettings();
        }
    }

}

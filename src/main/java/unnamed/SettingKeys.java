package unnamed;

/**
 * Setting keys that are announced with a SettingEvent but not stored in SettingsManager.
 */
public final class SettingKeys {
    /** The UI language, which LanguageManager stores itself. */
    public static final String LANGUAGE = "language";

    private SettingKeys() {
    }
}

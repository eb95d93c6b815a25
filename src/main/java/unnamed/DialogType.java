/*
 * The three default-browser prompts; they are saved by ordinal, so their order matters.
 */
package unnamed;

public enum DialogType {
    AutomaticSetDefault,
    SettingsSetDefault,
    ClearDefault
}

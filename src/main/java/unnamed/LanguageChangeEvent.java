/*
 * Event carrying the language code just saved by LanguageManager.setLanguage.
 */
package unnamed;

public class LanguageChangeEvent {
    public final String languageCode;

    LanguageChangeEvent(String languageCode) {
        this.languageCode = languageCode;
    }
}

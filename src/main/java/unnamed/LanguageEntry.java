/*
 * One row of the language list: a language code with its parsed Locale and display-name sort key.
 * The no-argument form has a null locale and marks the separator row.
 */
package unnamed;

import java.util.Locale;

public final class LanguageEntry {
    public final String code;
    public final Locale locale;
    public final String sortKey;

    public LanguageEntry() {
        this.code = "";
        this.locale = null;
        this.sortKey = "";
    }

    public LanguageEntry(String code) {
        this.code = code;
        locale = LanguageManager.parseLocale(code);
        sortKey = LanguageNames.getDisplayName(code);
    }

    /**
     * A null locale identifies the separator row.
     */
    public final boolean isSpecial() {
        return locale == null;
    }
}

/*
 * Receives the parsed country-language map, or null when the fetch failed.
 */
package unnamed;

import java.util.Map;

interface CountryLanguageListener {
    void onCountryLanguages(Map localeMap);
}

/*
 * Carries one category-list request: the client that sends it, the country-language pair whose
 * categories are wanted, and the locale whose language is sent for translated names, with a
 * 15-second timeout.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

final class CountryLanguageRequest {

    static final long TIMEOUT_MS = TimeUnit.SECONDS.toMillis(15);

    final DiscoveryRequestFactory client;
    final CaseInsensitivePair locale;
    final CaseInsensitivePair translatedLocale;

    CountryLanguageRequest(DiscoveryRequestFactory client, CaseInsensitivePair locale,
            CaseInsensitivePair translatedLocale) {
        this.client = client;
        this.locale = locale;
        this.translatedLocale = translatedLocale;
    }
}

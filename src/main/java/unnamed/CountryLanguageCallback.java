/*
 * Turns a country-language reply into a map through CountryLanguageFetcher.parseCountryLanguages
 * and passes it to the listener. An unparseable body and a failed request both reach the listener
 * as null.
 */
package unnamed;

import java.util.Map;

final class CountryLanguageCallback implements EventsCallback {

    final CountryLanguageFetcher fetcher;
    final CountryLanguageListener listener;

    CountryLanguageCallback(CountryLanguageFetcher fetcher, CountryLanguageListener listener) {
        this.fetcher = fetcher;
        this.listener = listener;
    }

    @Override // from EventsCallback
    public final void onSuccess(String content) {
        Map countryMap = CountryLanguageFetcher.parseCountryLanguages(content);
        if (countryMap == null) {
            onFailure();
        } else {
            listener.onCountryLanguages(countryMap);
        }
    }

    @Override  // from EventsCallback
    public final void onFailure() {
        listener.onCountryLanguages(null);
    }
}

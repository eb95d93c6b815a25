/*
 * Holds what one country-language request needs: the request client, a timeout and an optional
 * locale whose language asks the server for translated names. parseCountryLanguages turns the
 * reply into a map keyed by the country and language code pair, with the matching display names as
 * values.
 */
package unnamed;

import android.support.v4.util.ArrayMap;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

class CountryLanguageFetcher {

    /**
     * 15 seconds, that is 15000 ms, passed as the request timeout.
     */
    static final long TIMEOUT_MS = TimeUnit.SECONDS.toMillis(15);

    private static final String TAG = CountryLanguageFetcher.class.getSimpleName();

    final DiscoveryRequestFactory client;                 // for request
    /**
     * Stays null unless the caller sets it, and in that case no language parameter is sent.
     */
    CaseInsensitivePair locale;                     // for server translation

    public CountryLanguageFetcher(DiscoveryRequestFactory client) {
        this.client = client;
    }

    /**
     * Returns null for malformed JSON or when CountryList.parse yields null. If two entries share
     * the same code pair, the later one overwrites the earlier in the map.
     */
    static Map parseCountryLanguages(String countryLanguage) {
        Map localeMap;

        try {
            localeMap = new ArrayMap();

            CountryList countryList = CountryList.parse(new JSONObject(countryLanguage));
            if (countryList == null) {
                localeMap = null;
            } else {
                Iterator it = countryList.countries.iterator();
                while (it.hasNext()) {
                    LocaleInfo localeInfo = (LocaleInfo) it.next();
                    // Keyed by the codes, valued by the display names.
                    localeMap.put(
                            new CaseInsensitivePair(localeInfo.country.code,
                                    localeInfo.language.code),
                            new NamePair(localeInfo.country.name, localeInfo.language.name));
                }
            }
        } catch (JSONException e) {
            localeMap = null;
        }

        return localeMap;
    }
}

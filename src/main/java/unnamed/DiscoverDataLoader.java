/*
 * Loads what the discover feed needs from the cache and the server: the map of offered
 * country-language pairs and the category list. It hands one ArticleBatch, or null on failure, to
 * a StateDeliverer. The constructor restores the cached lists and saved locales, then calls
 * refresh. refresh needs a country map first, then resolves a locale from the device's candidates
 * and re-fetches any list that was translated for another locale. Each fetch callback stores the
 * new list in the content provider and the preferences and calls refresh again, until nothing is
 * stale and the batch is delivered.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class DiscoverDataLoader implements CategoryCallback, CountryLanguageListener {

    /**
     * Set once the result is delivered, or by the owner to shut the loader down. After that, fetch
     * callbacks return early and notifyListener does nothing.
     */
    boolean notified;                                               // whether closed

    private final StateDeliverer listener;                                // parent for returning results
    final RecommendationManager components;

    /**
     * Translation locale of the category request in flight. It becomes
     * savedCategoryTranslationLocale when the reply succeeds.
     */
    private CaseInsensitivePair categoryTranslationLocale;
    /**
     * Blocks a second category request while one is outstanding. It is cleared as soon as any
     * reply arrives.
     */
    private boolean categoryFetchPending;                                   // fetching?
    /**
     * Snapshot of categoryLocale taken when the request went out, so the reply is recorded against
     * the pair actually requested even if categoryLocale changes meanwhile.
     */
    private CaseInsensitivePair requestedCategoryLocale;                    // locale of pending fetch
    /**
     * Translation locale the cached categories were fetched with. It is compared with
     * resolvedLocale to decide staleness.
     */
    private CaseInsensitivePair savedCategoryTranslationLocale;

    /**
     * Country-language pair whose feed is shown. When refresh replaces it, the new value is
     * persisted through CategoryStore.saveLocale.
     */
    private CaseInsensitivePair categoryLocale;
    /**
     * Country-language pair the cached categories belong to.
     */
    private CaseInsensitivePair savedCategoryLocale;

    /**
     * Map from code pair to NamePair display names. It is null until it is loaded from the cache
     * or the server.
     */
    private Map countries;

    /**
     * Locale the in-flight country request was made for, or the default locale. It becomes
     * savedTranslationLocale on success.
     */
    private CaseInsensitivePair translatedLocale;
    private boolean countryFetchPending;                                    // fetching?
    /**
     * Locale refresh picks from the device's candidates. refresh sets it before
     * isCountryStale(true) and isCategoryStale read it.
     */
    private CaseInsensitivePair resolvedLocale;
    /**
     * Translation locale the cached country map was fetched with.
     */
    private CaseInsensitivePair savedTranslationLocale;

    /**
     * Supported categories, or null when none are cached yet.
     */
    private Collection categories;

    /**
     * Restores the cached state and calls refresh at once, so a fetch may start, or the result may
     * even be delivered, before the constructor returns.
     */
    public DiscoverDataLoader(RecommendationManager components, StateDeliverer listener) {
        this.components = components;
        this.listener = listener;

        categoryLocale = CategoryStore.loadLocale("lang", "region");
        countries = components.store.getLocaleMap();

        savedTranslationLocale = CategoryStore.loadLocale("langregion_trans_lang", "langregion_trans_region");
        categories = components.store.getSupportedCategories();
        savedCategoryTranslationLocale = CategoryStore.loadLocale("categories_trans_lang", "categories_trans_region");

        savedCategoryLocale = CategoryStore.loadLocale("categories_lang", "categories_region");

        refresh();
    }

    /* The country list only depends on its own translation locale, while the category list
     * depends on the category locale and its own translation locale.
     */
    private void refresh() {

        // Without a country list nothing else can be resolved: fetch it first.
        if (isCountryStale(false)) {
            // Without a map, refresh stops here; onCountryLanguages calls it again once the map
            // arrives.
            fetchCountryLanguages();

        } else {
            // Lookup over the code pairs the server offers, used to test candidates against what
            // is actually available.
            EntryLookup entryLookup = new EntryLookup(this.countries.keySet());
            List locales = LocaleResolver.getCandidateLocales();
            // Counts how often each non-null candidate occurs. For example, candidates (us,en),
            // (gb,en), (us,en) give (us,en)=2 and (gb,en)=1.
            HashMap freqMap = new HashMap();

            // Count how often each candidate locale occurs.
            Iterator iterator = locales.iterator();
            while (iterator.hasNext()) {
                CaseInsensitivePair candidate = (CaseInsensitivePair) iterator.next();

                if (candidate != null) {
                    if (freqMap.containsKey(candidate)) {
                        int val = ((Integer)freqMap.get(candidate)).intValue();
                        freqMap.put(candidate, Integer.valueOf(val + 1));

                    } else {
                        freqMap.put(candidate, Integer.valueOf(1));
                    }
                }
            }

            //find entry with highest frequency
            //in case of tie, the first entry is chosen
            Map.Entry<CaseInsensitivePair,Integer> maxEntry = null;
            // The strict comparison keeps the earlier entry on a tie. The order is HashMap
            // iteration order, not the order of the candidate list.
            Iterator it = freqMap.entrySet().iterator();
            while(it.hasNext()) {
                Map.Entry<CaseInsensitivePair,Integer> entry = (Map.Entry<CaseInsensitivePair,Integer>)it.next();
                if(maxEntry == null || entry.getValue().intValue() > maxEntry.getValue().intValue()) {
                    maxEntry = entry;
                }
            }

            CaseInsensitivePair pair;
            // From the example above, (us,en) with count 2 wins. When every candidate occurs once,
            // pair stays null and slots 0, 2 and 3 below are all null.
            if(maxEntry != null && maxEntry.getValue().intValue() > 1) {
                //the most frequent locale only counts if it occurs more than once
                pair = maxEntry.getKey();

            } else {
                pair = null;
            }

            // Four fallbacks in priority order, passed to matchEntry: the most frequent candidate,
            // the lookup's match among all candidates, the frequent language with an offering
            // country, and the frequent country with an offered language.
            CaseInsensitivePair[] locArray = new CaseInsensitivePair[4];

            locArray[0] = pair;
            locArray[1] = entryLookup.matchEntry(locales);

            // Same language, with a country that offers it.
            CaseInsensitivePair byLanguage = null;
            if (pair != null) {
                String language = pair.second;
                // The language code is looked up, and the result is used as the country code.
                String country = entryLookup.findIdByLabel(language);
                if (country != null) {
                    byLanguage = new CaseInsensitivePair(country, language);
                }
            }
            locArray[2] = byLanguage;

            // Same country, with a language it offers.
            CaseInsensitivePair byCountry = null;
            if (pair != null) {
                String country = pair.first;
                // The country code is looked up, and the result is used as the language code.
                String language = entryLookup.findLabelById(country);
                if (language != null) {
                    byCountry = new CaseInsensitivePair(country, language);
                }
            }
            locArray[3] = byCountry;

            CaseInsensitivePair match = entryLookup.matchEntry(Arrays.asList(locArray));
            // Uses the default locale when none of the four slots matches.
            this.resolvedLocale = match != null ? match : LocaleResolver.getDefaultLocale();

            // Keep displaying the same feed if the current category locale is
            // still present in the newly-loaded list.
            if (this.categoryLocale == null || !this.countries.containsKey(this.categoryLocale)) {
                // The replaced category locale is saved, and because it now differs from
                // savedCategoryLocale, the categories become stale and are fetched below.
                this.categoryLocale = this.resolvedLocale;
                CategoryStore.saveLocale(this.categoryLocale);
            }

            // Delivers only when the country map was translated for resolvedLocale and the
            // categories belong to both the current category locale and the resolved translation
            // locale.
            if (!isCountryStale(true) && !isCategoryStale()) {
                // Deliver the result.
                SyncTrigger source = CategoryStore.getCategorySource();
                Collection categories = this.components.store.getEnabledCategories();
                // With no saved enabled set, an empty one is stored under the current source, so
                // later reads find a set.
                if (categories == null) {
                    categories = new ArrayList();
                    this.components.store.setEnabledCategories(categories, source);
                }

                // notifyListener sets notified, so this batch is the loader's only output.
                notifyListener(new ArticleBatch(
                        this.countries, this.categoryLocale, this.categories, categories, source));
            } else {
                // The pending check avoids a duplicate request when the other list's callback
                // calls refresh again.
                if (isCountryStale(true) && !this.countryFetchPending) {
                    // Country list translated for another locale: re-fetch it.
                    fetchCountryLanguages();
                }

                if (isCategoryStale() && !this.categoryFetchPending) {
                    // Old translation for category list (or not fetched): re-fetch.
                    this.categoryTranslationLocale = this.resolvedLocale;
                    this.categoryFetchPending = true;
                    this.requestedCategoryLocale = this.categoryLocale;

                    RequestFactory backend = this.components.source;
                    CountryLanguageRequest request = new CountryLanguageRequest(
                            backend.callbacks, this.categoryLocale, this.categoryTranslationLocale);
                    Uri.Builder builder = new Uri.Builder();
                    // The pair is sent as country:language. For example, categoryLocale (br,pt)
                    // with resolved language en gives language=en and country_language=br:pt.
                    DiscoverServer.api(builder, "/api/1.0/category/list")
                            .appendQueryParameter("language", request.translatedLocale.second)
                            .appendQueryParameter("country_language",
                                    request.locale.first + ":" + request.locale.second);
                    // The reply goes through ArticleListCallback to onCategories on this loader.
                    request.client.createRequest(builder.build().toString(), new ArticleListCallback(request, this),
                            CountryLanguageRequest.TIMEOUT_MS);
                }
            }
        }
    }

    /**
     * With false, only a missing map counts as stale. With true, a map translated for a locale
     * other than resolvedLocale is stale too; for example, resolved (us,en) against saved (de,de)
     * is stale.
     */
    private boolean isCountryStale(boolean isResolved) {
        return this.countries == null || isResolved && !this.resolvedLocale.equals(this.savedTranslationLocale);
    }

    /**
     * Stale when the list is missing, was translated for a locale other than resolvedLocale, or
     * belongs to a pair other than categoryLocale.
     */
    private boolean isCategoryStale() {
        return this.categories == null
                || !this.resolvedLocale.equals(this.savedCategoryTranslationLocale)
                || !this.categoryLocale.equals(this.savedCategoryLocale);
    }

    private void fetchCountryLanguages() {
        RequestFactory backend = components.source;
        CountryLanguageFetcher fetcher = new CountryLanguageFetcher(backend.callbacks);
        // Before the first resolve, resolvedLocale is null, so no language parameter is sent, and
        // the default locale is recorded as the locale the reply is saved under.
        if (resolvedLocale != null) {
            fetcher.locale = resolvedLocale;
        }
        this.translatedLocale = fetcher.locale == null ? LocaleResolver.getDefaultLocale() : fetcher.locale;
        // Cleared by onCountryLanguages whether the reply succeeds or fails.
        this.countryFetchPending = true;

        Uri.Builder builder = DiscoverServer.api(new Uri.Builder(), "/api/1.0/country_language/list");
        if (fetcher.locale != null) {
            builder.appendQueryParameter("language", fetcher.locale.second);
        }
        fetcher.client.createRequest(builder.build().toString(), new CountryLanguageCallback(fetcher, this),
                CountryLanguageFetcher.TIMEOUT_MS);
    }

    @Override // from CountryLanguageListener
    public final void onCountryLanguages(Map countries) {
        // Cleared before the notified check, so a reply that arrives after shut-down still leaves
        // no fetch marked as running.
        countryFetchPending = false;
        if (notified) {
            return;
        }

        if (countries == null) {
            // A failed fetch ends the loader with a null result.
            notifyListener(null);
        } else {
            this.countries = countries;
            CategoryStore store = components.store;
            Map localeMap = this.countries;
            CaseInsensitivePair locale = this.translatedLocale;

            SharedPreferences.Editor editor =
                    AppServices.getPreferences(PrefKey.DISCOVER_SETTINGS).edit();
            // These keys are the ones the constructor reads back: the language goes to "lang" and
            // the country to "region".
            editor.putString("langregion_trans_lang", locale.second);
            editor.putString("langregion_trans_region", locale.first);
            editor.apply();

            // One row per map entry; i walks the array in the map's iteration order.
            ContentValues[] rows = new ContentValues[localeMap.size()];
            int i = 0;
            Iterator it = localeMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                CaseInsensitivePair key = (CaseInsensitivePair) entry.getKey();
                NamePair names = (NamePair) entry.getValue();
                ContentValues values = new ContentValues();
                values.put("language_code", key.second);
                values.put("country_code", key.first);
                values.put("language_name", names.second);
                values.put("country_name", names.first);
                rows[i] = values;
                i++;
            }
            ContentResolver contentResolver = store.context.getContentResolver();
            // Delete followed by bulkInsert replaces the whole cached table with the new map.
            contentResolver.delete(CountryLanguageContract.CONTENT_URI, null, null);
            contentResolver.bulkInsert(CountryLanguageContract.CONTENT_URI, rows);

            // Recorded before refresh, so isCountryStale(true) treats the new map as current for
            // this locale.
            this.savedTranslationLocale = this.translatedLocale;
            refresh();
        }
    }

    @Override // from CategoryCallback
    public final void onCategories(List categories) {
        // Cleared before the notified check for the same reason as in onCountryLanguages.
        categoryFetchPending = false;
        if (notified) {
            return;
        }

        if (categories == null) {
            notifyListener(null);
        } else {
            this.categories = categories;
            CategoryStore store = components.store;
            CaseInsensitivePair locale = this.requestedCategoryLocale;
            CaseInsensitivePair translation = this.categoryTranslationLocale;

            SharedPreferences.Editor editor =
                    AppServices.getPreferences(PrefKey.DISCOVER_SETTINGS).edit();
            // Saves the requested pair and its translation locale under the keys the constructor
            // restores.
            editor.putString("categories_lang", locale.second);
            editor.putString("categories_region", locale.first);
            editor.putString("categories_trans_lang", translation.second);
            editor.putString("categories_trans_region", translation.first);
            editor.apply();

            // Merge the cached categories with the supported ones.
            Collection cached = store.queryCategories((String) null, (String[]) null);
            // Categories cached earlier but dropped by the server are kept and marked unsupported.
            // Duplicates collapse through FeedKey equality.
            HashSet merged = new HashSet();
            if (cached != null) {
                merged.addAll(cached);
            }
            merged.addAll(categories);

            Collection enabled = store.getEnabledCategories();
            ContentValues[] rows = new ContentValues[merged.size()];
            int i = 0;
            Iterator it = merged.iterator();
            while (it.hasNext()) {
                FeedKey key = (FeedKey) it.next();
                ContentValues values = new ContentValues();
                values.put("_id", key.key);
                values.put("category_name", key.value);
                // For example, cached {a,b}, new {b,c} and enabled {b} give rows a (disabled, 0),
                // b (enabled, 1) and c (disabled, 0).
                values.put("category_enabled", Boolean.valueOf(enabled != null && enabled.contains(key)));
                values.put("category_supported", Integer.valueOf(categories.contains(key) ? 1 : 0));
                rows[i] = values;
                i++;
            }
            ContentResolver contentResolver = store.context.getContentResolver();
            contentResolver.delete(CategoryContract.CONTENT_URI, null, null);
            contentResolver.bulkInsert(CategoryContract.CONTENT_URI, rows);

            // Recorded before refresh, so isCategoryStale treats the reply as current.
            this.savedCategoryTranslationLocale = this.categoryTranslationLocale;
            this.savedCategoryLocale = this.requestedCategoryLocale;
            refresh();
        }
    }

    /**
     * Delivers at most once; any later call is ignored.
     */
    private void notifyListener(ArticleBatch result) {
        if (!notified) {
            notified = true;
            listener.deliver(result);
        }
    }
}

/*
 * Holds the app's active string table and decides which language pack supplies it.
 * loadLanguagePack looks up the current locale in LangPackIndex and either installs a pack already
 * stored in the private lang_packs directory or posts a PackLoadTask to download it. Both paths
 * end in loadStrings or initialize, which announce the outcome on EventBus. setLanguage and
 * applyLocale persist and apply the user's choice. The code helpers normalize and compare
 * language_country codes for the language picker.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.SparseArray;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class LanguageManager {
    /**
     * Maps resource id to localized string; swapped as a whole when a pack loads.
     */
    static SparseArray strings = new SparseArray();
    static LanguagePack currentPack;
    /**
     * Set only by initialize(), which runs when there are no packs or a download fails.
     * loadStrings leaves it unchanged, and loadLanguagePack clears it.
     */
    private static boolean initialized;
    /**
     * Captured when the class is first used, before applyLocale can call Locale.setDefault, so it
     * keeps the earlier default for the system-default choice.
     */
    private static final Locale systemLocale = Locale.getDefault();

    public static boolean isInitialized() {
        return initialized;
    }

    public static void initialize() {
        initialized = true;
        EventBus.dispatchEvent(new InitEvent());
    }

    static void loadStrings() {
        EventBus.dispatchEvent(new StringsLoadedEvent());
        FlaggedTaskQueue.setFlags(8192);
    }

    public static String normalizeLanguageCode(String code) {
        String result = code;
        if (!TextUtils.isEmpty(code)) {
            // Example: "IW-il" gives language "iw" and country "il", then "he_il". A code with
            // neither separator keeps an empty country and yields just the language.
            code = code.toLowerCase(Locale.US);
            String language;
            int pos = code.indexOf('_');
            if (pos == -1) {
                pos = code.indexOf('-');
            }
            if (pos != -1) {
                language = code.substring(0, pos);
            } else {
                language = code;
            }

            String country;
            if (pos != -1) {
                country = code.substring(pos + 1);
            } else {
                country = "";
            }
            // Map alternative codes of the same language to one form
            if (language.equals("iw"))
                language = "he";
            else if (language.equals("id"))
                language = "in";
            else if (language.equals("no"))
                language = "nb";
            result = country.isEmpty()? language : (language + '_' + country);
        }
        return result;
    }

    public static String toLanguageCode(Locale locale) {
        String country = locale.getCountry().toLowerCase(Locale.US);
        String language = locale.getLanguage().toLowerCase(Locale.US);
        return !TextUtils.isEmpty(country)? language + '_' + country : language;
    }

    public static Locale parseLocale(String code) {
        Locale result;
        // An empty or null code means systemLocale. Only the first '_' splits the code, and no
        // case change or alias mapping happens here.
        if (TextUtils.isEmpty(code)) {
            result = systemLocale;
        } else {
            int pos = code.indexOf('_');
            if (pos != -1) {
                String language = code.substring(0, pos);
                String country = code.substring(pos + 1);
                result = new Locale(language, country);
            } else {
                result = new Locale(code);
            }
        }
        return result;
    }

    public static Locale getSystemLocale() {
        return systemLocale;
    }

    public static void setLanguage(String code) {
        // Skips both the save and the event when the code equals the stored one, including null
        // against no stored value.
        if (!TextUtils.equals(code, getSavedLanguage())) {
            SharedPreferences.Editor prefs = IoUtils.getPreferences().edit();
            prefs.putString("language_code", code);
            // commit writes synchronously, and the change event is sent only if that write
            // succeeded.
            if (prefs.commit()) {
                EventBus.dispatchEvent(new LanguageChangeEvent(code));
            }
        }
    }

    public static String getSavedLanguage() {
        return IoUtils.getPreferences().getString("language_code", null);
    }

    public static String getCurrentLanguageCode() {
        return currentPack != null ? currentPack.code : null;
    }

    public static void applyLocale(Context context) {
        Locale savedLocale = parseLocale(getSavedLanguage());
        // With no saved code, parseLocale returns systemLocale, so this restores the earlier
        // default.
        if (!savedLocale.equals(Locale.getDefault())) {
            Locale.setDefault(savedLocale);
            Configuration config = context.getResources().getConfiguration();
            config.locale = savedLocale;
            Resources resources = context.getResources();
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
    }

    public static void loadLanguagePack(Context context) {
        initialized = false;
        currentPack = null;
        LangPackIndex packIndex = new LangPackIndex(context.getApplicationContext());
        // Empty when the asset is missing or unreadable; then no pack is loaded and the manager is
        // marked initialized at once.
        if (packIndex.packs.isEmpty()) {
            initialize();
            return;
        }

        boolean loaded = false;
        Context appContext = context.getApplicationContext();
        currentPack = packIndex.getCurrentPack();
        if (currentPack != null && currentPack.fileName != null) {
            File dir = appContext.getDir("lang_packs", Context.MODE_PRIVATE);
            File file = new File(dir, currentPack.fileName);
            // A stored file that fails to parse is deleted, and loaded stays false so the download
            // below replaces it.
            if (file.exists()) {
                SparseArray pack = LangPackIndex.readPackFile(file);
                if (pack != null) {
                    strings = pack;
                    loaded = true;
                } else {
                    file.delete();
                }
            }
        } else {
            // No matching pack, or a pack without a file: an empty table, so getLocalizedString
            // returns null and getLocalizedAttr falls back to the layout's own strings.
            strings = new SparseArray();
            loaded = true;
        }
        if (loaded) {
            loadStrings();
        } else {
            // Missing or unreadable file: the download is deferred to FlaggedTaskQueue, and
            // PackLoadTask finishes with loadStrings or initialize.
            FlaggedTaskQueue.post(new PackLoadTask(packIndex), 128);
        }
    }

    public static List getAvailableLanguages(LangPackIndex packIndex) {
        List result = new ArrayList();
        result.addAll(packIndex.packs.keySet());
        int i = result.indexOf("iw"); // iw == he, so remove
        if (i != -1) {
            result.remove(i);
        }
        return result;
    }

    public static boolean isSameLanguage(LangPackIndex packIndex, Locale locale1, Locale locale2) {
        return isSameLanguageCode(packIndex, toLanguageCode(locale1), toLanguageCode(locale2));
    }

    private static boolean isSameLanguageCode(LangPackIndex packIndex, String code1, String code2) {
        code1 = normalizeLanguageCode(code1);
        code2 = normalizeLanguageCode(code2);
        boolean result;
        if (TextUtils.equals(code1, code2)) {
            result = true;
        } else {
            Locale locale1 = parseLocale(code1);
            Locale locale2 = parseLocale(code2);
            // Different codes still count as one language when both resolve to the same index
            // entry. Example: "en_us" and "en" match when only "en" is listed.
            result = TextUtils.equals(packIndex.findPackCode(locale1), packIndex.findPackCode(locale2));
        }
        return result;
    }

    public static List getLanguageChoices(LangPackIndex packIndex) {
        String[] languages = SuggestedLanguages.getLanguages();
        List result = new ArrayList(languages.length);
        for (String language : languages) {
            if (LanguageNames.hasDisplayName(language)) {
                result.add(language);
            }
        }
        String currentLang = toLanguageCode(systemLocale);
        // Removes only the first entry matching the system language. Breaking right after the
        // removal keeps the loop from touching the changed list.
        for (String language : (List<String>) result) {
            if (isSameLanguageCode(packIndex, language, currentLang)) {
                result.remove(language);
                break;
            }
        }
        // The empty code at index 0 stands for the system default, which LanguageNames and
        // parseLocale resolve through systemLocale.
        result.add(0, "");
        return result;
    }

    public static boolean hasMultipleLanguages(Context context) {
        List languages = getLanguageChoices(new LangPackIndex(context.getApplicationContext()));
        return languages.size() > 1;
    }

    public static String getLocalizedString(int id) {
        return (String)strings.get(id);
    }

    public static String getLocalizedAttr(TypedArray attrs, int index) {
        String result = getLocalizedString(attrs.getResourceId(index, 0));
        if (result == null) {
            // Falls back to the resource's own string when the pack has no entry, including when
            // the attribute has no resource id (0).
            result = attrs.getString(index);
        }
        return result;
    }
}

/*
 * Maps normalized language codes to each language's own name for display. lookupName fills the
 * table lazily on first use, normalizes the code through LanguageManager and falls back from
 * language_country to the bare language. getDisplayName and hasDisplayName build on it;
 * getDisplayName substitutes the English entry when nothing matches.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class LanguageNames {
    /**
     * Filled from the initializer pairs inside lookupName. Keys use the lowercase, '_'-separated
     * form that normalizeLanguageCode produces.
     */
    private static final Map names = new HashMap();

    private static String lookupName(String code) {
        // An empty code is the system-default entry of the language choices, so it is shown under
        // the system locale's own name.
        if (TextUtils.isEmpty(code)) {
            code = LanguageManager.toLanguageCode(LanguageManager.getSystemLocale());
        }
        // Normalizing first lets aliases hit the table: "iw" becomes "he", "id" becomes "in" and
        // "no" becomes "nb", all of which are listed keys.
        code = LanguageManager.normalizeLanguageCode(code);
        if (names.isEmpty()) {
            // Pairs of code and native name. The loop below reads them two at a time, so the array
            // length must stay even.
            String[] initializers = new String[] {
                "af", "Afrikaans",
                "am", "\u12a0\u121b\u122d\u129b",
                "ar", "\u0627\u0644\u0639\u0631\u0628\u064a\u0629",
                "as", "\u0985\u09b8\u09ae\u09c0\u09af\u09bc\u09be",
                "az", "Az\u0259rbaycan",
                "be", "\u0411\u0435\u043b\u0430\u0440\u0443\u0441\u043a\u0430\u044f",
                "bg", "\u0411\u044a\u043b\u0433\u0430\u0440\u0441\u043a\u0438",
                "bn", "\u09ac\u09be\u0982\u09b2\u09be",
                "bs", "Bosanski",
                "ca", "Catal\u00e0",
                "cs", "\u010ce\u0161tina",
                "da", "Dansk",
                "de", "Deutsch",
                "el", "\u0395\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ac",
                "en", "English",
                "en_gb", "English (United Kingdom)",
                "es", "Espa\u00f1ol",
                "es_es", "Espa\u00f1ol (Espa\u00f1a)",
                "et", "Eesti",
                "eu", "Euskara",
                "fa", "\u0641\u0627\u0631\u0633\u06cc",
                "fi", "Suomi",
                "fr", "Fran\u00e7ais",
                "fr_ca", "Fran\u00e7ais (Canada)",
                "fy", "Frysk",
                "gd", "G\u00e0idhlig",
                "gl", "Galego",
                "gu", "\u0a97\u0ac1\u0a9c\u0ab0\u0abe\u0aa4\u0ac0",
                "ha", "Hausa",
                "he", "\u05e2\u05d1\u05e8\u05d9\u05ea",
                "hi", "\u0939\u093f\u0928\u094d\u0926\u0940",
                "hr", "Hrvatski",
                "hu", "Magyar",
                "hy", "\u0540\u0561\u0575\u0565\u0580\u0565\u0576",
                "ig", "Igbo",
                "in", "Bahasa Indonesia",
                "is", "\u00cdslenska",
                "it", "Italiano",
                "ja", "\u65e5\u672c\u8a9e",
                "ka", "\u10e5\u10d0\u10e0\u10d7\u10e3\u10da\u10d8",
                "kk", "\u049a\u0430\u0437\u0430\u049b\u0448\u0430",
                "km", "\u1797\u17b6\u179f\u17b6\u1781\u17d2\u1798\u17c2\u179a",
                "kn", "\u0c95\u0ca8\u0ccd\u0ca8\u0ca1",
                "ko", "\ud55c\uad6d\uc5b4",
                "ks", "\u06a9\u0672\u0634\u064f\u0631",
                "ky", "\u041a\u044b\u0440\u0433\u044b\u0437\u0447\u0430",
                "ln", "Ling\u00e1la",
                "lo", "\u0ea5\u0eb2\u0ea7",
                "lt", "Lietuvi\u0173",
                "lv", "Latvie\u0161u",
                "mk", "\u041c\u0430\u043a\u0435\u0434\u043e\u043d\u0441\u043a\u0438",
                "ml", "\u0d2e\u0d32\u0d2f\u0d3e\u0d33\u0d02",
                "mn", "\u041c\u043e\u043d\u0433\u043e\u043b",
                "mr", "\u092e\u0930\u093e\u0920\u0940",
                "ms", "Bahasa Melayu",
                "nb", "Norsk bokm\u00e5l",
                "nl", "Nederlands",
                "or", "\u0b13\u0b21\u0b3c\u0b3f\u0b06",
                "pa", "\u0a2a\u0a70\u0a1c\u0a3e\u0a2c\u0a40",
                "pl", "Polski",
                "ps", "\u067e\u069a\u062a\u0648",
                "pt", "Portugu\u00eas",
                "pt_br", "Portugu\u00eas (Brasil)",
                "ro", "Rom\u00e2n\u0103",
                "ru", "\u0420\u0443\u0441\u0441\u043a\u0438\u0439",
                "si", "\u0dc3\u0dd2\u0d82\u0dc4\u0dbd",
                "sk", "Sloven\u010dina",
                "sl", "Sloven\u0161\u010dina",
                "sq", "Shqip",
                "sr", "\u0421\u0440\u043f\u0441\u043a\u0438",
                "st", "Sesotho",
                "sv", "Svenska",
                "sw", "Kiswahili",
                "ta", "\u0ba4\u0bae\u0bbf\u0bb4\u0bcd",
                "te", "\u0c24\u0c46\u0c32\u0c41\u0c17\u0c41",
                "tg", "\u0422\u043e\u04b7\u0438\u043a\u04e3",
                "th", "\u0e44\u0e17\u0e22",
                "tk", "T\u00fcrkmen\u00e7e",
                "tl", "Tagalog",
                "tr", "T\u00fcrk\u00e7e",
                "uk", "\u0423\u043a\u0440\u0430\u0457\u043d\u0441\u044c\u043a\u0430",
                "ur", "\u0627\u0631\u062f\u0648",
                "uz", "\u040e\u0437\u0431\u0435\u043a\u0447\u0430",
                "vi", "Ti\u1ebfng Vi\u1ec7t",
                "xh", "IsiXhosa",
                "yo", "\u00c8d\u00e8 Yor\u00f9b\u00e1",
                "zh", "\u4e2d\u6587(\u53f0\u7063)",
                "zh_cn", "\u4e2d\u6587(\u4e2d\u56fd)",
                "zh_hk", "\u4e2d\u6587(\u9999\u6e2f)",
                "zu", "IsiZulu"
            };
            for (int i = 0; i < initializers.length; i += 2) {
                names.put(initializers[i], initializers[i + 1]);
            }
        }
        String result = (String) names.get(code);
        // Example: "fr_BE" normalizes to "fr_be", which is not listed, so the lookup retries with
        // "fr". A code without '_' gets no second try.
        if (result == null && code.indexOf('_') != -1) {
            // Check if the language alone is supported
            code = code.substring(0, code.indexOf('_'));
            result = (String) names.get(code);
        }
        return result;
    }

    public static String getDisplayName(String code) {
        String result = lookupName(code);
        if (result == null) {
            // Any unknown code is shown with the English entry; since the table is always filled
            // by then, the result is never null.
            result = (String) names.get("en");
        }
        return result;
    }

    public static boolean hasDisplayName(String code) {
        // getLanguageChoices uses this to drop suggested languages the table cannot name.
        return lookupName(code) != null;
    }
}

/*
 * Parses the "countries" array into LocaleInfo entries and reads a required version string.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CountryList {
    private static final String TAG = CountryList.class.getSimpleName();

    public final List countries;
    public final String version;

    private CountryList(List countries, String version) {
        this.countries = countries;
        this.version = version;
    }

    /**
     * Returns null if "countries" or "version" is missing or any element is not an object. Entries
     * for which LocaleInfo.parse returns null are dropped, so the list can be shorter than the
     * array.
     */
    public static CountryList parse(JSONObject json) {
        try {
            JSONArray array = json.getJSONArray("countries");

            ArrayList list = new ArrayList(array.length());
            for (int i = 0; i < array.length(); i++) {
                LocaleInfo localeInfo = LocaleInfo.parse(array.getJSONObject(i));
                if (localeInfo != null) {
                    list.add(localeInfo);
                }
            }

            return new CountryList(list, json.getString("version"));
        } catch (JSONException e) {
            return null;
        }
    }
}

/*
 * Pairs a Country with a Language from one entry of the country list.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class LocaleInfo {
	public final Country country;
	public final Language language;

	private LocaleInfo(Country country, Language language) {
		this.country = country;
		this.language = language;
	}

	/**
	 * The "country" and "language" objects are required, and a missing one is caught and gives
	 * null. Inside them name and code are optional, but all four must be present, so a country
	 * with a code and no name makes the whole entry null.
	 */
	public static LocaleInfo parse(JSONObject json) {
		try {
			JSONObject countryObject = json.getJSONObject("country");
			String countryName = countryObject.optString("name", null);
			String countryCode = countryObject.optString("code", null);
			Country rObject = (countryName != null && countryCode != null)
					? new Country(countryName, countryCode) : null;

			JSONObject languageObject = json.getJSONObject("language");
			String languageName = languageObject.optString("name", null);
			String languageCode = languageObject.optString("code", null);
			Language rLanguage = (languageName != null && languageCode != null)
					? new Language(languageName, languageCode) : null;

			return (rObject != null && rLanguage != null) ? new LocaleInfo(rObject, rLanguage)
					: null;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
}

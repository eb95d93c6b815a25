/*
 * Name and code of a country; LocaleInfo.parse builds one when both are present.
 */
package unnamed;

public final class Country {
	public final String name, code;

	Country(String name, String code) {
		this.name = name;
		this.code = code;
	}
}

/*
 * Name and code of a language; LocaleInfo.parse builds one when both are present.
 */
package unnamed;

public final class Language {
	public final String name, code;

	Language(String name, String code) {
		this.name = name;
		this.code = code;
	}
}

package unnamed;

/**
 * Dispatched by LanguageManager once the strings of the language pack are in place.
 */
public class StringsLoadedEvent {
}

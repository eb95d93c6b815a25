package unnamed;

/**
 * Answer formats of the suggestions server; a list request sends format 1 for the default one.
 */
final class SuggestionFormat {
    static final int DEFAULT_FORMAT = 1;

    private SuggestionFormat() {
    }
}

package unnamed;

/**
 * Activity that shows the language picker and goes on once a language was chosen and set up.
 */
public interface LanguageChoiceHost {
    void onLanguageChosen();
}

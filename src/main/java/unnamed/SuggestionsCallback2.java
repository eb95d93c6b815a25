package unnamed;

public interface SuggestionsCallback2 {
  /**
   * Receives the strings exactly as the native suggestion request returned them.
   */
  void onSuggestions(String[] suggestions);
}

/*
 * Single-method callback that receives the array of suggestion strings for a fetchSuggestions
 * request.
 */
package unnamed;

public interface SearchEngineSuggestionsCallback {
  void onSuggestions(String[] suggestions);
}

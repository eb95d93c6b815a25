/*
 * Relays suggestion strings from native code: onStrings passes the array unchanged to the
 * SearchEngineSuggestionsCallback given at construction.
 */
package unnamed;

final class NativeSuggestionsCallback extends NativeStringCallbacks {
  final AbstractSearchEngine owner;
  final SearchEngineSuggestionsCallback callback;

  NativeSuggestionsCallback(AbstractSearchEngine owner, SearchEngineSuggestionsCallback callback) {
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public final void onStrings(String[] suggestions) {
    this.callback.onSuggestions(suggestions);
  }
}

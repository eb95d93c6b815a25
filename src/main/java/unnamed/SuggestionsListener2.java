package unnamed;

final class SuggestionsListener2 extends NativeStringCallbacks {
  final AbstractSearchEngine owner;
  final SuggestionsCallback2 callback;

  SuggestionsListener2(AbstractSearchEngine owner, SuggestionsCallback2 callback) {
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public final void onStrings(String[] suggestions) {
    this.callback.onSuggestions(suggestions);
  }
}

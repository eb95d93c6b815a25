package unnamed;

/**
 * Each request outcome reaches exactly one of these methods.
 */
interface FacebookPushCallback {
  void onSuccess();

  void onError(String error);
}

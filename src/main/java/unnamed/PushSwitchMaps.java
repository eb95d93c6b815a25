package unnamed;

/**
 * Maps enum-like ints to the case labels used by completeTransition and start(). Indexes are
 * constant minus 1.
 */
final class PushSwitchMaps {
  static final int[] settingState = new int[SettingState.values().length];
  static final int[] compressionMode;

  static {
    try {
      settingState[SettingState.IDLE - 1] = 1;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      settingState[SettingState.REGISTERING - 1] = 2;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      settingState[SettingState.UNREGISTERING - 1] = 3;
    } catch (NoSuchFieldError ignored) {
    }
    // Compression modes other than these two stay 0, which matches no case.
    compressionMode = new int[CompressionMode.values().length];
    try {
      compressionMode[CompressionMode.WEBVIEW_FIRST - 1] = 1;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      compressionMode[CompressionMode.OBML_FIRST - 1] = 2;
    } catch (NoSuchFieldError ignored) {
    }
  }
}
